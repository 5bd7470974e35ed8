/*
 * First step of resetting the pay password: shows the masked phone of the first stored user,
 * requests an SMS code for it and hands the phone and typed code to the second step. A tap on the
 * get-code text sends an encrypted request through AppUtils with this activity's handler. Messages
 * on that handler start the 60-second countdown or re-enable the get-code text. initView sets up
 * the handler, timer and intent that both the click and message paths use, and the next button is
 * enabled only while the code field holds exactly 6 characters.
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
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.SmsCountDownTimer;

public class ResetPayPwdFirstStepActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_gain_sms)
    EditText etGainSms;
    @BindView(R.id.tv_gain_sms)
    TextView tvGainSms;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    private Handler handler;
    private SmsCountDownTimer smsTimer;
    private String smsCode;
    private String phone;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rest_pay_first;
    }

    /**
     * 短信验证码已发送时开始倒计时
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // After unbind the bound views are null, so a message arriving then returns without
        // touching them.
        if (tvGainSms == null){
            return;
        }
        switch (msg.what) {
            case 0://短信验证码已发送
                smsTimer.start();
                break;
            case 5://恢复获取验证码按钮
                tvGainSms.setText(R.string.get_sms_hint);
                tvGainSms.setEnabled(true);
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
        // 60 000 ms in total with 1 000 ms ticks gives about 60 updates of tvGainSms, one per
        // second.
        smsTimer = new SmsCountDownTimer(60 * 1000, 1000, tvGainSms);

        intent = new Intent();

        if (AppConstants.users.size() != 0) {
            phone = AppConstants.users.get(0).getPhone();
            // Keeps indices 0–2 and from 7 on: 13812345678 is shown as 138****5678.
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }

    }

    @OnClick({R.id.tv_gain_sms, R.id.btn_next})
    public void onClick(View view) {
        String params;
        StringBuilder builder = new StringBuilder();
        switch (view.getId()) {
            case R.id.tv_gain_sms:
                // Builds, for example, phone=13812345678&smsType=forgetPayPwd, which CipherUtil
                // encrypts before it is passed to AppUtils.
                builder.append("phone=").append(phone).append("&smsType=forgetPayPwd");
                params = CipherUtil.encrypt(String.valueOf(builder));
                AppUtils.requestSmsCode(handler, this, tvGainSms, params);
                break;
            case R.id.btn_next:
                // The server checks the code when the second step sets the new pay password.
                intent.setClass(this, ResetPayPwdSecondStepActivity.class);
                intent.putExtra("PHONE", phone);
                // smsCode is whatever the code field held at its last edit.
                intent.putExtra("SMS", smsCode);
                startActivity(intent);
                // Finishing removes this step, so leaving the second step does not come back here.
                finish();
                break;
        }
    }

    /**
     * 请求码600、结果码300时恢复获取验证码按钮
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 600){
            if (resultCode == 300){
                tvGainSms.setText(R.string.get_sms_hint);
                tvGainSms.setEnabled(true);
            }
        }
    }

    @OnTextChanged(R.id.et_gain_sms)
    public void onTextChangedSMSCode(CharSequence s) {
        // Every edit overwrites smsCode, so it always mirrors the field.
        smsCode = s.toString();

        // Only length matters here: 12345 or 1234567 leaves next disabled, and 123456 enables it.
        if (smsCode.length() == 6){
            btnNext.setEnabled(true);
        }else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to tvGainSms once the screen is gone.
        smsTimer.cancel();
    }
}
