/*
 * First withdrawal screen: it loads the user's withdrawable balance, fee rate, remaining
 * withdrawal counts and bank cards, lets the user pick a card and type an amount, checks that
 * amount and works out the fee text, then opens WithdrawSecondStepActivity with these values.
 * initView encrypts the user id and token with CipherUtil and asks CashIndexRequest to load. The
 * reply arrives on the activity handler as message 13, which fills the counters and picks the
 * first card. Results from the second step and the add-card screen come back under request code
 * 600, and each one either reloads the data or closes this screen.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.CashIndexRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.dialog.ChooseBankCardDialog;
import com.fenvatia.waikuai.dialog.DialogConfirmCancel;
import com.fenvatia.waikuai.dialog.HintUserDialog;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.entity.UserBankMessageEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 提现第一步 填写数据提现 用户可以选填提现金额，显示用户银行卡信息
 *
 */
public class WithdrawFirstStepActivity extends BaseActivity implements ChooseBankCardDialog.OnBankCardClickListener, DialogConfirmCancel.OnActionListener {
    @BindView(R.id.iv_bank_log)
    ImageView ivBankLog;
    @BindView(R.id.tv_bank_message)
    TextView tvBankMessage;
    @BindView(R.id.tv_withdraw_hint)
    TextView tvWithdrawHint;
    @BindView(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @BindView(R.id.tv_can_withdraw)
    TextView tvCanWithdraw;
    @BindView(R.id.btn_change_bank)
    ImageButton btnChangeBank;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.btn_share)
    Button btnShare;

    private RequestManager glideRequestManager;
    private String bankLogo;
    /**
     * Card label shown on screen and passed to the second step; selectBankCard builds it from the
     * bank name plus the card number in parentheses.
     */
    private String bankDisplayText;
    private Handler handler;
    User currentUser;
    /**
     * The same list object is handed to CashIndexRequest and to the bank card dialog; onClick
     * treats an empty list as no data loaded yet.
     */
    private ArrayList<UserBankMessageEntity> userBankCards;
    ChooseBankCardDialog bankCardDialog;
    private CashIndexRequest cashIndexRequest;
    /**
     * freeCashTimes, canCashTimes, canCashMoney and feeRate are set only when message 13 arrives;
     * until then the ints are 0 and canCashMoney is null.
     */
    private int freeCashTimes;
    private int canCashTimes;
    private Double canCashMoney;
    private String feeRate;
    private DialogConfirmCancel confirmDialog;
    /**
     * One Intent is reused for every screen this activity opens; setClass changes only its target,
     * so extras added earlier stay on it.
     */
    private Intent intent;
    private String withdrawMoney;
    private String withdrawFeeText;
    /**
     * Pattern #0.00 always prints two decimals, e.g. 5 becomes 5.00 and 0.5 becomes 0.50.
     */
    private DecimalFormat moneyFormat;
    /**
     * Card currently chosen; its card id is marked as selected in the picker dialog and goes to
     * the second step as CARD_ID.
     */
    private UserBankMessageEntity curUserBankMessage;
    /**
     * Encrypted user_id/accessToken query string, reused for each reload of the cash index.
     */
    private String signedParams;

    /**
     * 自定义点击事件
     *
     * @param view 响应事件的View
     */
    @Override
    public void onItemClick(View view, int position) {
        // Callback from ChooseBankCardDialog. Tapping a card row selects the card at that
        // position. The change button opens AddBankCardActivity under request code 600, and its
        // result is handled in onActivityResult.
        switch (view.getId()) {
            case R.id.rl_user_bank:
                selectBankCard(position);
                break;
            case R.id.change_bank_btn:
                intent.setClass(this, AddBankCardActivity.class);
                startActivityForResult(intent, 600);
                break;
        }
    }

    @OnTextChanged(R.id.et_withdraw_money)
    public void addTextWatch(CharSequence s) {
        AppUtils.limitDecimalInput(etWithdrawMoney, s);
        // The withdraw button is enabled as soon as the field holds at least one character; the
        // amount itself is checked only on click.
        if (etWithdrawMoney.getText().toString().length() >= 1) {
            btnWithdraw.setEnabled(true);
        } else {
            btnWithdraw.setEnabled(false);
        }
    }

    @Override
    protected void initView() {
        setTitleText("提现");
        setupStatusBar();
        // 分享按钮用作提现规则入口
        btnShare.setText("提现规则");
        btnShare.setVisibility(View.VISIBLE);
        // 夜间模式背景
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        glideRequestManager = Glide.with(this);
        intent = new Intent();
        handler = getHandler();
        moneyFormat = new DecimalFormat("#0.00");

        userBankCards = new ArrayList<>();
        // All loading depends on a logged-in user at index 0; with an empty user list
        // cashIndexRequest stays null and nothing is requested.
        if (AppConstants.users.size() != 0) {
            currentUser = AppConstants.users.get(0);
            //设置HTTP请求参数数据
            final String params = "user_id=" + currentUser.getId() + "&accessToken=" + currentUser.getAccessToken();
            signedParams = CipherUtil.encrypt(params);
            // The request gets the activity handler and the shared card list, and reports back to
            // handleMessage.
            cashIndexRequest = new CashIndexRequest(this, handler, userBankCards);
            checkAccountAndLoad();
        }
    }

    /**
     * 检测当前能否提现，能则请求银行卡数据，否则弹出提示
     */
    private void checkAccountAndLoad() {
        // Inside the night window no request is sent, so no loading dialog is shown either.
        if (AppUtils.isNightTimeWindow()) {
            new HintUserDialog(this).show();
        } else {
            LoadingDialog.showLoading(this);//显示请求加载中
            cashIndexRequest.loadCashIndex(signedParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_first;
    }

    @OnClick({R.id.btn_withdraw, R.id.btn_change_bank, R.id.btn_share})
    public void onClick(View v) {
        double servicePrice = 2.0;
        // While the card list is empty, every button, including the rules link, only shows the
        // no-network toast.
        if (userBankCards.size() == 0) {
            ToastUtil.showLong(this, R.string.no_network);
        } else {
            switch (v.getId()) {
                case R.id.btn_share:
                    intent.setClass(this, ProgressWebViewActivity.class);
                    intent.putExtra("url", ApiUrls.webHost + "article/withdraw.html");
                    intent.putExtra("title", "提现规则");
                    startActivity(intent);
                    break;
                case R.id.btn_change_bank:
                    AppUtils.hideSoftInput(this, v);
                    // Opens the card picker in bank-card mode with the current card id marked; a
                    // choice comes back through onItemClick.
                    bankCardDialog = new ChooseBankCardDialog(this, ChooseBankCardDialog.MODE_BANK_CARD, userBankCards, null, curUserBankMessage.getCardId(), 0);
                    bankCardDialog.setOnBankCardClickListener(this);
                    bankCardDialog.show();
                    break;
                case R.id.btn_withdraw:
                    withdrawMoney = etWithdrawMoney.getText().toString();

                    // Checks run in a fixed order and stop at the first failure: remaining count,
                    // empty input, the minimum of 2, then the withdrawable balance.
                    if (canCashTimes <= 0) {
                        ToastUtil.showLong(this, "您今天提现次数已达3次");
                    } else {
                        if (TextUtils.isEmpty(withdrawMoney)) {
                            ToastUtil.showLong(this, "请输入提现金额");
                        } else {
                            if (Double.parseDouble(withdrawMoney) < 2) {
                                ToastUtil.showLong(this, "提现金额最低两元起");
                            } else {
                                if (Double.parseDouble(withdrawMoney) > canCashMoney) {
                                    ToastUtil.showLong(this, "可提现金额不足");
                                } else {
                                    // With free withdrawals left, the fee label is the free text.
                                    // Otherwise the fee is amount times feeRate, clamped to the
                                    // range 2 to 50. At a rate of 0.01, 100 gives 1, raised to
                                    // 2.00; 500 gives 5.00; 10000 gives 100, cut to 50.00.
                                    if (freeCashTimes > 0) {
                                        withdrawFeeText = "免费";
                                    } else {
                                        double fee = Double.parseDouble(withdrawMoney) * Double.parseDouble(feeRate);
                                        if (fee <= servicePrice) {
                                            fee = servicePrice;
                                        } else if (fee >= 50.0) {
                                            fee = 50.0;
                                        }
                                        withdrawFeeText = String.valueOf(moneyFormat.format(fee));
                                    }
                                    // If AppUtils.getAmountRewardLevel returns a level other than
                                    // the user's current one, a confirm dialog (type 8, showing
                                    // that level) opens first, and onAction moves to the second
                                    // step on confirm.
                                    int applyUserLevel = AppUtils.getAmountRewardLevel(currentUser.getTotalAccount(), withdrawMoney, currentUser.getUserLevel());
                                    if (applyUserLevel != currentUser.getUserLevel()) {
                                        confirmDialog = new DialogConfirmCancel(this, 8, String.valueOf(applyUserLevel));
                                        confirmDialog.setListener(this);
                                        confirmDialog.show();
                                    } else {
                                        goToSecondStep();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Passes the amount reformatted to two decimals, together with the fee text and card details;
     * the keys must match the ones WithdrawSecondStepActivity reads in initView. Request code 600
     * lets a finished withdrawal return result 400 here.
     */
    private void goToSecondStep() {
        intent.setClass(this, WithdrawSecondStepActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WITHDRAW_MONEY", moneyFormat.format(Double.parseDouble(withdrawMoney)));
        bundle.putInt("FREE_CASH_TIMES", freeCashTimes);
        bundle.putString("FREE_RATE", withdrawFeeText);
        bundle.putString("BANK_LOG", bankLogo);
        bundle.putString("BANK_MESSAGE", bankDisplayText);
        bundle.putString("CARD_ID", curUserBankMessage.getCardId());
        intent.putExtras(bundle);
        startActivityForResult(intent, 600);

        AppUtils.hideSoftInput(this, btnWithdraw);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The bound views are null after unbinding, so messages that arrive once the screen is
        // torn down are ignored.
        if (etWithdrawMoney != null) {
            switch (msg.what) {
                case 13:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        feeRate = bundle.getString("feeRate");
                        String freeTimes = bundle.getString("freeCashTimes");
                        String canCashTime = bundle.getString("canCashTimes");
                        String canCashMoneyText = bundle.getString("canCashMoney");
                        // All values arrive as strings in the bundle and are parsed here; the
                        // balance is shown with two decimals and the first card is selected by
                        // default.
                        freeCashTimes = Integer.parseInt(freeTimes);
                        canCashTimes = Integer.parseInt(canCashTime);
                        canCashMoney = Double.parseDouble(canCashMoneyText);
                        tvCanWithdraw.setText(moneyFormat.format(canCashMoney));
                        etWithdrawMoney.setHint("本月还可免费提现" + freeCashTimes + "次");//设置提现金额输入框提示文本
                        selectBankCard(0);
                    }
                    break;
            }
        }
    }

    private void selectBankCard(int position) {
        // Positions outside the list are ignored, so selecting 0 on an empty list changes nothing.
        if (position < userBankCards.size()) {
            curUserBankMessage = userBankCards.get(position);
            bankDisplayText = curUserBankMessage.getBankName() + " ( 尾号" + curUserBankMessage.getCardNo() + " )";
            bankLogo = curUserBankMessage.getBankLogo();
            glideRequestManager.load(bankLogo).into(ivBankLog);
            tvBankMessage.setText(bankDisplayText);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under 600 come from both AddBankCardActivity and WithdrawSecondStepActivity.
        switch (requestCode) {
            case 600:
                switch (resultCode) {
                    // 200 repeats the full check, including the night-window hint and the loading
                    // dialog.
                    case 200:
                        checkAccountAndLoad();
                        break;
                    case 300:
                        // 300 reads the first user again and re-encrypts the parameters, so the
                        // reload uses that user's current id and token; no loading dialog is
                        // shown.
                        currentUser = AppConstants.users.get(0);
                        //设置HTTP请求参数数据
                        final String params = "user_id=" + currentUser.getId() + "&accessToken=" + currentUser.getAccessToken();
                        signedParams = CipherUtil.encrypt(params);
                        cashIndexRequest.loadCashIndex(signedParams);
                        break;
                    case 400:
                        // 400 is what WithdrawSecondStepActivity sets after a successful apply;
                        // this screen then passes 300 to its own caller and closes.
                        setResult(300);
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onAction(View view, int position) {
        // Confirm has no break, so it falls through: after starting the second step, the dialog is
        // dismissed just as on cancel.
        switch (view.getId()) {
            case R.id.btn_confirm:
                goToSecondStep();
            case R.id.btn_cancel:
                confirmDialog.dismiss();
                break;
        }
    }
}
