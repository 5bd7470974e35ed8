/*
 * Second step of the pay-password reset: reads the phone and SMS code handed over by the first
 * step, collects the new password twice and submits it. Each field's watcher stores that field's
 * text and length, then updateSubmitState enables the finish button only while both lengths are 6.
 * On tap, the password is checked again by Validator and against the confirmation. An encrypted
 * form carrying the phone, the code, the password and the first user's access token then goes to
 * SubmitRequest. A handler message with what 27 sets result 200 and closes the screen.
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
import com.fenvatia.waikuai.request.SubmitRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.PasswordVisibility;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;

public class ResetPayPwdSecondStepActivity extends BaseActivity {

    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.et_confirm_pay_pwd)
    EditText etConfirmPayPwd;
    @BindView(R.id.ib_show_hint_pwd)
    ImageButton ibShowHintPwd;
    @BindView(R.id.btn_accomplish)
    Button btnAccomplish;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    private SubmitRequest requester;
    private Handler handler;
    private String smsCode;
    private String phone;
    private int payPwdLength;
    private String payPwd;
    private String confirmPwd;
    private int confirmPwdLength;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pay_second;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 27://重置成功
                setResult(200);
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        setTitleText("重置支付密码");
        setupStatusBar();
        if (getStatusBarHeight() == -1){
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }

        handler = getHandler();
        // The keys "SMS" and "PHONE" must match those put by the first step; a missing extra
        // yields null.
        smsCode = getIntent().getStringExtra("SMS");
        phone = getIntent().getStringExtra("PHONE");
        // The requester is built with this activity's handler, the same one handleMessage serves.
        requester = new SubmitRequest(handler, this);
    }

    @OnTextChanged(R.id.et_pay_pwd)
    public void onTextChangedPayPwd(CharSequence s) {
        payPwd = s.toString();
        // The length is cached so updateSubmitState can test both fields without reading them
        // again.
        payPwdLength = payPwd.length();
        updateSubmitState();
    }

    @OnTextChanged(R.id.et_confirm_pay_pwd)
    public void onTextChangedConfirmPayPwd(CharSequence s) {
        confirmPwd = s.toString();
        confirmPwdLength = confirmPwd.length();
        updateSubmitState();
    }

    @OnClick({R.id.ib_show_hint_pwd, R.id.btn_accomplish})
    public void onClick(View view) {
        StringBuilder builder = new StringBuilder();
        switch (view.getId()) {
            case R.id.ib_show_hint_pwd:
                // Only the first password field is toggled; the confirm field keeps its own input
                // type.
                PasswordVisibility.toggleVisibility(etPayPwd, ibShowHintPwd);
                break;
            case R.id.btn_accomplish:
                // The button is enabled on length alone, so the content is checked here before any
                // request is built.
                if (!Validator.isSixDigits(payPwd)){
                    ToastUtil.showLong(this, "支付密码由6位数字组成");
                }else if (!payPwd.equals(confirmPwd)){
                    ToastUtil.showLong(this, "两次输入密码不一致");
                }else {
                    builder.append("&phone=").append(phone).append("&phoneCode=").append(smsCode)
                            .append("&payPassword=").append(payPwd).append("&accessToken=").append(AppConstants.users.get(0).getAccessToken());
                    // The whole query string is encrypted with CipherUtil and passed to submitForm
                    // as one value.
                    String params = CipherUtil.encrypt(String.valueOf(builder));
                    requester.submitForm(params);
                }
                break;
        }
    }

    private void updateSubmitState() {
        // Lengths 6 and 5 keep the button off; it turns on only when both are 6 and turns off
        // again as soon as either length changes.
        if (payPwdLength == 6 && confirmPwdLength == 6){
            btnAccomplish.setEnabled(true);
        }else {
            btnAccomplish.setEnabled(false);
        }
    }
}
