/*
 * Runs the second step of resetting the login password: it reads the user id passed as the
 * "USER_ID" extra and takes the new password twice. The submit button is enabled once both fields
 * hold at least six characters. A tap then checks the format with Validator.isValidPassword and
 * the equality of both entries before sending an encrypted "user_id=…&newPwd=…" string through
 * VerifyRequest. Handler message 18 reports success, which brings MainFragmentActivity to the
 * front and posts a ShowIndexFragment(0) event on EventBus.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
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
import com.fenvatia.waikuai.entity.ShowIndexFragment;
import com.fenvatia.waikuai.request.VerifyRequest;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.PasswordVisibility;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;

import org.greenrobot.eventbus.EventBus;

public class ForgetLoginPwdSecondStepActivity extends BaseActivity {

    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.btn_accomplish)
    Button btnAccomplish;
    @BindView(R.id.ib_show_hint_pwd)
    ImageButton ibShowHintPwd;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    private Handler handler;
    private Intent intent;
    String userId;
    String newPassword;
    String confirmPassword;
    private int newPwdLength;
    private int confirmPwdLength;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // intent is created in initView, so messages that arrive before that are ignored.
        if (intent != null) {
            switch (msg.what) {
                case 18:
                    //修改成功返回到首页
                    intent.setClass(ForgetLoginPwdSecondStepActivity.this, MainFragmentActivity.class);
                    // REORDER_TO_FRONT moves a running MainFragmentActivity to the top instead of
                    // creating another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    ForgetLoginPwdSecondStepActivity.this.startActivity(intent);
                    // EventBus subscribers receive index 0 once the main screen has been started.
                    EventBus.getDefault().post(new ShowIndexFragment(0));
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        setupStatusBar();
        setTitleText("重置登录密码");
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        userId = getIntent().getStringExtra("USER_ID");

        handler = getHandler();
        intent = new Intent();
    }

    public void updateSubmitButtonState() {
        // Checks length only, so 6 and 5 characters keep the button disabled. The full rule is
        // checked on click.
        if (newPwdLength >= 6 && confirmPwdLength >= 6) {
            btnAccomplish.setEnabled(true);
        } else {
            btnAccomplish.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_login_pwd_second_step;
    }

    @OnClick({R.id.ib_show_hint_pwd, R.id.btn_accomplish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_show_hint_pwd:
                // Toggles only the new password field, and the confirmation field keeps its mode.
                PasswordVisibility.toggleVisibility(etNewPassword, ibShowHintPwd);
                break;
            case R.id.btn_accomplish:
                // Format is checked first and equality second, each failure showing its own toast
                // and sending nothing.
                if (Validator.isValidPassword(newPassword)) {
                    if (Validator.isEqual(newPassword, confirmPassword)) {
                        StringBuilder builder = new StringBuilder();
                        // If the extra was missing, userId is null and StringBuilder appends the
                        // text "null".
                        builder.append("user_id=").append(userId).append("&").append("newPwd=").append(newPassword);
                        String sign = CipherUtil.encrypt(String.valueOf(builder));
                        new VerifyRequest(handler, this).verify(sign);
                    } else {
                        ToastUtil.showLong(this, "两次输入密码不一致");
                    }
                } else {
                    ToastUtil.showLong(this, "登录密码由6-16位数字和字母组成");
                }
                break;
        }
    }

    @OnTextChanged(R.id.et_confirm_pwd)
    public void onTextChangeConfirmPwd(CharSequence s) {
        // Each watcher stores its text and rechecks the button, so the order in which the fields
        // are filled does not matter.
        confirmPassword = s.toString();
        confirmPwdLength = confirmPassword.length();
        updateSubmitButtonState();
    }

    @OnTextChanged(R.id.et_new_password)
    public void onTextChangedNewPwd(CharSequence s) {
        newPassword = s.toString();
        newPwdLength = newPassword.length();
        updateSubmitButtonState();
    }


}
