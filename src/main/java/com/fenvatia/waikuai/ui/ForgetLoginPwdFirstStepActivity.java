/*
 * Runs the first step of resetting the login password: the user gives a phone number and an SMS
 * code, and the server exchanges them for a user id. Tapping the code button sends an encrypted
 * "phone=…&smsType=forgetPwd" string through AppUtils.requestSmsCode. Handler message 0 marks the
 * code as sent and starts a 60-second countdown, and message 5 restores the button. The next
 * button sends the phone and code through UserIdRequest, and message 18 carries back the user id
 * and opens the second step with request code 200.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.UserIdRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.SmsCountDownTimer;
import com.fenvatia.waikuai.util.TextFormatters;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;

public class ForgetLoginPwdFirstStepActivity extends BaseActivity {

    @BindView(R.id.et_gain_sms)
    EditText etGainSms;
    @BindView(R.id.tv_gain_sms)
    TextView tvGainSms;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    /**
     * Phone digits without dashes, kept in step with the field by onTextChangedPhone and read by
     * both click paths.
     */
    private String phone;
    private Intent intent = new Intent();
    private SmsCountDownTimer countDownTimer;
    private Handler handler;
    String inputSmsCode;
    private int phoneLength;
    private int smsCodeLength;
    private UserIdRequest smsVerifyRequest;
    /**
     * Set only when message 0 arrives. Until then the next button refuses to verify.
     */
    boolean codeSent;
    String userId;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The binding's unbind sets these views to null, so messages that arrive after that are
        // dropped.
        if (tvGainSms != null) {
            switch (msg.what) {
                case 0:
                    codeSent = true;
                    countDownTimer.start();
                    break;
                case 18://短信校验成功
                    // The user id from UserIdRequest is passed on to the second step as the
                    // "USER_ID" extra.
                    userId = (String) msg.obj;
                    intent.setClass(ForgetLoginPwdFirstStepActivity.this, ForgetLoginPwdSecondStepActivity.class);
                    intent.putExtra("USER_ID", userId);
                    ForgetLoginPwdFirstStepActivity.this.startActivityForResult(intent, 200);
                    break;
                case 5://重置获取验证码按钮
                    tvGainSms.setEnabled(true);
                    tvGainSms.setText("获取验证码");
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        setTitleText("重置登录密码");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }

        // 60,000 ms in total with a tick every 1,000 ms, shown on tvGainSms.
        countDownTimer = new SmsCountDownTimer(1 * 60 * 1000, 1000, tvGainSms);
        TextFormatters.addPhoneFormatter(etPhone);

        handler = getHandler();
        // The stored phone is shown in 3-4-rest groups, so "13812345678" becomes "138-1234-5678",
        // and substring(7) needs at least seven characters. Setting the text runs the phone
        // watcher, which removes the dashes again and sets phone and phoneLength.
        if (AppConstants.users.size() != 0) {
            phone = AppConstants.users.get(0).getPhone();
            etPhone.setEnabled(false);
            etPhone.setText(phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7));
        }

        smsVerifyRequest = new UserIdRequest(handler, this);
    }

    public void updateNextButtonState() {
        // Both lengths come from the text watchers. For example, 11 phone digits with a
        // 5-character code keep the button disabled.
        if (smsCodeLength == 6 && phoneLength == 11) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification_login_pwd_first_step;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the second step refills and locks the phone if a user is stored,
        // otherwise clears it, and empties the code field either way.
        if (requestCode == 200) {
            if (AppConstants.users.size() != 0) {
                phone = AppConstants.users.get(0).getPhone();
                etPhone.setEnabled(false);
                etPhone.setText(phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7));
            } else {
                etPhone.setText("");
            }
            etGainSms.setText("");
        } else if (requestCode == 600) {
            tvGainSms.setText("获取验证码");
            tvGainSms.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_gain_sms, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gain_sms:
                // The number is validated before a code is requested, and its encrypted form is
                // passed as the sign argument.
                if (Validator.isMobile(phone)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("phone=").append(phone).append("&").append("smsType=forgetPwd");
                    String sign = CipherUtil.encrypt(String.valueOf(sb));
                    AppUtils.requestSmsCode(handler, ForgetLoginPwdFirstStepActivity.this, tvGainSms, sign);
                } else {
                    ToastUtil.showLong(this, "请输入正确的手机号码");
                }
                break;
            case R.id.btn_next:
                // Verification is blocked until a code request has succeeded, which message 0
                // signals.
                if (!codeSent) {
                    ToastUtil.showLong(this, "请先获取验证码");
                } else {
                    if (Validator.isMobile(phone)) {
                        // The server checks the code sent to this phone and answers with the user id.
                        StringBuilder builder = new StringBuilder();
                        builder.append("phone=").append(phone).append("&").append("phoneCode=").append(inputSmsCode);
                        smsVerifyRequest.fetchUserId(CipherUtil.encrypt(String.valueOf(builder)));
                    } else {
                        ToastUtil.showLong(this, "请输入正确的手机号码");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks on the text view after the screen is gone.
        countDownTimer.cancel();
    }

    @OnTextChanged(R.id.et_phone)
    public void onTextChangedPhone(CharSequence s) {
        // Removes the formatter's dashes, so "138-1234-5678" yields 11 digits.
        phone = s.toString().replace("-", "");
        phoneLength = phone.length();
        updateNextButtonState();
    }

    @OnTextChanged(R.id.et_gain_sms)
    public void onTextChangedSMSCode(CharSequence s) {
        inputSmsCode = s.toString();
        smsCodeLength = inputSmsCode.length();
        updateNextButtonState();
    }
}
