/*
 * A screen for binding a bank card. Three text handlers track the card number, phone and SMS code,
 * and each one rechecks whether the submit button can be enabled. Once eight or more card digits
 * are typed, the bank name is looked up and filled in. Both requesting an SMS code and submitting
 * the bind check the input, build a query string with the first cached user's id and access token,
 * encrypt it with CipherUtil, and hand it to a request object. Replies come back as Handler
 * messages in handleMessage, which starts the countdown, refreshes the cached bank list and closes
 * the screen. With no cached user, initView stops early and clicks do nothing.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.BankCardCacheRequest;
import com.fenvatia.waikuai.request.BankVersionRequest;
import com.fenvatia.waikuai.request.BindCardRequest;
import com.fenvatia.waikuai.request.UserInfoRequest;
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
import com.fenvatia.waikuai.view.SmoothScrollTo;

import org.greenrobot.eventbus.EventBus;

public class AddBankCardActivity extends BaseActivity {


    @BindView(R.id.et_bank_card)
    EditText etBankCard;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_gain_sms)
    EditText etGainSms;
    @BindView(R.id.tv_gain_sms)
    TextView tvGainSms;
    @BindView(R.id.btn_add_bank)
    Button btnAddBank;
    @BindView(R.id.sst_login_page)
    SmoothScrollTo sstLoginPage;
    @BindView(R.id.sv_login_page)
    ScrollView svLoginPage;
    @BindView(R.id.tv_real_message)
    TextView tvRealMessage;
    @BindView(R.id.btn_share)
    Button btnShare;

    private Intent intent;
    private Handler handler;

    /**
     * Created in initView only when a user exists: it runs 60 s, ticks every second and drives
     * tvGainSms.
     */
    private SmsCountDownTimer smsTimer;

    private String cardNumber;
    private int cardLength;
    private String bankName;
    private String lockedBankName;

    String phone;
    private int phoneLength;

    String smsCode;
    private int smsCodeLength;

    private User user;

    String bankVersion;

    /**
     * This checks lengths only; onClick does the full validation. For example, 16 card digits, 11
     * phone digits and a 6-character code enable the button, while a 5-character code disables it.
     */
    private void updateSubmitButton() {
        if (cardLength >= 15 && phoneLength == 11 && smsCodeLength == 6) {
            btnAddBank.setEnabled(true);
        } else {
            btnAddBank.setEnabled(false);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The binding nulls tvGainSms on unbind, so messages that arrive after the views are gone
        // are ignored.
        if (tvGainSms != null){
            switch (msg.what) {
                case 0:
                    smsTimer.start();
                    break;
                case 5:
                    tvGainSms.setText(R.string.get_sms_hint);
                    tvGainSms.setEnabled(true);
                    break;
                // Posts refresh events for other screens, returns result code 200 to the caller,
                // and closes this screen.
                case 8:
                    EventBus.getDefault().post(new BankManagerEntity());
                    EventBus.getDefault().post(new PersonalCenterActivity());

                    setResult(200);
                    finish();
                    break;
                // msg.obj holds a version string, which is compared with the stored "bankVersion"
                // (default "0"). For example, stored "0" and received "3" starts a re-cache. The
                // new version is saved only on message 26, so the cache is fetched again until
                // that message arrives.
                case 14:
                    //更新银行列表
                    bankVersion = (String) msg.obj;

                    String storedBankVersion = PreferenceUtil.getString("bankVersion", "0");
                    if (!bankVersion.equals(storedBankVersion)) {
                        new BankCardCacheRequest(this, handler).cacheBankCards();
                    }

                    break;
                case 16:
                    //获取个人信息
                    new UserInfoRequest(handler).fetchUserInfo();
                    break;
                case 26:
                    PreferenceUtil.putString("bankVersion", bankVersion);
                    break;
            }
        }

    }

    @Override
    protected void initView() {

        setupStatusBar();
        setTitleText("添加银行卡");
        if (getStatusBarHeight() == -1)
            sstLoginPage.setBackgroundResource(R.drawable.activity_black);

        btnShare.setVisibility(View.VISIBLE);
        btnShare.setText("银行限额");
        intent = new Intent();
        // The request objects reply through this handler, which is why their messages reach
        // handleMessage.
        handler = getHandler();

        TextFormatters.addPhoneFormatter(etPhone);//电话号码格式化
        TextFormatters.addBankCardFormatter(etBankCard);//银行卡号格式化

        // Returning here leaves user, smsTimer and bindCardRequest null, so onClick keeps the same
        // empty-list guard.
        if (AppConstants.users.size() == 0) {
            return;
        }
        user = AppConstants.users.get(0);

        tvRealMessage.setText(user.getRealName() + "(" + user.getCertNo() + ")");

        smsTimer = new SmsCountDownTimer(60 * 1000, 1000, tvGainSms);

        /**
         * 绑定银行卡的业务层
         */
        bindCardRequest = new BindCardRequest(handler, this);

        /**
         * 更新银行卡的业务层
         */
        new BankVersionRequest(this, handler).checkBankVersion();
    }

    private BindCardRequest bindCardRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a result with request code 600, the SMS button is re-enabled and the first cached
        // user is read again.
        if (requestCode == 600) {
            tvGainSms.setEnabled(true);
            tvGainSms.setText(R.string.get_sms_hint);
            user = AppConstants.users.get(0);
        }
    }


    @OnClick({R.id.tv_gain_sms, R.id.btn_add_bank, R.id.btn_share})
    public void onClick(View view) {

        if (AppConstants.users.size() == 0) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_share:
                intent.setClass(this, BankQuotaActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_gain_sms:
                // Checks run in order (card, phone, matched bank name), and the first failure
                // shows a toast and stops.
                if (!Validator.isBankCard(cardNumber)) {
                    ToastUtil.showLong(this, "请输入正确的卡号");
                    return;
                }
                if (!Validator.isMobile(phone)) {
                    ToastUtil.showLong(this, "请输入正确的手机号码");
                    return;
                }

                if (TextUtils.isEmpty(bankName)) {
                    ToastUtil.showLong(this, "不支持该银行");
                    return;
                }
                // Plain form "user_id=…&phone=…&account=…&accessToken=…" before encryption, with
                // the card and phone already stripped of dashes.
                StringBuilder builder = new StringBuilder();
                builder.append("user_id=").append(user.getId())
                        .append("&phone=").append(phone)
                        .append("&account=").append(cardNumber)
                        .append("&accessToken=").append(user.getAccessToken());
                String bindParamsEncrypt = CipherUtil.encrypt(String.valueOf(builder));

                AppUtils.requestBindCardCode(handler, this, tvGainSms, bindParamsEncrypt);
                break;
            case R.id.btn_add_bank:
                if (!Validator.isBankCard(cardNumber)) {
                    ToastUtil.showLong(this, "请输入正确的卡号");
                    return;
                }
                if (!Validator.isMobile(phone)) {
                    ToastUtil.showLong(this, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    ToastUtil.showLong(this, "不支持该银行");
                    return;
                }
                // The SMS code is only checked on submit, since requesting the code does not need
                // it.
                if (!Validator.isSixDigits(smsCode)) {
                    ToastUtil.showLong(this, "请输入6位数的短信验证码");
                    return;
                }
                // Same fields as the code request, plus validCode placed second.
                builder = new StringBuilder();
                builder.append("user_id=").append(user.getId())
                        .append("&validCode=").append(smsCode)
                        .append("&phone=").append(phone)
                        .append("&account=").append(cardNumber)
                        .append("&accessToken=").append(user.getAccessToken());
                String params = CipherUtil.encrypt(String.valueOf(builder));
                bindCardRequest.bindCard(params);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initView returned early. Cancelling stops ticks from reaching a destroyed
        // screen.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
    }

    @OnTextChanged(R.id.et_bank_card)
    public void onTextChanged(CharSequence s) {
        // Dashes in the field are display formatting and are removed, so "6222-0212-3456-7890"
        // becomes 16 digits.
        cardNumber = s.toString().replace("-", "");
        cardLength = cardNumber.length();
        updateSubmitButton();
        // getBankName's result is cut at the first "-", so "X-Y" fills in "X". If the result has
        // no "-", substring throws; the exception is logged and bankName keeps the uncut lookup
        // result.
        if (cardLength >= 8) {
            try {
                bankName = Validator.getBankName(cardNumber);
                if (bankName != null && lockedBankName == null) {
                    bankName = bankName.substring(0, bankName.indexOf("-"));
                    etBankName.setText(bankName);
                }
            } catch (Exception ex) {
                ExceptionLogger.log(ex);
            }


        } else {
            // Below eight digits, the bank field is cleared and shows a waiting hint.
            lockedBankName = null;
            etBankName.setText("");
            etBankName.setHint("等待匹配");
        }

    }

    @OnTextChanged(R.id.et_phone)
    public void onTextChangedPhone(CharSequence s) {
        phone = s.toString().replace("-", "");
        phoneLength = phone.length();
        updateSubmitButton();
    }

    @OnTextChanged(R.id.et_gain_sms)
    public void onTextChangedSMSCode(CharSequence s) {
        // The SMS code is kept exactly as typed, without removing dashes.
        smsCode = s.toString();
        smsCodeLength = smsCode.length();
        updateSubmitButton();
    }
}
