/*
 * Runs the first registration step. The user enters a phone number, the text of a captcha image
 * and an SMS code, then moves to RegisterSecondStepActivity with the phone and SMS code as extras.
 * Text watchers keep the normalised inputs and their lengths, and enable the next button only at
 * lengths 11, 4 and 6. Tapping the SMS link validates the phone and captcha and hands an encrypted
 * request to AppUtils.requestSmsCode. The reply arrives in handleMessage, which sets codeSent,
 * required by the next button, and starts the 60 second countdown. The screen also closes itself
 * when a RegisterFirstStepActivity event is posted on EventBus.
 */
package com.fenvatia.waikuai.ui;

import android.os.Bundle;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CaptchaManager;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.SmsCountDownTimer;
import com.fenvatia.waikuai.util.TextFormatters;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterFirstStepActivity extends BaseActivity {


    @BindView(R.id.tv_gain_sms)
    TextView tvGainSms;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.image_view_code)
    ImageView imageViewCode;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    private Handler handler;
    @BindView(R.id.et_gain_sms)
    EditText etGainSms;
    @BindView(R.id.edt_image_code)
    EditText edtImageCode;
    @BindView(R.id.et_phone)
    EditText etRegisterPhone;
    private String phone;
    /**
     * Set only in handleMessage case 0 and never cleared in this class.
     */
    private boolean codeSent;
    private String smsCode;
    private String imageCode;
    private int phoneLength;
    private int imageCodeLength;
    private int smsCodeLength;
    private Intent intent;
    private SmsCountDownTimer smsTimer;

    /**
     * 处理消息
     *
     * @param msg 消息
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // tvGainSms is nulled when the view binding is released, so messages arriving after unbind
        // are ignored instead of touching released views.
        if (tvGainSms != null) {
            switch (msg.what) {
                case 0:
                    codeSent = true;
                    // The countdown starts only here, on message 0, not on the tap itself.
                    smsTimer.start();
                    break;
                case 3:
                    imageViewCode.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
                    break;
                case 5:
                    tvGainSms.setText("获取验证码");
                    tvGainSms.setEnabled(true);
                    break;
            }
        }
    }
    /**
     * 隐藏返回按钮
     */
    @Override
    protected void initView() {
        setupStatusBar();
        setBackButtonVisible(false);
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        handler = getHandler();
        setTitleText("新用户注册");
        // One Intent is created here and reused by every successful tap on next.
        intent = new Intent();
        TextFormatters.addPhoneFormatter(etRegisterPhone);
        imageViewCode.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
        // Counts down 60000 ms in 1000 ms ticks, 60 ticks in all, driving the text of tvGainSms.
        smsTimer = new SmsCountDownTimer(60000L, 1000L, tvGainSms);
    }

    /**
     * 返回布局资源
     *
     * @return 布局资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_stop_register;
    }

    /**
     * Any RegisterFirstStepActivity object posted on EventBus closes this screen on the main
     * thread; the payload itself is not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(RegisterFirstStepActivity activity) {
        finish();
    }

    @OnClick({R.id.tv_gain_sms, R.id.btn_next, R.id.image_view_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gain_sms: //发送短信验证码点击逻辑
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showLong(this, "请输入手机号码");
                } else if (!Validator.isMobile(phone)) {
                    ToastUtil.showLong(this, "请输入正确的手机号码");
                } else if (TextUtils.isEmpty(imageCode)) {
                    ToastUtil.showLong(this, "请输入图片验证码");
                } else if (!CaptchaManager.getInstance().getCaptchaCode().equals(imageCode)) {
                    ToastUtil.showLong(this, "图片验证码错误");
                } else {
                    TCAgent.onEvent(getApplicationContext(), "register_page_ID_code_button", "新用户注册页-获取验证码");
                    // The request reads like phone=13800138000&smsType=register and is passed
                    // through CipherUtil.encrypt before it is handed on.
                    StringBuilder builder = new StringBuilder();
                    builder.append("phone=").append(phone);
                    builder.append("&smsType=register");
                    String requestStr = CipherUtil.encrypt(String.valueOf(builder));
                    AppUtils.requestSmsCode(handler, this, tvGainSms, requestStr);
                }
                break;
            case R.id.btn_next:     //跳转下一步注册界面
                // The analytics event is logged before validation, so every tap on next is
                // counted, including rejected ones.
                TCAgent.onEvent(getApplicationContext(), "register_page_next_button", "新用户注册页_下一步");
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showLong(this, "请输入手机号码");
                } else if (!Validator.isMobile(phone)) {
                    ToastUtil.showLong(this, "请输入正确的手机号码");
                } else if (TextUtils.isEmpty(imageCode)) {
                    ToastUtil.showLong(this, "请输入图片验证码");
                } else if (!CaptchaManager.getInstance().getCaptchaCode().equals(imageCode)) {
                    ToastUtil.showLong(this, "图片验证码错误");
                } else if (!codeSent) {
                    ToastUtil.showLong(this, "请先获取短信验证码");
                } else if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showLong(this, "请输入6位短信验证码");
                } else {
                    // The server checks the code against the phone when the second step registers.
                    intent.setClass(this, RegisterSecondStepActivity.class);
                    intent.putExtra("SMSCODE", smsCode);
                    intent.putExtra("PHONE", phone);
                    startActivity(intent);
                }
                break;
            case R.id.image_view_code:       //更新图片验证码
                // Shows whatever bitmap CaptchaManager returns now; the code compared above comes
                // from the same singleton.
                imageViewCode.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
                break;
        }
    }
    @OnTextChanged(R.id.et_gain_sms)
    public void onTextChangeSMSCode(CharSequence text) {
        smsCode = text.toString();
        smsCodeLength = smsCode.length();
        // All three watchers share this gate, and each recomputes it with the other two fields'
        // stored lengths, so the field edited last decides the final state.
        if (phoneLength == 11 && imageCodeLength == 4 && smsCodeLength == 6) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }
    @OnTextChanged(R.id.et_phone)
    public void onTextChangePhone(CharSequence text) {
        // For example, 138-0013-8000 becomes 13800138000, whose length of 11 passes the gate.
        phone = text.toString().replace("-", ""); // 取消手机号中的-
        phoneLength = phone.length();
        if (phoneLength == 11 && imageCodeLength == 4 && smsCodeLength == 6) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }
    @OnTextChanged(R.id.edt_image_code)
    public void onTextChangeImageCode(CharSequence text) {
        imageCode = text.toString().toLowerCase(); // 注意这里将字母转化为小写字母进行验证
        imageCodeLength = imageCode.length();
        if (phoneLength == 11 && imageCodeLength == 4 && smsCodeLength == 6) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, and cancelling the countdown
        // stops it from writing to tvGainSms after destroy.
        EventBus.getDefault().unregister(this);
        smsTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
}
