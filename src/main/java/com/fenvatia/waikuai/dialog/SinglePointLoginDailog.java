/*
 * Shows a notice that cannot be cancelled and tells the user to log in again. showContent displays
 * HTML text from the caller. The exit button wipes the stored user and sends the user to
 * LoginActivity. When first created, the dialog also dismisses any LoadingDialog that is showing.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.ui.LoginActivity;
import com.fenvatia.waikuai.ui.TApplication;

/**
 * 单点登陆提示弹出框
 */
public class SinglePointLoginDailog extends Dialog {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    Intent loginIntent = new Intent();

    private Context context;

    public SinglePointLoginDailog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * show() comes before setText because mTvContent is bound only in onCreate, which the first
     * show() triggers. An empty or null content shows nothing at all.
     */
    public void showContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.show();
            mTvContent.setText(Html.fromHtml(content));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checklogin);
        ButterKnife.bind(this);
        // Back presses and outside taps cannot close it, so the exit button is the only way out.
        setCancelable(false);
        LoadingDialog.dismissLoading();
    }

    @OnClick(R.id.btn_exit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                // 清空用户数据表
                TApplication.getInstance().clearTable(User.class);
                AppConstants.users.clear();
                // Both flags are reset together with the user data before the login screen opens.
                PreferenceUtil.putBoolean("isHome", false);
                PreferenceUtil.putBoolean("isSet", false);
                // 登录
                loginIntent.setClass(context, LoginActivity.class);
                // 1004 goes in as the login-type extra and 600 as the request code. The context
                // must be an Activity for the cast below.
                loginIntent.putExtra(AppConstants.loginTypeKey, 1004);
                ((Activity) context).startActivityForResult(loginIntent, 600);
                dismiss();
                break;
        }
    }
}
