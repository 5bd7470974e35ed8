/*
 * First step of changing the login phone, which verifies the current number by SMS. The masked
 * current phone is shown, and tapping the code link requests a code. Message 0 on the shared
 * handler starts a 60-second countdown, and message 5 restores the link. Typing six characters
 * enables the next button, which sends the user id, the code and the incoming token; message 17
 * then opens ChangePhonePartesSecundaActivity with a new token. Result 300 from that screen closes
 * this one.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.fenvatia.waikuai.request.PhoneValidRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.SmsCountDownTimer;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;
import com.fenvatia.waikuai.dialog.DialogConfirmCancel;
import com.fenvatia.waikuai.entity.User;

public class ChangePhoneNumberActivity extends BaseActivity {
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

    /**
     * Updated on every text change; it is null until the first change.
     */
    private String smsCode;
    private String phone;
    private SmsCountDownTimer countDownTimer;
    /**
     * Token from the "token" extra, sent with the code in the validation request.
     */
    private String token;
    /**
     * The base handler, so replies posted to it arrive in this class's handleMessage override.
     */
    private Handler handler;
    private PhoneValidRequest smsRequester;
    private Intent intent;
    private User user;


    @Override
    protected void initView() {
        setTitleText("更换登录账号");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        intent=new Intent();
        handler = getHandler();
        if (AppConstants.users.size() != 0) {
            token = this.getIntent().getStringExtra("token");
            // Counts 60000 ms in 1000 ms ticks, driving tvGainSms.
            countDownTimer = new SmsCountDownTimer(60000L, 1000L, tvGainSms);
            if (AppConstants.users.size() != 0) {
                user = AppConstants.users.get(0);
                phone = user.getPhone();
                // Keeps the first three characters and everything from index 7, so an 11-digit
                // number shows 3 digits, four stars and the last 4. Numbers shorter than 7
                // characters throw here.
                tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                smsRequester = new PhoneValidRequest(handler, this);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 600 reloads the user and re-enables the code link whatever the result code.
        if(requestCode==600){
            user = AppConstants.users.get(0);
            tvGainSms.setText("获取验证码");
            tvGainSms.setEnabled(true);
        }else if (requestCode == 300 && resultCode == 300) {
            finish();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // tvGainSms is null once onDestroy has unbound the views, so late messages are ignored.
        if (tvGainSms != null) {
            switch (msg.what) {
                case 0:
                    //验证码获取成功后开始倒计时
                    countDownTimer.start();
                    break;
                case 17:
                    //校验验证码成功
                    intent.setClass(this,ChangePhonePartesSecundaActivity.class);
                    Bundle data = msg.getData();
                    // The token from this reply, not the incoming one, is forwarded to the second
                    // step.
                    String secondToken = data.getString("token");
                    intent.putExtra("token",secondToken);
                    startActivityForResult(intent,300);
                    break;
                case 5:
                    //倒数完成后还原状态
                    tvGainSms.setText("获取验证码");
                    tvGainSms.setEnabled(true);
                    break;
            }
        }

    }

    @OnClick({R.id.tv_gain_sms, R.id.btn_next, R.id.tv_call_phone})
    public void onClick(View view) {
        if (AppConstants.users.size() != 0) {
            switch (view.getId()) {
                case R.id.tv_gain_sms:
                    StringBuilder sms = new StringBuilder();
                    sms
                            .append("phone=")
                            .append(phone)
                            .append("&smsType=validPhone");
                    // The plain query is encrypted before being handed to AppUtils.requestSmsCode
                    // together with the handler and tvGainSms.
                    String encrypt = CipherUtil.encrypt(String.valueOf(sms));
                    AppUtils.requestSmsCode(handler,this,tvGainSms,encrypt);
                    break;
                case R.id.btn_next:
                    // The button is only enabled at length 6, but the digit check still runs on
                    // click.
                    boolean codeValid = Validator.isSixDigits(smsCode);
                    if (!codeValid) {
                        ToastUtil.showLong(this, "请输入6位数字短信验证码");
                    } else {
                        StringBuffer params = new StringBuffer();
                        params
                                .append("user_id=")
                                .append(user.getId())
                                .append("&phoneCode=")
                                .append(smsCode)
                                .append("&token=")
                                .append(token);
                        // All parameters are encrypted as one string; handleMessage treats message
                        // 17 as the successful reply.
                        smsRequester.validatePhone(CipherUtil.encrypt(String.valueOf(params)));
                    }
                    break;
                case R.id.tv_call_phone:
                    DialogConfirmCancel dialogConfirmCancel = new DialogConfirmCancel(this, 4, null);
                    dialogConfirmCancel.show();
                    break;
            }
        }

    }


    @OnTextChanged(R.id.et_gain_sms)
    public void onTextChangedSMSCode(CharSequence text) {
        smsCode = text.toString();
        // Length is the only test here; digits are checked when next is pressed.
        if (smsCode.length() == 6) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消定时器
        countDownTimer.cancel();
    }
}
