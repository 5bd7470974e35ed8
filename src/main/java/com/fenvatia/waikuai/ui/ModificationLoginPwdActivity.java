/*
 * Lets a logged-in user change the login password through three fields: current, new (etNewPhone)
 * and confirmation. Each field's text callback stores the text and its length, then calls
 * updateConfirmButton, which enables confirm only when all three lengths are at least 6. Pressing
 * confirm runs the validity checks and submits an encrypted request carrying the user's id and
 * access token. A handler message with what 4 then closes the screen.
 */
package com.fenvatia.waikuai.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.ChangeLoginPasswordRequest;
import com.fenvatia.waikuai.util.PasswordVisibility;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.Validator;
import com.fenvatia.waikuai.util.ToastUtil;

public class ModificationLoginPwdActivity extends BaseActivity {

    @BindView(R.id.ib_show_hint_password)
    ImageButton ibShowHintPassword;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.et_original_pwd)
    EditText etOriginalPwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ib_old_password)
    ImageButton ibOldPassword;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    /**
     * Filled by the text-change callbacks and null until its field first changes.
     */
    private String oldPassword;

    private String newPassword;

    private String confirmPassword;

    private Handler handler;

    /**
     * Lengths are cached with the text so updateConfirmButton never reads the views.
     */
    private int oldPasswordLength;

    private int newPasswordLength;

    private int confirmPasswordLength;

    private ChangeLoginPasswordRequest passwordRequest;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 4 closes the screen; other codes are left to the base class.
            case 4:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        setTitleText("重置登录密码");
        setupStatusBar();
        // A status bar height of -1 gets a plain black top background instead.
        if (getStatusBarHeight() == -1){
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        handler = getHandler();
        // The request gets this activity's handler, so its results can arrive in handleMessage.
        passwordRequest = new ChangeLoginPasswordRequest(handler, this);
    }

    @OnTextChanged(R.id.et_original_pwd)
    public void onTextChangedOldPwd(CharSequence password){
        oldPassword = password.toString();
        oldPasswordLength = oldPassword.length();
        updateConfirmButton();
    }

    @OnTextChanged(R.id.et_new_phone)
    public void onTextChangedNewPwd(CharSequence password){
        newPassword = password.toString();
        newPasswordLength = newPassword.length();
        updateConfirmButton();
    }

    @OnTextChanged(R.id.et_confirm_pwd)
    public void onTextChangedConfirmPwd(CharSequence password){
        confirmPassword = password.toString();
        confirmPasswordLength = confirmPassword.length();
        updateConfirmButton();
    }

    public void updateConfirmButton() {
        // For example, lengths 6, 8 and 5 keep the button disabled until the confirmation reaches
        // 6. Only length counts here; content is checked on click.
        if (oldPasswordLength >= 6 && newPasswordLength >= 6 && confirmPasswordLength >= 6){
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification_loginpwd;
    }

    @OnClick({R.id.btn_confirm, R.id.ib_old_password, R.id.ib_show_hint_password})
    public void onClick(View view) {
        // Every action, including the visibility toggles, is ignored when no user is logged in.
        if (AppConstants.users.size() != 0) {
            switch (view.getId()) {
                case R.id.btn_confirm:
                    // Reads the confirmation straight from the view instead of using the value
                    // cached by its callback.
                    confirmPassword = etConfirmPwd.getText().toString();
                    // Checks run in order and stop at the first failure, each with its own toast:
                    // current password, then new password, then whether new and confirmation
                    // match.
                    if (!Validator.isValidPassword(oldPassword)){
                        ToastUtil.showLong(ModificationLoginPwdActivity.this, "密码由6-16位字母和数字组成");
                        return;
                    }
                    if (!Validator.isValidPassword(newPassword)){
                        ToastUtil.showLong(ModificationLoginPwdActivity.this, "新密码由6-16位字母和数字组成");
                        return;
                    }
                    if (!newPassword.equals(confirmPassword)){
                        ToastUtil.showLong(ModificationLoginPwdActivity.this, "两次输入密码不一致");
                        return;
                    }
                    // Plain form "user_id=..&oldPwd=..&newPwd=..&accessToken=..", taken from the
                    // first logged-in user and encrypted as one string before submit.
                    StringBuffer submit = new StringBuffer();
                    submit.append("user_id=").append(AppConstants.users.get(0).getId()).append("&");
                    submit.append("oldPwd=").append(oldPassword).append("&");
                    submit.append("newPwd=").append(newPassword).append("&");
                    submit.append("accessToken=").append(AppConstants.users.get(0).getAccessToken());
                    String encrypt = CipherUtil.encrypt(String.valueOf(submit));
                    passwordRequest.submit(encrypt);
                    break;
                case R.id.ib_old_password:
                    // Each toggle is paired with one field: the current-password field or the
                    // new-password field. The confirmation field has no toggle.
                    PasswordVisibility.toggleVisibility(etOriginalPwd, ibOldPassword);
                    break;
                case R.id.ib_show_hint_password:
                    PasswordVisibility.toggleVisibility(etNewPhone, ibShowHintPassword);
                    break;
            }
        }
    }
}
