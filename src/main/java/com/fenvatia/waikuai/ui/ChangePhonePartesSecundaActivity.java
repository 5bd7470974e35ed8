/*
 * Binds a new phone number to the current user, who enters the number and a six-digit SMS code,
 * asks for the code, then confirms. Text watchers keep phone, smsCode and their lengths current
 * and toggle the confirm button. Clicks validate those values, build a query string, encrypt it
 * with CipherUtil and pass it to AppUtils.requestSmsCode or BindPhoneRequest, both of which are
 * given the activity's handler. handleMessage reacts to messages on that handler by starting the
 * countdown, resetting the label, or closing the loading dialog and showing the success dialog.
 * None of this is set up unless AppConstants.users holds at least one user.
 */
package com.fenvatia.waikuai.ui;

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
import com.fenvatia.waikuai.request.BindPhoneRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.util.SmsCountDownTimer;
import com.fenvatia.waikuai.util.TextFormatters;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;
import com.fenvatia.waikuai.dialog.ChangePhoneSuccedDialog;

/**
 * 再次绑定手机号码
 */
public class ChangePhonePartesSecundaActivity extends BaseActivity {
    /**
     * Obtained from getHandler() in initView and shared with both request helpers; stays null when
     * no user is present.
     */
    private Handler handler;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_gain_sms)
    EditText etGainSms;
    @BindView(R.id.tv_gain_sms)
    TextView tvGainSms;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    /**
     * Phone digits with dashes removed; null until the phone field first changes.
     */
    private String phone;
    private int phoneLength;
    private String smsCode;
    private int smsCodeLength;
    private String token;
    private SmsCountDownTimer countDownTimer;
    private BindPhoneRequest apiRequest;

    /**
     * Skipped once the binding's unbind() has set tvGainSms to null, so messages that arrive after
     * that change nothing.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (tvGainSms != null) {
            switch (msg.what) {
                case 0:
                    countDownTimer.start();
                    break;
                case 5:
                    tvGainSms.setText("获取验证码");
                    // Re-enabling the label lets a new code be requested.
                    tvGainSms.setEnabled(true);
                    break;
                case 17:
                    LoadingDialog.dismissLoading();
                    // The success dialog is given the number that was just bound.
                    new ChangePhoneSuccedDialog(this, R.style.CustomDialog, phone).show();
                    break;
            }
        }

    }

    @Override
    protected void initView() {
        setTitleText("更换登录手机号码");
        setupStatusBar();
        // When getStatusBarHeight() returns -1, the top area gets the activity_black drawable as
        // its background.
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }

        // Every later step reads the first user, so without one the handler, token, timer and
        // request all stay null and onClick does nothing.
        if(AppConstants.users.size()!=0) {
            handler = getHandler();
            // The token comes from the launching intent's extras and is sent with the bind
            // request.
            token = this.getIntent().getExtras().getString("token");
            countDownTimer = new SmsCountDownTimer(60000, 1000, tvGainSms);
            TextFormatters.addPhoneFormatter(etPhone);
            apiRequest = new BindPhoneRequest(handler, this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_change_phone;
    }

    @OnClick({R.id.tv_gain_sms, R.id.btn_confirm})
    public void onClick(View view) {
        if(AppConstants.users.size()!=0) {
            switch (view.getId()) {
                case R.id.tv_gain_sms:
                    if (!Validator.isMobile(phone)) {
                        ToastUtil.showLong(this, "请输入正确的手机号码");
                    } else {
                        // Example: phone 13800000000 gives the plaintext
                        // 'phone=13800000000&smsType=bindPhone', which is encrypted before the
                        // code request.
                        StringBuilder builder = new StringBuilder();
                        builder.append("phone=").append(this.phone)
                                .append("&smsType=bindPhone");
                        String result = CipherUtil.encrypt(String.valueOf(builder));
                        AppUtils.requestSmsCode(handler, this, tvGainSms, result);
                    }
                    break;
                case R.id.btn_confirm:
                    if (!Validator.isMobile(phone)) {
                        ToastUtil.showLong(this, "请输入正确的手机号码");
                    } else if (!Validator.isSixDigits(smsCode)) {
                        ToastUtil.showLong(this, "请输入6位短信验证码");
                    } else {
                        // The bind payload holds the first user's id, the new phone, the SMS code
                        // and the intent token, e.g.
                        // 'user_id=7&phone=13800000000&phoneCode=123456&token=abc', encrypted as
                        // one string.
                        StringBuilder builder = new StringBuilder();
                        builder.append("user_id=").append(AppConstants.users.get(0).getId())
                                .append("&phone=").append(phone)
                                .append("&phoneCode=").append(smsCode)
                                .append("&token=").append(token);
                        apiRequest.bindPhone(CipherUtil.encrypt(String.valueOf(builder)));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the timer only exists when a user was present in initView
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnTextChanged(R.id.et_phone)
    public void onTextChangedPhone(CharSequence seq) {
        // Dashes are stripped, so '138-0000-0000' counts as 11 digits; the length is cached for
        // updateSubmitButton.
        phone = seq.toString().replace("-", "");
        phoneLength = phone.length();
        updateSubmitButton();
    }

    @OnTextChanged(R.id.et_gain_sms)
    public void onTextChangedSMSCode(CharSequence seq) {
        smsCode = seq.toString();
        smsCodeLength = smsCode.length();
        updateSubmitButton();
    }

    /**
     * This is only a length check: confirm is enabled for exactly 11 phone characters and 6 code
     * characters, so lengths 11 and 5 leave it disabled. The Validator checks in onClick still run
     * when it is pressed.
     */
    public void updateSubmitButton() {
        if (smsCodeLength == 6 && phoneLength == 11) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }
}
