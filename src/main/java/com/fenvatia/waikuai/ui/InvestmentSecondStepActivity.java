/*
 * Second step of a bank-card purchase. It shows the card and amount passed by
 * InvestmentFirstStepActivity, requests an SMS code and takes a 6-digit code and a 6-digit pay
 * password. Both text watchers feed updateConfirmButton. On confirm it adds both codes to the
 * encrypted query and sends it with PayWithBankRequest. Handler messages then drive the countdown,
 * re-enable the button or, on message 8, open the success screen and return 400, which the first
 * step turns into closing itself.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.PayWithBankRequest;
import com.fenvatia.waikuai.request.UserInfoRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.SmsCountDownTimer;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.view.SmoothScrollTo;
import com.tendcloud.tenddata.TCAgent;

public class InvestmentSecondStepActivity extends BaseActivity {
    User user;
    @BindView(R.id.btn_confirm_investment)
    Button btnConfirmInvestment;
    @BindView(R.id.iv_bank_log)
    ImageView ivBankLog;
    @BindView(R.id.et_gain_sms)
    EditText etGainSms;
    @BindView(R.id.tv_gain_sms)
    TextView tvGainSms;
    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.smooth_scroll_to)
    SmoothScrollTo smoothScrollTo;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_reservation_number)
    TextView tvReservationNumber;
    @BindView(R.id.tv_bank_message)
    TextView tvBankMessage;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * The code and password and their lengths are cached from the watchers, so updateConfirmButton
     * and onClick do not read the views.
     */
    private String payPassword;
    private int payPasswordLength;
    private String smsCode;
    private int smsCodeLength;
    String bankLogo;
    String bankMessage;
    private String investmentMoney;
    private int lockDay;
    private String bindPhone;
    private Handler handler;
    private SmsCountDownTimer smsCountDownTimer;
    /**
     * Rebuilt from scratch on every click, so codes appended on an earlier attempt do not pile up.
     */
    StringBuilder requestParams;
    private String cardId;
    private Intent intent;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // unbind nulls the bound views, so this check ignores messages after unbinding.
        if (tvGainSms != null) {
            switch (msg.what) {
                //开始倒计时
                case 0:
                    // The countdown exists only if initView found a user.
                    smsCountDownTimer.start();
                    break;
                //倒计时结束
                case 5:
                    tvGainSms.setText(R.string.get_sms_hint);
                    tvGainSms.setEnabled(true);
                    break;
                //刷新用户信息
                case 9:
                    // Uses the same handler, so its result arrives here as another message.
                    new UserInfoRequest(handler).fetchUserInfo();
                    break;
                //重新启用确认按钮
                case 10:
                    // Re-enables the button that onClick disabled on submit, so the user can try
                    // again.
                    btnConfirmInvestment.setEnabled(true);
                    break;
                // On success this opens the result screen with the same amount, card and lock
                // days, then returns 400 so the first step also closes.
                case 8:
                    intent.setClass(this, InvestmentSuccessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("INVESTMENT_MONEY", investmentMoney);
                    bundle.putString("BANK_MESSAGE", bankMessage);
                    bundle.putString("BANK_LOG", bankLogo);
                    bundle.putInt("LOCK_DAY", lockDay);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    setResult(400);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        setTitleText("确定支付");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            smoothScrollTo.setBackgroundResource(R.drawable.activity_black);
        }
        smoothScrollTo.scrollToViewOnKeyboard(scrollView, btnConfirmInvestment);
        // These are the extras put by InvestmentFirstStepActivity.openSecondStep; the keys must
        // stay identical on both sides.
        Bundle bundle = getIntent().getExtras();
        intent = new Intent();
        handler = getHandler();
        bankLogo = bundle.getString("BANK_LOG");
        bankMessage = bundle.getString("BANK_MESSAGE");
        // Already formatted with two decimals by the first step, e.g. "100.00", which shows as
        // "100.00元" and is sent as money.
        investmentMoney = bundle.getString("INVESTMENT_MONEY");
        lockDay = bundle.getInt("LOCK_DAY");
        cardId = bundle.getString("BANK_ID");
        bindPhone = bundle.getString("BIND_PHONE");
        tvReservationNumber.setText(bindPhone);
        tvMoney.setText(investmentMoney + "元");
        tvBankMessage.setText(bankMessage);
        Glide.with(this).load(bankLogo).into(ivBankLog);

        if (AppConstants.users.size() != 0) {
            user = AppConstants.users.get(0);
            // The timer is bound to tvGainSms and is created only when a cached user exists; it
            // stays null otherwise.
            smsCountDownTimer = new SmsCountDownTimer(60000, 1000, tvGainSms);
        }
    }

    @OnTextChanged(R.id.et_gain_sms)
    public void onTextChangedSMSCode(CharSequence s) {
        smsCode = s.toString();
        smsCodeLength = smsCode.length();
        updateConfirmButton();
    }

    @OnTextChanged(R.id.et_pay_pwd)
    public void onTextChangedPayPwd(CharSequence s) {
        payPassword = s.toString();
        payPasswordLength = payPassword.length();
        updateConfirmButton();
    }

    /**
     * Enabled only when both lengths are exactly 6; for example a 6-character code with a
     * 5-character password leaves it disabled.
     */
    public void updateConfirmButton() {
        if (payPasswordLength == 6 && smsCodeLength == 6) {
            btnConfirmInvestment.setEnabled(true);
        } else {
            btnConfirmInvestment.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_investment_second;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code: it resets the SMS label and re-reads the first
        // cached user.
        tvGainSms.setText(R.string.get_sms_hint);
        tvGainSms.setEnabled(true);
        if (AppConstants.users.size() != 0) {
            user = AppConstants.users.get(0);
        }
    }

    @OnClick({R.id.tv_gain_sms, R.id.btn_confirm_investment, R.id.btn_forget_pay_pwd})
    public void onClick(View view) {
        // Clicks do nothing when initView found no user.
        if (user != null) {
            requestParams = new StringBuilder();
            // The same base query serves both the SMS request and the payment; only the payment
            // appends payPassword and validCode.
            requestParams.append("user_id=").append(user.getId())
                    .append("&money=").append(investmentMoney)
                    .append("&cardId=").append(cardId)
                    .append("&accessToken=").append(user.getAccessToken())
                    .append("&lockDay=").append(lockDay);
            switch (view.getId()) {
                //获取验证码
                case R.id.tv_gain_sms:
                    AppUtils.requestCardPayCode(handler, this, tvGainSms, CipherUtil.encrypt(String.valueOf(requestParams)));
                    break;
                //确定购买
                case R.id.btn_confirm_investment:
                    TCAgent.onEvent(getApplicationContext(), "confirm_pages_sure_button", "确认支付页-确定");
                    // The code must pass Validator.isSixDigits. The password is checked only by
                    // length, repeating the rule in updateConfirmButton.
                    if (!Validator.isSixDigits(smsCode)) {
                        ToastUtil.showLong(this, "请输入6位验证码");
                        return;
                    }
                    if (payPassword.length() != 6) {
                        ToastUtil.showLong(this, "请输入6位支付密码");
                        return;
                    }
                    requestParams.append("&payPassword=").append(payPassword).append("&validCode=").append(smsCode);
                    // The button is disabled before sending to block repeat submissions; message
                    // 10 re-enables it.
                    btnConfirmInvestment.setEnabled(false);
                    new PayWithBankRequest(handler, this).payWithBank(CipherUtil.encrypt(String.valueOf(requestParams)));
                    break;
                //忘记支付密码
                case R.id.btn_forget_pay_pwd:
                    intent.setClass(this, ResetPayPwdFirstStepActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown when the screen is destroyed; the timer is null when no user was
        // found.
        super.onDestroy();
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
    }
}
