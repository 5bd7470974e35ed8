/*
 * Asks for a payment password in a grid input and, once every cell is filled, sends an encrypted
 * payment request for the given amount, with results going to the caller's Handler. onCreate binds
 * the views, raises the soft keyboard and installs the password and dismiss listeners. Cancel
 * closes the dialog, and forgot-password opens the reset screen first. The keyboard is toggled
 * again on dismiss.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.PayWithIncomeRequest;
import com.fenvatia.waikuai.ui.ResetPayPwdFirstStepActivity;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.view.GridPasswordView;

public class BalanceAfterShotsDialog extends Dialog {

  private Context context;
  /**
   * This intent is created once per dialog and reused for the forgot-password navigation.
   */
  private Intent intent;

  @BindView(R.id.tv_investment_cash) TextView tvInvestmentCash;
  @BindView(R.id.gv_password) GridPasswordView gvPassword;
  @BindView(R.id.tv_hint_pwd_error) TextView tvHintPwdError;

  private Handler handler;

  private String money;

  /**
   * handler receives the payment request's results; money is the amount to pay.
   */
  public BalanceAfterShotsDialog(Context context, Handler handler, String money) {
    super(context, R.style.DialogActivity);
    this.context = context;
    this.intent = new Intent();
    this.handler = handler;
    this.money = money;
  }

  @OnClick({ R.id.ibt_cancel, R.id.btn_forget_pwd }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ibt_cancel:
        dismiss();
        break;
      case R.id.btn_forget_pwd:
        intent.setClass(context, ResetPayPwdFirstStepActivity.class);
        context.startActivity(intent);
        dismiss();
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_balance_after_shots);
    ButterKnife.bind(this);
    // The window flag, together with the show and toggle calls below, brings up the soft keyboard
    // as the password grid appears.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    m.showSoftInput(gvPassword, 0);
    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    gvPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
      @Override public void onTextChanged(String psw) {
      }

      // Runs once the grid is full. The dialog does not dismiss itself or hide the loading view
      // here.
      @Override public void onInputFinish(String psw) {
        LoadingDialog.showLoading(context);
        StringBuilder sb = new StringBuilder();
        sb.append("user_id=");
        // AppConstants.users must hold an entry, or get(0) throws. Before encryption the query
        // reads, for example, user_id=5&payPassword=123456&money=100&accessToken=abc.
        sb.append(AppConstants.users.get(0).getId());
        sb.append("&payPassword=");
        sb.append(psw);
        sb.append("&money=");
        sb.append(money);
        sb.append("&accessToken=");
        sb.append(AppConstants.users.get(0).getAccessToken());

        // sb + "" yields the built string, and only CipherUtil.encrypt's output is passed to
        // PayWithIncomeRequest.
        new PayWithIncomeRequest(handler, context).payWithIncome(CipherUtil.encrypt(sb + ""));
      }
    });
    setOnDismissListener(new OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard once more, so the one opened in onCreate does not stay on screen
        // after the dialog closes.
        m.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
      }
    });
  }

}
