/*
 * Second withdrawal screen: it shows the amount, fee and card passed from the first step, collects
 * a six-digit SMS code and a six-digit pay password, and submits the withdrawal. Tapping the SMS
 * label sends an encrypted phone request through AppUtils.requestSmsCode. The confirm button sends
 * the encrypted user, amount, card, token, password and code through CashApplyRequest. Both
 * requests answer on the activity handler: what 0 starts the 60-second countdown, and what 8 opens
 * WithdrawSucceedActivity and returns result 400 to the first step.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.fenvatia.waikuai.request.CashApplyRequest;
import com.fenvatia.waikuai.request.UserInfoRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.IntentUtils;
import com.fenvatia.waikuai.util.SmsCountDownTimer;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.view.SmoothScrollTo;

/**
 * 提现第二步 设置验证码和支付密码，然后发起提现
 *
 */
public class WithdrawSecondStepActivity extends BaseActivity {

    @BindView(R.id.iv_bank_log)
    ImageView ivBankLog;
    @BindView(R.id.tv_bank_message)
    TextView tvBankMessage;
    @BindView(R.id.tv_free_rate)
    TextView tvFreeRate;
    @BindView(R.id.btn_confirm_withdraw)
    Button btnConfirmWithdraw;
    @BindView(R.id.sst_login_page)
    SmoothScrollTo sstLoginPage;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_withdraw_money)
    TextView tvWithdrawMoney;
    @BindView(R.id.et_gain_sms)
    EditText etGainSms;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.tv_gain_sms)
    TextView tvGainSms;
    private Handler handler;
    private String bankLogo;
    private String bankMessage;
    private int freeCashTimes;
    private String withdrawMoney;
    private String freeRate;
    private Intent intent;
    private String cardId;
    private User currentUser;
    private String phone;
    private String smsCode;
    private String payPassword;
    /**
     * Lengths kept by the two text watchers; updateConfirmButton reads them.
     */
    private int smsCodeLength;
    private int payPasswordLength;
    private SmsCountDownTimer smsTimer;

    /**
     * 根据两个条件确定发起提现按钮是否处于可点击状态
     */
    private void updateConfirmButton() {
        // Both fields must hold exactly six characters; for example, lengths 6 and 5 leave the
        // button disabled.
        if (smsCodeLength == 6 && payPasswordLength == 6) {
            btnConfirmWithdraw.setEnabled(true);
        } else {
            btnConfirmWithdraw.setEnabled(false);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // tvGainSms is null once the views are unbound, so later messages are dropped.
        if (tvGainSms != null) {
            switch (msg.what) {
                case 5:
                    // what 5 sets the SMS label back to its default text and makes it tappable
                    // again.
                    tvGainSms.setText(R.string.get_sms_hint);
                    tvGainSms.setEnabled(true);
                    break;
                case 2:
                    // what 2 re-enables the confirm button that onClick disabled before applying.
                    btnConfirmWithdraw.setEnabled(true);
                    break;
                case 0:
                    smsTimer.start();
                    break;
                case 8:
                    // Carries the same values on to the success screen, then sets 400 so that
                    // WithdrawFirstStepActivity also finishes.
                    intent.setClass(this, WithdrawSucceedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("FREE_CASH_TIMES", freeCashTimes);
                    bundle.putString("WITHDRAW_MONEY", withdrawMoney);
                    bundle.putString("FREE_RATE", freeRate);
                    bundle.putString("BANK_LOG", bankLogo);
                    bundle.putString("BANK_MESSAGE", bankMessage);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    setResult(400);
                    finish();
                    break;
                case 4:
                    // what 4 starts a user info reload that reports to the same handler.
                    new UserInfoRequest(handler).fetchUserInfo();
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        setTitleText("确认提现");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            sstLoginPage.setBackgroundResource(R.drawable.activity_black);
        }
        // The extras use the keys that WithdrawFirstStepActivity.goToSecondStep writes;
        // WITHDRAW_MONEY is already formatted to two decimals.
        Bundle bundle = getIntent().getExtras();
        freeCashTimes = bundle.getInt("FREE_CASH_TIMES");
        withdrawMoney = bundle.getString("WITHDRAW_MONEY");
        freeRate = bundle.getString("FREE_RATE");
        bankLogo = bundle.getString("BANK_LOG");
        bankMessage = bundle.getString("BANK_MESSAGE");
        cardId = bundle.getString("CARD_ID");
        Glide.with(this).load(bankLogo).into(ivBankLog);
        intent = new Intent();
        handler = getHandler();
        // 60000 ms in total with 1000 ms ticks, giving a 60-second countdown on the SMS label; it
        // starts only when what 0 arrives.
        smsTimer = new SmsCountDownTimer(60000L, 1000L, tvGainSms);
        // Reads the first logged-in user without a size check, so the user list must be non-empty
        // when this screen opens.
        currentUser = AppConstants.users.get(0);
        phone = currentUser.getPhone();
        tvWithdrawMoney.setText(withdrawMoney + "元");
        // With free withdrawals left, the fee label shows the free text in its default color;
        // otherwise it shows the fee text from the first step in orange.
        if (freeCashTimes > 0) {
            tvFreeRate.setText("免费");
        } else {
            tvFreeRate.setText(freeRate);
            tvFreeRate.setTextColor(ContextCompat.getColor(this,R.color.color_orange));
        }
        tvBankMessage.setText(bankMessage);
        // Keeps the first three characters and everything from index 7 on, e.g. 13812345678 shows
        // as 138****5678; the phone needs at least seven characters.
        tvUserPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        sstLoginPage.scrollToViewOnKeyboard(scrollView, btnConfirmWithdraw);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_second;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes currentUser from the shared user list whenever a started screen returns, so
        // the apply uses the latest id and token.
        if (AppConstants.users.size() != 0) {
            currentUser = AppConstants.users.get(0);
        }
    }

    @OnClick({R.id.tv_gain_sms, R.id.btn_forget_pay_pwd, R.id.btn_confirm_withdraw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gain_sms:
                final StringBuilder params = new StringBuilder();
                // The request text is phone=<phone>&smsType=cashCode, encrypted before
                // AppUtils.requestSmsCode sends it with the handler.
                params.append("phone=").append(phone).append("&smsType=cashCode");
                String sign = CipherUtil.encrypt(String.valueOf(params));//加密参数
                AppUtils.requestSmsCode(handler, this, tvGainSms, sign);
                break;
            case R.id.btn_forget_pay_pwd:
                IntentUtils.startActivity(this, ResetPayPwdFirstStepActivity.class);
                break;
            case R.id.btn_confirm_withdraw:
                // The code is checked with Validator.isSixDigits, so any format that method
                // accepts counts as a valid SMS code.
                if (!Validator.isSixDigits(smsCode)) {
                    ToastUtil.showLong(this, "请输入6位验证码");
                } else {
                    if (payPassword.length() != 6) {
                        ToastUtil.showLong(this, "请输入6位支付密码");
                    } else {
                        // Disabled before sending, so the apply cannot go out twice; what 2, or an
                        // edit to either field, enables it again.
                        btnConfirmWithdraw.setEnabled(false);
                        StringBuffer applyParams = new StringBuffer();
                        // Parameter order is user_id, money, cardId, accessToken, payPassword,
                        // cashCode; CipherUtil encrypts the whole string, and the outcome comes
                        // back on the handler.
                        applyParams.append("user_id=").append(currentUser.getId()).append("&money=")
                                .append(withdrawMoney).append("&cardId=").append(cardId).append("&accessToken=")
                                .append(currentUser.getAccessToken()).append("&payPassword=").append(payPassword)
                                .append("&cashCode=").append(smsCode);
                        CashApplyRequest cashApplyRequest = new CashApplyRequest(handler, this);
                        cashApplyRequest.applyCash(CipherUtil.encrypt(String.valueOf(applyParams)));
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks against the destroyed screen's label.
        if (smsTimer != null)
            smsTimer.cancel();
    }

    @OnTextChanged(R.id.et_pay_pwd)
    public void onTextChangedPayPwd(CharSequence s) {
        // Each edit stores the full text and its length, then re-evaluates the confirm button; the
        // SMS watcher below works the same way.
        payPassword = s.toString();
        payPasswordLength = payPassword.length();
        updateConfirmButton();
    }

    @OnTextChanged(R.id.et_gain_sms)
    public void onTextChangedSMSCode(CharSequence s) {
        smsCode = s.toString();
        smsCodeLength = smsCode.length();
        updateConfirmButton();
    }
}
