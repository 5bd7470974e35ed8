/*
 * Lets the user pick a payment source (a bound bank card or the account balance), enter an amount
 * and start a purchase. initView reads the intent extras and builds an encrypted request from the
 * first cached user, then calls loadBankCards, which passes the shared bankCards list to
 * InvestIndexRequest; handler message 13 brings back balance and limit data and picks the default
 * source through showBankCard. onClick checks the amount against maxInvestmentAmount and
 * minInvestment, which showBankCard sets, and routes by cardId: "-1" pays from balance through
 * PayPasswordViewDialog, any other value opens InvestmentSecondStepActivity, optionally after a
 * prompt dialog. Results for request code 600 either reload the data or close this screen.
 */
package com.fenvatia.waikuai.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.InvestIndexRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.dialog.ChooseBankCardDialog;
import com.fenvatia.waikuai.dialog.DialogConfirmCancel;
import com.fenvatia.waikuai.dialog.HintUserDialog;
import com.fenvatia.waikuai.dialog.PayPasswordViewDialog;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.entity.UserBankMessageEntity;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Listens to the bank-card chooser for a new payment source and to DialogConfirmCancel for the
 * answer to the purchase prompt.
 */
public class InvestmentFirstStepActivity extends BaseActivity implements ChooseBankCardDialog.OnBankCardClickListener, DialogConfirmCancel.OnActionListener {
    @BindView(R.id.tv_predict_money)
    TextView tvPredictMoney;
    @BindView(R.id.tv_can_investment_money)
    TextView tvCanInvestmentMoney;
    @BindView(R.id.iv_bank_log)
    ImageView ivBankLog;
    @BindView(R.id.tv_bank_message)
    TextView tvBankMessage;
    @BindView(R.id.tv_investment_maximum_cash)
    TextView tvInvestmentMaximumCash;
    @BindView(R.id.et_investment_cash)
    EditText etInvestmentCash;
    @BindView(R.id.smooth_scroll_to)
    RelativeLayout smoothScrollTo;
    @BindView(R.id.btn_investment)
    Button btnInvestment;
    @BindView(R.id.btn_share)
    Button btnShare;
    User user;
    /**
     * Created in initView only when AppConstants.users is non-empty.
     */
    private InvestIndexRequest bankCardLoader;
    private Handler handler;
    /**
     * Upper bound for the amount: the selected card's trade limit, or tradeLimit from message 13
     * when paying from balance.
     */
    private double maxInvestmentAmount;
    /**
     * While this list is empty, onClick rejects every button with the no-network toast.
     */
    private ArrayList<UserBankMessageEntity> bankCards;
    String requestParams;
    ChooseBankCardDialog bankCardDialog;
    /**
     * Always two decimals, e.g. 1234.5 formats as "1234.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    private String balanceRemark;
    /**
     * Sentinel card id for balance payment; onClick compares cardId with it, and the switch there
     * matches the same literal "-1", so both must change together.
     */
    String balanceCardId = "-1";
    private String cardId;
    private String investmentMoney;
    private int lockDay;
    private UserBankMessageEntity selectedBank;
    private String bankLogo;
    String bankMessage;
    private String tradeLimit;
    /**
     * 100 for a bank card and 1 for the balance, set by showBankCard.
     */
    private int minInvestment;
    /**
     * When non-empty, card payments show this text in a confirm dialog before the second step.
     */
    private String prompt;
    private DialogConfirmCancel confirmDialog;
    private Intent intent;
    /**
     * The "payment" extra; null makes showBankCard select the first card, and any non-null value
     * selects the balance.
     */
    String paymentType;
    String taskArgs;

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View itemView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(itemView.getWindowToken(), 0);
    }

    /**
     * A null cardId with a non-empty list selects the card at position; a non-null cardId, or an
     * empty list, selects the balance. Example: a card limit of "50000" gives the hint
     * "100≤购买金额≤50000.0", because a double is concatenated; a limit of "80" is below 100, so the
     * hint becomes "100元起购".
     */
    private void showBankCard(String cardId, int position) {
        if (cardId == null && bankCards.size() != 0) {
            selectedBank = bankCards.get(position);
            bankLogo = selectedBank.getBankLogo();
            Glide.with(this).load(bankLogo).into(ivBankLog);
            bankMessage = selectedBank.getBankName() + " ( 尾号" + selectedBank.getCardNo() + " )";
            tvBankMessage.setText(bankMessage);
            this.cardId = selectedBank.getCardId();
            // Double.parseDouble throws on a null or non-numeric limit.
            maxInvestmentAmount = Double.parseDouble(selectedBank.getTradeLimmit());
            minInvestment = 100;
            if (maxInvestmentAmount >= 100) {
                etInvestmentCash.setHint("100≤购买金额≤" + maxInvestmentAmount);
            } else {
                etInvestmentCash.setHint("100元起购");
            }
        } else {
            //用户余额
            minInvestment = 1;
            // tradeLimit is only set by message 13, so the balance branch depends on that message
            // having arrived.
            maxInvestmentAmount = Double.parseDouble(tradeLimit);
            ivBankLog.setImageResource(R.mipmap.icon_balance_investment);
            tvBankMessage.setText("账户余额 ( " + balanceRemark + " )");
            // Stores the sentinel, so onClick's switch takes the balance path.
            this.cardId = balanceCardId;
            etInvestmentCash.setHint("一元起购");
        }
    }

    /**
     * 加载用户已绑定的银行卡列表
     */
    private void loadBankCards() {
        // In the night window only a hint dialog appears and no request is sent, so the list and
        // limits keep their earlier values.
        if (AppUtils.isNightTimeWindow()) {
            new HintUserDialog(InvestmentFirstStepActivity.this).show();
        } else {
            LoadingDialog.showLoading(this);
            // The result comes back through the handler as message 13.
            bankCardLoader.loadInvestIndex(bankCards, requestParams);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // ViewBinding.unbind nulls the bound views, so this check drops messages that arrive after
        // unbinding.
        if (tvPredictMoney != null) {
            switch (msg.what) {
                //查询投资界面状态
                case 13:
                    Bundle bundle = msg.getData();
                    // 用户余额
                    balanceRemark = bundle.getString("remark");
                    tradeLimit = bundle.getString("tradeLimit");
                    String canTradeAmount = bundle.getString("canTradeAmount");
                    prompt = bundle.getString("prompt");
                    //默认显示第一张银行卡
                    showBankCard(paymentType, 0);
                    tvCanInvestmentMoney.setText("可购金额：" + canTradeAmount + "元");
                    break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ray_accoumt://用户余额
                // The balance text carries a "元" suffix; for example "0.80元" parses to 0.8, which
                // is below 1, so the selection stays unchanged.
                if (Double.parseDouble(balanceRemark.replace("元", ""))>=1){
                    // Any non-null string selects the balance.
                    showBankCard("accoumnt", 0);
                }
                break;
            case R.id.change_bank_btn:
                // The result returns to onActivityResult under request code 600.
                intent.setClass(this, AddBankCardActivity.class);
                startActivityForResult(intent, 600);
                break;
            case R.id.rl_user_bank://用户银行卡列表
                // A null cardId selects the card at this position.
                showBankCard(null, position);
                break;
        }
    }

    /**
     * Called on every edit by the binding's TextWatcher. The estimate is amount × 8.88 / 36500;
     * for example 10000 gives 2.4328…, which shows as "2.43".
     */
    @OnTextChanged(R.id.et_investment_cash)
    public void addTextWatch(CharSequence s) {
        AppUtils.limitDecimalInput(etInvestmentCash, s);
        if (!TextUtils.isEmpty(etInvestmentCash.getText().toString())) {
            tvPredictMoney.setText(moneyFormat.format(Double.parseDouble(s.toString()) * 8.88 / 36500));
        } else {
            tvPredictMoney.setText("0.00");
        }
        // Any non-empty text enables the button; the range checks happen in onClick.
        if (etInvestmentCash.getText().toString().length() >= 1) {
            btnInvestment.setEnabled(true);
        } else {
            btnInvestment.setEnabled(false);
        }
    }

    @Override
    protected void initView() {
        setTitleText("立即购买");
        setupStatusBar();
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setText("银行限额");
        if (getStatusBarHeight() == -1) {
            smoothScrollTo.setBackgroundResource(R.drawable.activity_black);
        }
        handler = getHandler();
        paymentType = getIntent().getStringExtra("payment");
        taskArgs = getIntent().getStringExtra("taskArgs");
        lockDay = getIntent().getIntExtra("LOCK_DAY", 0);
        if (taskArgs!=null&&!taskArgs.equals("0.00")){
            etInvestmentCash.setText(taskArgs);
            etInvestmentCash.setSelection(taskArgs.length());
        }
        // One Intent is reused for every navigation. Each use calls setClass, and extras added by
        // openSecondStep stay on it for later launches.
        intent = new Intent();
        bankCards = new ArrayList<>();
        tvInvestmentMaximumCash.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvInvestmentMaximumCash.getPaint().setAntiAlias(true);
        // With no cached user there is no loader and no request, so bankCards stays empty and
        // onClick rejects every button.
        if (AppConstants.users.size() != 0) {
            user = AppConstants.users.get(0);
            // The plain query is user_id, lockDay and accessToken before encryption;
            // onActivityResult rebuilds it in the same format.
            requestParams = CipherUtil.encrypt("user_id=" + user.getId() + "&lockDay=" + lockDay + "&accessToken=" + user.getAccessToken());
            bankCardLoader = new InvestIndexRequest(handler, this);
            loadBankCards();
        }
    }

    @OnClick({R.id.btn_change_bank, R.id.tv_investment_maximum_cash, R.id.btn_investment, R.id.btn_share})
    public void onClick(View view) {
        // This blocks all four buttons, including the bank-limit page, until the list has entries.
        if (bankCards.size() == 0) {
            ToastUtil.showLong(this, R.string.no_network);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_change_bank:
                hideKeyboard(view);
                //更换银行卡
                bankCardDialog = new ChooseBankCardDialog(this, ChooseBankCardDialog.MODE_PAYMENT, bankCards, balanceRemark, cardId, lockDay);
                bankCardDialog.setOnBankCardClickListener(this);
                bankCardDialog.show();
                break;
            case R.id.btn_share:
                intent.setClass(this, BankQuotaActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_investment_maximum_cash:
                // Example: a balance limit of 0.5 is below 1, so it shows "账户余额不足"; a card limit
                // of 80 is below 100, so it shows "银行卡限额不足".
                if (maxInvestmentAmount < minInvestment) {
                    ToastUtil.showLong(this, balanceCardId.equals(cardId) ? "账户余额不足" : "银行卡限额不足");
                } else {
                    // Fills in the limit with two decimals, e.g. 50000 becomes "50000.00".
                    etInvestmentCash.setText(String.valueOf(moneyFormat.format(maxInvestmentAmount)));
                    etInvestmentCash.setSelection(etInvestmentCash.getText().toString().length());
                }
                break;
            case R.id.btn_investment://立即购买
                TCAgent.onEvent(getApplicationContext(), "invest_page_purchase_button", "立即投资页-去理财");
                investmentMoney = etInvestmentCash.getText().toString();
                // The checks run in order: empty, above the maximum, below the minimum. With a
                // card limit of 50000, 60000 fails with "超过购买金额" and 50 fails with "购买金额最低100元起".
                if (TextUtils.isEmpty(investmentMoney)) {
                    ToastUtil.showLong(this, "请输入购买金额");
                    return;
                }
                //判断购买金额
                if (Double.parseDouble(investmentMoney) > maxInvestmentAmount) {
                    //账户余额不足
                    if (balanceCardId.equals(cardId)) {
                        ToastUtil.showLong(this, "账户余额不足");
                    } else {
                        ToastUtil.showLong(this, "超过购买金额");
                    }
                    return;
                }
                //判断购买金额是否低于起购金额
                if (Double.parseDouble(investmentMoney) < minInvestment) {
                    ToastUtil.showLong(this, "购买金额最低" + minInvestment + "元起");
                    return;
                }
                switch (cardId) {
                    //用户余额支付
                    case "-1":
                        // A balance payment stays on this screen and goes to the pay-password
                        // dialog with the amount as typed.
                        new PayPasswordViewDialog(this, 2, investmentMoney, null).show();
                        break;
                    //银行卡支付
                    default:
                        // A null or empty prompt skips the confirmation; otherwise the dialog's
                        // buttons come back through onAction.
                        if (TextUtils.isEmpty(prompt)) {
                            openSecondStep();
                        } else {
                            confirmDialog = new DialogConfirmCancel(this, 5, prompt);
                            confirmDialog.show();
                            confirmDialog.setListener(this);
                        }
                        hideKeyboard(view);
                        break;
                }
                break;
        }
    }

    /**
     * Reached only when cardId is a card id, which only the card branch of showBankCard sets
     * together with selectedBank. The amount is reformatted, e.g. "100" becomes "100.00". The
     * extra keys must match what InvestmentSecondStepActivity.initView reads.
     */
    private void openSecondStep() {
        intent.setClass(this, InvestmentSecondStepActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BANK_LOG", bankLogo);
        bundle.putString("BANK_MESSAGE", bankMessage);
        bundle.putString("INVESTMENT_MONEY", moneyFormat.format(Double.parseDouble(investmentMoney)));
        bundle.putString("BANK_ID", selectedBank.getCardId());
        bundle.putString("BIND_PHONE", selectedBank.getBindPhone());
        bundle.putInt("LOCK_DAY", lockDay);
        intent.putExtras(bundle);
        startActivityForResult(intent, 600);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_investment_first;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 reloads with the existing params, and 300 re-reads the first user and rebuilds them
        // first. 400 is what the second step sets after a successful payment; this screen passes
        // 300 to its own caller and closes.
        if (requestCode == 600) {
            switch (resultCode) {
                case 200:
                    loadBankCards();
                    break;
                case 300:
                    user = AppConstants.users.get(0);
                    requestParams = CipherUtil.encrypt("user_id=" + user.getId() + "&lockDay=" + lockDay + "&accessToken=" + user.getAccessToken());
                    loadBankCards();
                    break;
                case 400:
                    setResult(300);
                    finish();
                    break;
            }
        }
    }


    /**
     * btn_confirm has no break, so it falls through to btn_cancel: confirming opens the second
     * step and also dismisses the dialog.
     */
    @Override
    public void onAction(View v, int flags) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                openSecondStep();
            case R.id.btn_cancel:
                if (confirmDialog!=null){
                    confirmDialog.dismiss();
                }
                break;
        }
    }
}
