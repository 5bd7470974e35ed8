package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.BankCardCacheRequest;
import com.fenvatia.waikuai.request.BankCardRequest;
import com.fenvatia.waikuai.request.BankVersionRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.util.SmsCountDownTimer;
import com.fenvatia.waikuai.util.TextFormatters;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;
import com.fenvatia.waikuai.entity.BankManagerEntity;
import com.fenvatia.waikuai.entity.User;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

// Screen for replacing the bound bank card
public class ReplaceTheBankCardActivity extends BaseActivity {
    /**
     * Replaces the bound card: shows the current card and holder, checks the new card number and
     * phone, asks for an SMS code, then binds the card with that code.
     */
    @BindView(R.id.iv_current_bank_log)
    ImageView ivCurrentBankLog;
    @BindView(R.id.tv_current_bank_message)
    TextView tvCurrentBankMessage;
    @BindView(R.id.tv_cardholder_message)
    TextView tvCardholder;
    @BindView(R.id.et_input_bank_card)
    EditText etInputBankCard;
    @BindView(R.id.et_opening_bank_message)
    EditText etOpeningBankMessage;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_gain_sms)
    EditText etGainSms;
    @BindView(R.id.tv_gain_sms)
    TextView tvGainSms;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    private BankCardRequest replaceBankRequest;
    private String phoneNumber;
    private String smsCode;
    private String bankCardNumber;
    private int phoneLength;
    private int smsCodeLength;
    private int cardNumberLength;
    private SmsCountDownTimer countDownTimer;
    private Handler handler;
    RequestManager glideManager;
    String bankName;
    String bankLogo;
    String bankVersion;
    private BankManagerEntity bankInfo;
    private User user;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null tvGainSms means the views are already unbound, so late messages are ignored.
        if (tvGainSms != null) {
            switch (msg.what) {
                case 0:
                    // What 0 means comes from the request classes; here it starts the 60-second
                    // countdown on the SMS button.
                    countDownTimer.start();
                    break;
                case 5:
                    tvGainSms.setText(R.string.get_sms_hint);
                    tvGainSms.setEnabled(true);
                    break;
                case 4:
                    BankManagerEntity entity = new BankManagerEntity();
                    // Posts an empty entity as a refresh signal and returns 200 to the caller
                    // before closing.
                    EventBus.getDefault().post(entity);
                    setResult(200);
                    finish();
                    break;
                case 14:// Compare version numbers
                    bankVersion = (String) msg.obj;
                    // A missing local version defaults to "0", so the first check always refreshes
                    // the card cache.
                    String localVersion = PreferenceUtil.getString("bankVersion", "0");
                    if (!bankVersion.equals(localVersion)) {
                        BankCardCacheRequest cacheCardRequest = new BankCardCacheRequest(this, handler);
                        cacheCardRequest.cacheBankCards();
                    }
                    break;
                // After caching bank cards, cache version number
                case 26:
                    // The version is saved only after the cache request reports success, so a
                    // failed download is retried next time.
                    PreferenceUtil.putString("bankVersion", bankVersion);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        setTitleText("更换银行卡");
        setupStatusBar();
        if (getStatusBarHeight() == -1) lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        handler = getHandler();
        // The screen needs the BANK_MESSAGE extra; without it the next lines throw.
        bankInfo = (BankManagerEntity) getIntent().getSerializableExtra("BANK_MESSAGE");
        glideManager = Glide.with(this);
        glideManager.load(bankInfo.getBankLogo()).into(ivCurrentBankLog);
        tvCurrentBankMessage.setText(bankInfo.getBankName() + " (" + bankInfo.getBankCard() + ")");
        // With no logged-in user the timer, formatters and requests are never made, and onClick
        // does nothing.
        if (AppConstants.users.size() != 0) {
            user = AppConstants.users.get(0);
            tvCardholder.setText(user.getRealName() + " (" + user.getCertNo() + ")");
            // 60000 ms total, ticking every 1000 ms, which gives a 60-second countdown on the SMS
            // button.
            countDownTimer = new SmsCountDownTimer(60000L, 1000L, tvGainSms);
            TextFormatters.addPhoneFormatter(etPhone);
            TextFormatters.addBankCardFormatter(etInputBankCard);
            replaceBankRequest = new BankCardRequest(handler, this);
            BankVersionRequest bankVersionRequest = new BankVersionRequest(this, handler);
            bankVersionRequest.checkBankVersion();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_the_bank;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 600 with result 300 means the user list was refreshed elsewhere, so reload the
        // user and re-enable the SMS button.
        if (requestCode == 600 && resultCode == 300) {
            user = AppConstants.users.get(0);
            tvGainSms.setText(R.string.get_sms_hint);
            tvGainSms.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_gain_sms, R.id.btn_confirm})
    public void onClick(View view) {
        if (AppConstants.users.size() != 0) {
            switch (view.getId()) {
                case R.id.tv_gain_sms:// get verification code
                    if (!Validator.isMobile(phoneNumber)) {
                        ToastUtil.showLong(this, "请输入正确的手机号码");
                    } else if (!Validator.isBankCard(bankCardNumber)) {
                        ToastUtil.showLong(this, "请输入正确的卡号");
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("user_id=").append(user.getId()).append("&cardId=")
                                .append(bankInfo.getCardId()).append("&phone=").append(phoneNumber)
                                .append("&account=").append(bankCardNumber).append("&accessToken=")
                                .append(user.getAccessToken());
                        String value = CipherUtil.encrypt(String.valueOf(stringBuilder));
                        AppUtils.requestFindPwdCode(handler, this, tvGainSms, value);
                    }
                    break;
                case R.id.btn_confirm:
                    // The 6-digit SMS code is checked with the postal-code validator.
                    if (!Validator.isPostalCode(smsCode)) {
                        etGainSms.setError("请输入正确的验证码");
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append("user_id=").append(user.getId()).append("&cardId=")
                                .append(bankInfo.getCardId()).append("&phone=").append(phoneNumber)
                                .append("&account=").append(bankCardNumber).append("&validCode=")
                                .append(smsCode).append("&accessToken=").append(user.getAccessToken());
                        String value = CipherUtil.encrypt(String.valueOf(builder));
                        replaceBankRequest.bindCard(value);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void updateConfirmButton() {
        // Example: a 16-digit card, 11-digit phone and 6-digit code enable confirm; a 14-digit
        // card does not.
        if (cardNumberLength >= 15 && phoneLength == 11 && smsCodeLength == 6) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnTextChanged(R.id.et_phone)
    public void onTextChangePhone(CharSequence phone) {
        // The formatters insert '-' separators, so they are removed before counting length or
        // sending.
        phoneNumber = phone.toString().replace("-", "");
        phoneLength = phoneNumber.length();
        updateConfirmButton();
    }

    @OnTextChanged(R.id.et_gain_sms)
    public void onTextChangeSMSCode(CharSequence code) {
        smsCode = code.toString();
        smsCodeLength = smsCode.length();
        updateConfirmButton();
    }

    @OnTextChanged(R.id.et_input_bank_card)
    public void onTextChanged(CharSequence card) {
        bankCardNumber = card.toString().replace("-", "");
        cardNumberLength = bankCardNumber.length();
        updateConfirmButton();
        // Bank lookup starts at 8 digits. bankLogo acts as a "matched already" flag, so the bank
        // name is resolved once until the number drops below 8 digits.
        if (cardNumberLength >= 8) {
            bankName = Validator.getBankName(card.toString().replace("-", ""));
            if (bankName != null && bankLogo == null) {
                // The name returned by the lookup holds a '-' followed by more text; only the part
                // before the '-' is kept. Without a '-', indexOf gives -1 and substring throws.
                bankName = bankName.substring(0, bankName.indexOf("-"));
                etOpeningBankMessage.setText(bankName);
                JSONObject bankDetails = Validator.getBankDetails(bankName);
                if (bankDetails != null) {
                    try {
                        bankLogo = bankDetails.getString("bankLogo");
                    } catch (JSONException e) {
                        ExceptionLogger.log(e);
                    }
                }
            }
        } else {// 清除卡信息。
            // Resetting bankLogo lets the next card number look the bank up again.
            bankLogo = null;
            etOpeningBankMessage.setText("");
            etOpeningBankMessage.setHint("等待匹配");
        }
    }

}
