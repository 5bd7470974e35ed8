/*
 * Tells the user the phone number was changed and shows it partly masked. Its only button logs the
 * user out: it opens the login screen, finishes the calling activity and wipes the stored user
 * data. The dialog cannot be cancelled, so that button is the only way out.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.ui.ChangePhonePartesSecundaActivity;
import com.fenvatia.waikuai.ui.LoginActivity;
import com.fenvatia.waikuai.ui.TApplication;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.PreferenceUtil;

public class ChangePhoneSuccedDialog extends Dialog {

  @BindView(R.id.tv_hint_phone) TextView tvHintPhone;

  private Context context;
  private Intent intent = new Intent();
  private String phone;

  public ChangePhoneSuccedDialog(Context context, int theme, String phone) {
    super(context, theme);
    this.phone = phone;
    this.context = context;
  }

  @OnClick(R.id.btn_i_know) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_i_know:
        // Throws ClassCastException unless the dialog was built with a
        // ChangePhonePartesSecundaActivity as its context.
        ChangePhonePartesSecundaActivity activity = (ChangePhonePartesSecundaActivity) context;
        intent.setClass(context, LoginActivity.class);
        intent.putExtra(AppConstants.typeKey, "CHANGEPHONE");
        intent.putExtra(AppConstants.loginTypeKey, 1005);
        context.startActivity(intent);
        // Result code 300 is set before finish, so it is delivered to whatever started that
        // activity.
        activity.setResult(300);
        activity.finish();
        PreferenceUtil.putBoolean("isSet", false);
        PreferenceUtil.putBoolean("isHome", false);
        // Resets the stored user id and empties both the in-memory user list and the User table,
        // so later code finds no user.
        PreferenceUtil.putLong("user_id", 0);
        AppConstants.users.clear();
        TApplication.getInstance().clearTable(User.class);
        PreferenceUtil.putBoolean("isShowNumber", true);
        dismiss();
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_change_phone_succed);
    ButterKnife.bind(this);
    setCancelable(false);
    // phone needs at least 7 characters. For 12345678901 this shows 123****8901: the first 3
    // characters, then everything from index 7 on.
    tvHintPhone.setText(
        "新登录手机号码：" + phone.substring(0, 3) + "****" + phone.substring(7));
  }
}
