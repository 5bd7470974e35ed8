/*
 * Tests the buying and withdrawing screens under Robolectric, while creating the accounts, cards
 * and trades they need by calling the backend at ApiUrls.apiHost over HTTP. Each test usually
 * builds a user with setUpUser, which registers, sets a real name and pay password, and binds a
 * card, all through api(). It then copies that user into AppConstants.users and preferences with
 * signIn, so the screens see someone logged in. Screens are launched and followed through
 * AppDriver, and assertions read views, toasts, dialogs and started intents through Robolectric
 * shadows. Every test starts at noon, and some tests move the clock to reach the night window.
 */
package com.fenvatia.waikuai.ui;

import static com.fenvatia.waikuai.AppDriver.click;
import static com.fenvatia.waikuai.AppDriver.follow;
import static com.fenvatia.waikuai.AppDriver.launch;
import static com.fenvatia.waikuai.AppDriver.nextStarted;
import static com.fenvatia.waikuai.AppDriver.text;
import static com.fenvatia.waikuai.AppDriver.type;
import static com.fenvatia.waikuai.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.dialog.BalanceAfterShotsDialog;
import com.fenvatia.waikuai.dialog.HintUserDialog;
import com.fenvatia.waikuai.entity.InvestmentEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 39-48 (invest and withdraw) against the backend stand-in. The night window is read from
 * the local clock, so each test sets the default time zone to put the clock where it needs it.
 */
@SuppressWarnings("unchecked")
public class InvestJobsTest extends RunningApp {

    /**
     * The pay password that payPassword sets for every user and that every buy or withdrawal
     * sends. The wrong-password checks use other six-digit values such as 111111 and 654321.
     */
    private static final String PAY_PASSWORD = "123456";
    /**
     * One shared client serves every post call; its calls are synchronous, so each one blocks the
     * test thread until the backend replies.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();
    /**
     * Supplies the random ID-number suffix in realName and the random card account in bindCard for
     * each new user.
     */
    private static final Random RANDOM = new Random();

    /** A user at the stand-in: phone, id, token, and the first card's id once bound. */
    private static final class Acct {
        /**
         * register fills phone, id and token, and bindCard fills cardId and cardNo; cardNo holds
         * only the last four digits of the account, which bank() puts into the text the screens
         * show.
         */
        String phone, id, token, cardId, cardNo;
    }

    @Before
    public void setUp() {
        // Noon lies outside the 23:30 to 00:30 window checked further down, so screens load
        // normally unless a test moves the clock.
        AppDriver.clockAt(12, 0);
    }

    // ---- job 39

    @Test
    public void productDetailsShowTheRatesAndPageThroughTheInvestors() {
        Acct a = setUpUser("");
        // Eleven card buys of 101 to 111, so the newest is 111.00 and the oldest 101.00. That is
        // one more row than the first page of ten holds.
        for (int i = 1; i <= 11; i++) {
            invest(a, String.valueOf(100 + i), 0);
        }
        signIn(a);
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.ray_project_details);
        ProductDetailsSecondActivity details = (ProductDetailsSecondActivity) follow();
        waitFor(() -> text(details, R.id.tv_base_rate).equals("8.88"));
        assertTrue(text(details, R.id.tv_iv_product_presentation).startsWith("零钱包年化收益率8.88%"));
        assertEquals("+0.10", text(details, R.id.tv_add_rate));

        ListView list = details.findViewById(R.id.xlv_investment_user);
        waitFor(() -> rows(list).size() == 10);
        // Investor names show the phone masked by masked(); the newest buy comes first.
        assertEquals(masked(a.phone), rows(list).get(0).getUserId());
        assertEquals("111.00", rows(list).get(0).getUserMoney());
        // The first load-more brings the next page, whose first row here is the oldest buy,
        // 101.00.
        details.onLoadMore(); // what the list calls on a pull-up at its end
        waitFor(() -> rows(list).size() > 10);
        assertEquals("101.00", rows(list).get(10).getUserMoney());
        // The loop runs while the previous round grew the list. Each round remembers the size,
        // asks for one more page and waits for currentPage to rise, so the wait ends even when the
        // page adds nothing. It then checks that no row appears twice, keyed by id, money and
        // time. The loop stops after the first round in which the size stays the same.
        for (int size = 0; size < rows(list).size(); ) { // on to the end, where a pull-up adds nothing
            size = rows(list).size();
            int page = ProductDetailsSecondActivity.currentPage;
            details.onLoadMore();
            waitFor(() -> ProductDetailsSecondActivity.currentPage > page);
            Set<String> seen = new HashSet<>();
            for (InvestmentEntity row : rows(list)) {
                assertTrue("repeated row", seen.add(row.getUserId() + row.getUserMoney() + row.getUserCreateTime()));
            }
        }
    }

    private static List<InvestmentEntity> rows(ListView list) {
        // The ListView wraps its adapter in a HeaderViewListAdapter because of its header and
        // footer views, so the items are read from the wrapped adapter in list order.
        Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<InvestmentEntity> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((InvestmentEntity) adapter.getItem(i));
        }
        return rows;
    }

    // ---- job 40

    @Test
    public void buyingAsksForRealNameThenPayPasswordThenCardFirst() {
        ProductDetailsSecondActivity details = launch(ProductDetailsSecondActivity.class, null);
        click(details, R.id.btn_investment);
        // With nobody signed in, the buy button opens the login screen for a result with request
        // code 600 and login type 1007.
        assertEquals(600, shadowOf(details).getNextStartedActivityForResult().requestCode);
        Intent login = started(LoginActivity.class);
        assertEquals(1007, login.getIntExtra(AppConstants.loginTypeKey, 0));

        // The user is only registered here; real name, pay password and card are added one at a
        // time below.
        Acct a = register("");
        signIn(a);
        // The first tap after sign-in shows a dialog. Cancel must close it and start no screen.
        click(details, R.id.btn_investment);
        clickInDialog(R.id.btn_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
        // The gates are checked in this order. After each step signIn reloads the user from the
        // backend, because the screen reads the user from AppConstants.users rather than asking
        // the server.
        assertGate(details, "您尚未实名认证，是否去认证？", RealNameActivity.class);
        realName(a);
        signIn(a);
        assertGate(details, "您尚未设置支付密码，是否去设置？", SetPayPwdActivity.class);
        payPassword(a);
        signIn(a);
        assertGate(details, "您尚未绑定银行卡，是否去绑卡？", AddBankCardActivity.class);
        bindCard(a);
        signIn(a);
        click(details, R.id.btn_investment);
        // Once all three steps are done, the button goes to step one and passes LOCK_DAY 0.
        assertEquals(0, started(InvestmentFirstStepActivity.class).getIntExtra("LOCK_DAY", -1));
    }

    private static void assertGate(ProductDetailsSecondActivity details, String prompt, Class<?> screen) {
        // Taps buy, reads the prompt from the latest dialog's tv_content, confirms, and expects
        // the given screen to be the next one started.
        click(details, R.id.btn_investment);
        assertEquals(prompt, dialogText());
        clickInDialog(R.id.btn_confirm);
        started(screen);
    }

    // ---- job 41

    @Test
    public void buyStepOneLoadsTheCardAndChecksTheAmount() {
        Acct a = setUpUser("");
        signIn(a);
        ProductDetailsSecondActivity details = launch(ProductDetailsSecondActivity.class, null);
        click(details, R.id.btn_investment);
        InvestmentFirstStepActivity step1 = (InvestmentFirstStepActivity) follow();
        // Waits for the card and the limits to load before the texts are read.
        AppDriver.quiet();
        assertEquals("可购金额：1000000.00元", text(step1, R.id.tv_can_investment_money));
        assertEquals(bank(a), text(step1, R.id.tv_bank_message));
        assertEquals("100≤购买金额≤50000.0", hint(step1, R.id.et_investment_cash));

        // A third decimal is cut off rather than rounded: 10000.567 becomes 10000.56. The 2.43
        // estimate matches one day at the 8.88% base rate: 10000.56 × 0.0888 / 365 ≈ 2.433.
        type(step1, R.id.et_investment_cash, "10000.567");
        assertEquals("10000.56", text(step1, R.id.et_investment_cash));
        assertEquals("2.43", text(step1, R.id.tv_predict_money));
        // 99.99 and 50000.01 sit just outside the 100 and 50000 bounds given in the hint, so each
        // one gets its own toast and no screen opens.
        type(step1, R.id.et_investment_cash, "99.99");
        click(step1, R.id.btn_investment);
        assertEquals("购买金额最低100元起", toast());
        type(step1, R.id.et_investment_cash, "50000.01");
        click(step1, R.id.btn_investment);
        assertEquals("超过购买金额", toast());
        // The maximum button fills in the upper bound with two decimals.
        click(step1, R.id.tv_investment_maximum_cash);
        assertEquals("50000.00", text(step1, R.id.et_investment_cash));

        // The lower bound itself is accepted. It is passed on formatted as "100.00" along with the
        // bound card's id.
        type(step1, R.id.et_investment_cash, "100");
        click(step1, R.id.btn_investment);
        Intent step2 = started(InvestmentSecondStepActivity.class);
        assertEquals("100.00", step2.getStringExtra("INVESTMENT_MONEY"));
        assertEquals(a.cardId, step2.getStringExtra("BANK_ID"));
    }

    @Test
    public void fixedTermNeedsThePromptConfirmedAndAnEmptyBalanceBuysNothing() {
        signIn(setUpUser(""));
        // A LOCK_DAY of 30 makes the purchase fixed-term. Its prompt must be confirmed before step
        // two starts, and step two receives the same LOCK_DAY.
        InvestmentFirstStepActivity step1 = stepOne(new Intent().putExtra("LOCK_DAY", 30));
        type(step1, R.id.et_investment_cash, "100");
        click(step1, R.id.btn_investment);
        assertEquals("定期30天，到期前不可提现，到期后本金转入钱包余额。", dialogText());
        assertNull(nextStarted());
        clickInDialog(R.id.btn_confirm);
        assertEquals(30, nextStarted().getIntExtra("LOCK_DAY", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With payment REDELIVERY, step one pays from the account balance instead of the card. A
        // new user's balance is 0.00, so the maximum button and a buy of 1 both stop at the same
        // toast and start nothing.
        InvestmentFirstStepActivity balance = stepOne(new Intent().putExtra("payment", "REDELIVERY"));
        assertEquals("账户余额 ( 0.00元 )", text(balance, R.id.tv_bank_message));
        assertEquals("一元起购", hint(balance, R.id.et_investment_cash));
        click(balance, R.id.tv_investment_maximum_cash);
        assertEquals("账户余额不足", toast());
        type(balance, R.id.et_investment_cash, "1");
        click(balance, R.id.btn_investment);
        assertEquals("账户余额不足", toast());
        assertNull(nextStarted());
    }

    // ---- job 42

    @Test
    public void payFromTheBalanceWithThePayPassword() {
        Acct a = setUpUser("");
        Acct friend = setUpUser((String) userInfo(a).get("inviteCode"));
        invest(friend, "20000", 0); // the inviter's reward, 0.5%, goes to a's balance
        signIn(a);
        InvestmentFirstStepActivity step1 = stepOne(new Intent().putExtra("payment", "REDELIVERY"));
        // 0.5% of the friend's 20000 buy gives a balance of exactly 100.00.
        assertEquals("账户余额 ( 100.00元 )", text(step1, R.id.tv_bank_message));
        type(step1, R.id.et_investment_cash, "30");
        click(step1, R.id.btn_investment);
        // A balance payment asks for the password in a dialog instead of opening step two. The
        // dialog shows the amount as it was typed, "30", not "30.00".
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入支付密码", dialogText(dialog, R.id.pay_pwd_title));
        assertEquals("30", dialogText(dialog, R.id.pay_pwd_hint));

        // A wrong pin shows the error line and keeps the dialog open for another try.
        AppDriver.enterPin(dialog, "111111");
        waitFor(() -> dialog.findViewById(R.id.pay_pwd_error).getVisibility() == View.VISIBLE);
        assertEquals("支付密码错误，请重新输入", dialogText(dialog, R.id.pay_pwd_error));
        assertTrue(dialog.isShowing());

        // The right pin pays: 100.00 − 30 = 70.00. This appears both at the backend and in the
        // in-memory user the screen refreshed.
        AppDriver.enterPin(dialog, PAY_PASSWORD);
        waitFor(step1::isFinishing);
        assertEquals("购买成功", toast());
        Intent success = started(InvestmentSuccessActivity.class);
        assertEquals("30", success.getStringExtra("INVESTMENT_MONEY"));
        assertEquals("账户余额", success.getStringExtra("BANK_MESSAGE"));
        // Balance payments pass "-1" as BANK_LOG where card payments pass a logo URL.
        assertEquals("-1", success.getStringExtra("BANK_LOG"));
        assertEquals("70.00", userInfo(a).get("incomeAccount"));
        assertEquals("70.00", AppConstants.users.get(0).getIncomeAccount());
        // Trade type "1" is a buy. A balance buy is logged with the bank name set to the balance
        // label.
        Map<String, Object> trade = lastTrade(a, "1");
        assertEquals("30.00", trade.get("tradeMoney"));
        assertEquals("账户余额", ((Map<?, ?>) trade.get("tradeInfo")).get("bankName"));

        InvestmentFirstStepActivity again = stepOne(new Intent().putExtra("payment", "REDELIVERY"));
        type(again, R.id.et_investment_cash, "50");
        click(again, R.id.btn_investment);
        // The dialog for 50 is opened while 70.00 is still available. The direct payment of 30
        // then leaves 40.00, so the backend refuses the pin entry, and step one stays open with
        // the insufficient-funds toast.
        Dialog second = ShadowDialog.getLatestDialog();
        api("/invest/payWithIncome", auth(a) + "&money=30&payPassword=" + PAY_PASSWORD); // spent meanwhile
        AppDriver.enterPin(second, PAY_PASSWORD);
        waitFor(() -> !second.isShowing());
        assertEquals("钱包余额不足", toast());
        assertFalse(again.isFinishing());
    }

    /** The grid-password balance dialog pays its amount; forgot-password opens the reset. */
    @Test
    public void balanceDialogPaysWithTheGridPassword() {
        Acct a = setUpUser("");
        invest(setUpUser((String) userInfo(a).get("inviteCode")), "20000", 0); // 100.00 reward
        signIn(a);
        List<Integer> replies = new ArrayList<>();
        // The dialog needs a host activity and a Handler. replies collects the what of each
        // message the dialog sends back.
        BalanceAfterShotsDialog dialog = new BalanceAfterShotsDialog(Robolectric.buildActivity(Activity.class).setup().get(),
                new Handler(Looper.getMainLooper(), msg -> replies.add(msg.what)), "30");
        dialog.show();
        ((TextView) dialog.findViewById(R.id.gv_password)).setText(PAY_PASSWORD);
        waitFor(() -> !replies.isEmpty());
        // One message, with what 4, follows a successful payment, and the balance drops from
        // 100.00 to 70.00.
        assertEquals(List.of(4), replies);
        assertEquals("70.00", userInfo(a).get("incomeAccount"));
        // Forgot-password starts the reset screen and closes the dialog.
        dialog.findViewById(R.id.btn_forget_pwd).performClick();
        assertEquals(ResetPayPwdFirstStepActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    // ---- job 43

    @Test
    public void payByCardWithTheSmsCodeAndPayPassword() {
        Acct a = setUpUser("");
        signIn(a);
        InvestmentFirstStepActivity step1 = stepOne(new Intent().putExtra("LOCK_DAY", 0));
        type(step1, R.id.et_investment_cash, "200");
        click(step1, R.id.btn_investment);
        // The intent is peeked before follow() takes it, so its result can be delivered back to
        // step one at the end.
        Intent toStep2 = shadowOf(step1).peekNextStartedActivity();
        InvestmentSecondStepActivity step2 = (InvestmentSecondStepActivity) follow();
        assertEquals("200.00元", text(step2, R.id.tv_money));
        assertEquals(masked(a.phone), text(step2, R.id.tv_reservation_number));

        click(step2, R.id.tv_gain_sms);
        // The SMS button turns into a countdown once the code is requested.
        waitFor(() -> text(step2, R.id.tv_gain_sms).endsWith("秒后重发"));
        // "12345a" has six characters but is not six digits, so it is rejected before the pay
        // password is checked.
        type(step2, R.id.et_gain_sms, "12345a");
        type(step2, R.id.et_pay_pwd, "654321");
        click(step2, R.id.btn_confirm_investment);
        assertEquals("请输入6位验证码", toast());
        // AppDriver.smsCode reads the code the backend sent to this phone.
        type(step2, R.id.et_gain_sms, AppDriver.smsCode(a.phone));
        click(step2, R.id.btn_confirm_investment);
        // The wrong-password reply arrives asynchronously. The confirm button is enabled again so
        // the user can retry.
        waitFor(() -> "支付密码错误，请重新输入".equals(toast()));
        assertTrue(step2.findViewById(R.id.btn_confirm_investment).isEnabled());

        type(step2, R.id.et_pay_pwd, PAY_PASSWORD);
        click(step2, R.id.btn_confirm_investment);
        waitFor(step2::isFinishing);
        assertEquals("购买成功", toast());
        // Step two finishes with result 400, which step one reacts to below.
        assertEquals(400, shadowOf(step2).getResultCode());
        Intent success = started(InvestmentSuccessActivity.class);
        assertEquals("200.00", success.getStringExtra("INVESTMENT_MONEY"));
        // A card buy raises activeAccount to 200.00, while a balance buy lowers incomeAccount.
        assertEquals("200.00", userInfo(a).get("activeAccount"));
        assertEquals("200.00", AppConstants.users.get(0).getActiveAccount());
        assertEquals("工商银行", ((Map<?, ?>) lastTrade(a, "1").get("tradeInfo")).get("bankName"));

        // Delivering 400 to step one makes it finish with 300, so the whole buying chain closes
        // behind the success screen.
        shadowOf(step1).receiveResult(toStep2, 400, null);
        assertTrue(step1.isFinishing());
        assertEquals(300, shadowOf(step1).getResultCode());
    }

    // ---- job 44

    @Test
    public void investmentSuccessShowsThePurchaseThenTheMeTab() {
        Acct a = setUpUser("");
        signIn(a);
        // The controller is kept so the main screen can later be paused and stopped, as if
        // covered.
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = controller.get();
        AppDriver.quiet();
        assertEquals("8.88", text(main, R.id.tv_base_rate));
        // Before any fixed-term buy the extra rate line on the home tab is hidden, and the me tab
        // total is 0.00.
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_borrow_rate).getVisibility());
        click(main, R.id.btn_me_fragment);
        AppDriver.quiet();
        assertEquals("0.00", text(main, R.id.ntv_all_income));
        click(main, R.id.btn_home_fragment);
        // A 500 fixed-term buy of 30 days made directly at the backend.
        invest(a, "500", 30);
        signIn(a); // the second step refreshes the user before it opens the success screen
        controller.pause().stop(); // the success screen covers the main screen

        Bundle extras = new Bundle();
        extras.putString("INVESTMENT_MONEY", "500.00");
        extras.putString("BANK_MESSAGE", bank(a));
        extras.putString("BANK_LOG", ApiUrls.webHost + "img/bank/ICBC.png");
        extras.putInt("LOCK_DAY", 30);
        InvestmentSuccessActivity success = launch(InvestmentSuccessActivity.class, new Intent().putExtras(extras));
        assertEquals("500.00元", text(success, R.id.tv_investment_cash));
        // The purchase time starts with today's month and day.
        assertTrue(text(success, R.id.tv_investment_time).startsWith(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd "))));
        assertEquals(LocalDate.now().plusDays(1).toString(), text(success, R.id.tv_end_time));
        assertEquals(bank(a), text(success, R.id.tv_bank_message));
        // The back button is hidden, so confirm is the only way out.
        assertEquals(View.GONE, success.findViewById(R.id.ib_back).getVisibility());

        // Confirm switches the main screen to the me tab, which now shows 500.00.
        click(success, R.id.btn_confirm);
        assertTrue(main.findViewById(R.id.btn_me_fragment).isSelected());
        assertEquals("500.00", text(main, R.id.ntv_all_income));
        waitFor(() -> text(main, R.id.tv_user_borrow_rate).equals("+0.10")); // the home tab reloads for a fixed term
        assertMainToFront(success);
    }

    private static void assertMainToFront(Activity done) {
        // The success screen brings the existing main screen forward with REORDER_TO_FRONT instead
        // of creating a new one. It then finishes with result 300.
        Intent main = started(MainFragmentActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertEquals(300, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());
    }

    // ---- job 45

    @Test
    public void atNightBuyingAndWithdrawingShowOnlyTheNotice() {
        signIn(setUpUser(""));
        // 23:45 lies inside the night window.
        AppDriver.clockAt(23, 45);
        InvestmentFirstStepActivity step1 = launch(InvestmentFirstStepActivity.class, null);
        // Launching during the window shows a HintUserDialog and no loading dialog, so nothing is
        // requested.
        Dialog hint = shown(HintUserDialog.class);
        assertFalse("no loading dialog", loading());
        AppDriver.settle(300);
        // With nothing loaded the bank line stays empty, and changing the card reports no network.
        assertEquals("", text(step1, R.id.tv_bank_message));
        click(step1, R.id.btn_change_bank);
        assertEquals(step1.getString(R.string.no_network), toast());
        // Confirming the notice finishes the screen as well as the dialog.
        hint.findViewById(R.id.btn_confirm).performClick();
        assertTrue(step1.isFinishing());
        assertFalse(hint.isShowing());

        WithdrawFirstStepActivity withdraw = launch(WithdrawFirstStepActivity.class, null);
        Dialog hint2 = shown(HintUserDialog.class);
        assertFalse("no loading dialog", loading());
        // The back key on the notice also finishes the withdraw screen.
        hint2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(withdraw.isFinishing());
        assertFalse(hint2.isShowing());
    }

    @Test
    public void theNightWindowRunsFrom2330To0030() {
        // The start is inclusive and the end exclusive: 23:29 is outside, 23:30 and 00:29 are
        // inside, and 00:30 is outside again.
        AppDriver.clockAt(23, 29);
        assertFalse(AppUtils.isNightTimeWindow());
        AppDriver.clockAt(23, 30);
        assertTrue(AppUtils.isNightTimeWindow());
        AppDriver.clockAt(0, 29);
        assertTrue(AppUtils.isNightTimeWindow());
        AppDriver.clockAt(0, 30);
        assertFalse(AppUtils.isNightTimeWindow());
    }

    // ---- job 46

    @Test
    public void withdrawStepOneFromTheMeTab() {
        Acct a = setUpUser("");
        // A 1000 flexible buy becomes 1000.00 available to withdraw, and a new user has two free
        // withdrawals left this month.
        invest(a, "1000", 0);
        signIn(a);
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.btn_me_fragment);
        click(main, R.id.tv_withdraw_cash);
        WithdrawFirstStepActivity step1 = (WithdrawFirstStepActivity) follow();
        AppDriver.quiet();
        assertEquals("1000.00", text(step1, R.id.tv_can_withdraw));
        assertEquals("本月还可免费提现2次", hint(step1, R.id.et_withdraw_money));
        assertEquals(bank(a), text(step1, R.id.tv_bank_message));

        // 1.99 is just below the 2 minimum and 1000.01 just above what is available; each gets its
        // own toast.
        type(step1, R.id.et_withdraw_money, "1.99");
        click(step1, R.id.btn_withdraw);
        assertEquals("提现金额最低两元起", toast());
        type(step1, R.id.et_withdraw_money, "1000.01");
        click(step1, R.id.btn_withdraw);
        assertEquals("可提现金额不足", toast());
        type(step1, R.id.et_withdraw_money, "100");
        click(step1, R.id.btn_withdraw);
        Intent step2 = started(WithdrawSecondStepActivity.class);
        assertEquals("100.00", step2.getStringExtra("WITHDRAW_MONEY"));
        // While free withdrawals remain, the fee passed to step two is the free label, not an
        // amount.
        assertEquals("免费", step2.getStringExtra("FREE_RATE"));
        assertEquals(a.cardId, step2.getStringExtra("CARD_ID"));
    }

    @Test
    public void withdrawingBelowTheMemberLevelAsksFirst() {
        Acct a = setUpUser("");
        // 10000 invested gives a member level that a 500 withdrawal would lower, so step one asks
        // first. Cancel starts nothing, and confirm goes on with 500.00.
        invest(a, "10000", 0);
        signIn(a);
        WithdrawFirstStepActivity step1 = withdrawStepOne();
        type(step1, R.id.et_withdraw_money, "500");
        click(step1, R.id.btn_withdraw);
        assertEquals("您的会员等级将降至【大众会员】 ，是否继续提现？", dialogText());
        clickInDialog(R.id.btn_cancel);
        assertNull(nextStarted());
        click(step1, R.id.btn_withdraw);
        clickInDialog(R.id.btn_confirm);
        assertEquals("500.00", nextStarted().getStringExtra("WITHDRAW_MONEY"));
    }

    @Test
    public void withdrawFeeAfterTheFreeTimesAndTheDailyLimit() {
        Acct a = setUpUser("");
        invest(a, "1000", 0);
        // Two direct withdrawals of 2 use up both free withdrawals of the month.
        withdraw(a, "2");
        withdraw(a, "2");
        signIn(a);
        WithdrawFirstStepActivity step1 = withdrawStepOne();
        assertEquals("本月还可免费提现0次", hint(step1, R.id.et_withdraw_money));
        type(step1, R.id.et_withdraw_money, "900");
        click(step1, R.id.btn_withdraw);
        // nextStarted takes this intent off the queue, so the next tap's intent can be peeked on
        // its own. 4.50 equals 0.5% of 900.
        assertEquals("4.50", nextStarted().getStringExtra("FREE_RATE"));
        type(step1, R.id.et_withdraw_money, "100");
        click(step1, R.id.btn_withdraw);
        Intent toStep2 = shadowOf(step1).peekNextStartedActivity();
        assertEquals("2.00", toStep2.getStringExtra("FREE_RATE"));
        WithdrawSecondStepActivity step2 = (WithdrawSecondStepActivity) follow();
        assertEquals("2.00", text(step2, R.id.tv_free_rate));

        // A third withdrawal today at the backend. Delivering result 200 makes step one reload:
        // 1000 − 2 − 2 − 2 = 994.00. The next tap then meets the limit of three per day.
        withdraw(a, "2");
        shadowOf(step1).receiveResult(toStep2, 200, null);
        waitFor(() -> text(step1, R.id.tv_can_withdraw).equals("994.00"));
        click(step1, R.id.btn_withdraw);
        assertEquals("您今天提现次数已达3次", toast());
    }

    private static WithdrawFirstStepActivity withdrawStepOne() {
        // Launches step one without extras and waits until its loading is done.
        WithdrawFirstStepActivity step1 = launch(WithdrawFirstStepActivity.class, null);
        AppDriver.quiet();
        return step1;
    }

    // ---- job 47

    @Test
    public void withdrawStepTwoWithTheSmsCodeAndPayPassword() {
        Acct a = setUpUser("");
        invest(a, "1000", 0);
        signIn(a);
        WithdrawFirstStepActivity step1 = withdrawStepOne();
        type(step1, R.id.et_withdraw_money, "100");
        click(step1, R.id.btn_withdraw);
        WithdrawSecondStepActivity step2 = (WithdrawSecondStepActivity) follow();
        // Step two shows the amount with the currency sign, the fee, and the masked phone.
        assertEquals("100.00元", text(step2, R.id.tv_withdraw_money));
        assertEquals("免费", text(step2, R.id.tv_free_rate));
        assertEquals(masked(a.phone), text(step2, R.id.tv_user_phone));

        click(step2, R.id.tv_gain_sms);
        waitFor(() -> text(step2, R.id.tv_gain_sms).endsWith("秒后重发"));
        // "abc123" is six characters but not six digits, so it fails the code check before the
        // password is sent.
        type(step2, R.id.et_gain_sms, "abc123");
        type(step2, R.id.et_pay_pwd, "654321");
        click(step2, R.id.btn_confirm_withdraw);
        assertEquals("请输入6位验证码", toast());
        type(step2, R.id.et_gain_sms, AppDriver.smsCode(a.phone));
        click(step2, R.id.btn_confirm_withdraw);
        waitFor(() -> "支付密码错误，请重新输入".equals(toast()));
        // After the wrong-password reply the confirm button is enabled again for another try.
        assertTrue(step2.findViewById(R.id.btn_confirm_withdraw).isEnabled());

        type(step2, R.id.et_pay_pwd, PAY_PASSWORD);
        click(step2, R.id.btn_confirm_withdraw);
        waitFor(step2::isFinishing);
        assertEquals("提现申请已提交，预计2小时内到账", toast());
        assertEquals(400, shadowOf(step2).getResultCode());
        Intent success = started(WithdrawSucceedActivity.class);
        assertEquals("100.00", success.getStringExtra("WITHDRAW_MONEY"));
        // The in-memory user is refreshed: 1000 − 100 = 900.00 still invested.
        assertEquals("900.00", AppConstants.users.get(0).getActiveAccount());
        // Trade type "2" is a withdrawal. It is logged with the pending status shown here.
        Map<String, Object> trade = lastTrade(a, "2");
        assertEquals("100.00", trade.get("tradeMoney"));
        assertEquals("处理中", trade.get("tradeStatusName"));
    }

    // ---- job 48

    @Test
    public void withdrawSuccessShowsTheArrivalDayThenTheMeTab() {
        signIn(setUpUser(""));
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        // The main screen is built and stopped first, so it sits behind the success screen that
        // confirm returns to.
        controller.pause().stop();
        MainFragmentActivity main = controller.get();
        // With 2 free withdrawals left the fee is shown as the free label, and at noon the arrival
        // day is today.
        WithdrawSucceedActivity success = launch(WithdrawSucceedActivity.class, withdrawn(2, "免费"));
        assertEquals("100.00元", text(success, R.id.tv_withdraw_cash));
        assertEquals("免费", text(success, R.id.tv_withdraw_free));
        assertEquals("工商银行 ( 尾号1234 )", text(success, R.id.tv_bank_message));
        assertEquals(LocalDate.now().toString(), text(success, R.id.tv_end_time));
        assertEquals(View.GONE, success.findViewById(R.id.ib_back).getVisibility());
        click(success, R.id.btn_confirm);
        assertTrue(main.findViewById(R.id.btn_me_fragment).isSelected());
        assertMainToFront(success);

        // At 20:01 the arrival day moves to tomorrow, and a paid fee is shown with the currency
        // sign.
        AppDriver.clockAt(20, 1);
        WithdrawSucceedActivity evening = launch(WithdrawSucceedActivity.class, withdrawn(0, "2.00"));
        assertEquals("2.00元", text(evening, R.id.tv_withdraw_free));
        assertEquals(LocalDate.now().plusDays(1).toString(), text(evening, R.id.tv_end_time));
    }

    private static Intent withdrawn(int freeTimes, String fee) {
        // Builds the extras the success screen reads: free times left, amount, fee, bank logo URL
        // and bank line.
        Bundle extras = new Bundle();
        extras.putInt("FREE_CASH_TIMES", freeTimes);
        extras.putString("WITHDRAW_MONEY", "100.00");
        extras.putString("FREE_RATE", fee);
        extras.putString("BANK_LOG", ApiUrls.webHost + "img/bank/ICBC.png");
        extras.putString("BANK_MESSAGE", "工商银行 ( 尾号1234 )");
        return new Intent().putExtras(extras);
    }

    // ---- screen helpers

    private static InvestmentFirstStepActivity stepOne(Intent intent) {
        // Launches step one with the given extras and waits until its loading is done.
        InvestmentFirstStepActivity step1 = launch(InvestmentFirstStepActivity.class, intent);
        AppDriver.quiet();
        return step1;
    }

    private static String hint(Activity activity, int id) {
        // String.valueOf turns a missing hint into the text "null" instead of throwing.
        return String.valueOf(((TextView) activity.findViewById(id)).getHint());
    }

    /** The screen the app asked to start next; fails when it is another. */
    private static Intent started(Class<?> screen) {
        // nextStarted takes the intent off Robolectric's queue, so each started screen can be
        // checked only once.
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String toast() {
        // Robolectric keeps the latest toast's text until another toast replaces it, so a test can
        // read it after the toast is gone.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String bank(Acct a) {
        // The bank line the screens show for the bound card, ending with the last four digits kept
        // by bindCard.
        return "工商银行 ( 尾号" + a.cardNo + " )";
    }

    /** The newest dialog of the type that is showing; fails when there is none. */
    private static Dialog shown(Class<? extends Dialog> type) {
        // Searches from the newest shown dialog backwards and skips any that were dismissed.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static boolean loading() {
        // True when any progress dialog is still showing, however old it is.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    private static String dialogText() {
        // The prompt text of the latest dialog, read from its tv_content view.
        return dialogText(R.id.tv_content);
    }

    private static String dialogText(int id) {
        return dialogText(ShadowDialog.getLatestDialog(), id);
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Runs the work the click posted, so that screens it starts and dialogs it dismisses are
        // visible to the next assertion.
        AppDriver.idle();
    }

    // ---- set-up at the stand-in

    private static String masked(String phone) {
        // Keeps the first three digits and everything from index 7 on: 13812345678 becomes
        // 138****5678. A phone shorter than seven characters throws.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** A new user registered through the invitation page (inviteCode may be ""), with real name, pay password and a card. */
    private static Acct setUpUser(String inviteCode) {
        // The steps run in the same order as the gates the buy button checks.
        Acct a = register(inviteCode);
        realName(a);
        payPassword(a);
        bindCard(a);
        return a;
    }

    /**
     * The first post to the invitation page asks for an SMS code and the second registers with it.
     * A login through the API then returns the id and access token.
     */
    private static Acct register(String inviteCode) {
        Acct a = new Acct();
        a.phone = AppDriver.newPhone();
        post("/share.html", "invite_code", inviteCode, "phone", a.phone, "action", "code");
        post("/share.html", "invite_code", inviteCode, "phone", a.phone, "action", "register",
                "password", "abc123", "phoneCode", AppDriver.smsCode(a.phone));
        Map<String, Object> user = (Map<String, Object>) api(ApiUrls.loginPath, "username=" + a.phone + "&password=abc123");
        // Gson reads JSON numbers in an untyped map as Double, so the id is taken through
        // Number.longValue before being turned into text.
        a.id = String.valueOf(((Number) user.get("id")).longValue());
        a.token = (String) user.get("accessToken");
        return a;
    }

    private static void realName(Acct a) {
        // The ID number has a fixed prefix and four random digits, padded with zeros by %04d.
        api("/user/realNameActive", auth(a) + "&realName=张三&certNo=11010119920229" + String.format("%04d", RANDOM.nextInt(10000)));
    }

    private static void payPassword(Acct a) {
        api("/user/changePayPwd", auth(a) + "&newPwd=" + PAY_PASSWORD);
    }

    private static void bindCard(Acct a) {
        // A 16-digit account: 622202 followed by a random value in [0, 10^10) padded to ten
        // digits.
        String account = "622202" + String.format("%010d", (long) (RANDOM.nextDouble() * 1e10));
        String params = auth(a) + "&account=" + account + "&phone=" + a.phone;
        // The first call sends the SMS code and the second binds the card with it. The card id is
        // then read from the first entry of the card list.
        api("/bank/bindCard", params);
        api("/bank/bindCard", params + "&validCode=" + AppDriver.smsCode(a.phone));
        List<Map<String, Object>> cards = (List<Map<String, Object>>) api("/bank/getCardList", auth(a));
        a.cardId = (String) cards.get(0).get("cardId");
        a.cardNo = account.substring(account.length() - 4);
    }

    /** Buys with the card at the stand-in. */
    private static void invest(Acct a, String money, int lockDay) {
        String params = auth(a) + "&cardId=" + a.cardId + "&money=" + money + "&lockDay=" + lockDay;
        // As with binding, a first call without the password sends the SMS code, and a second call
        // with the code and password makes the buy.
        api("/invest/payWithBank", params);
        api("/invest/payWithBank", params + "&payPassword=" + PAY_PASSWORD + "&validCode=" + AppDriver.smsCode(a.phone));
    }

    /** Takes money out at the stand-in. */
    private static void withdraw(Acct a, String money) {
        // The withdrawal needs a cashCode SMS, so one is requested before the apply call.
        api(ApiUrls.sendCodePath, "phone=" + a.phone + "&smsType=cashCode");
        api("/cash/apply", auth(a) + "&cardId=" + a.cardId + "&money=" + money + "&payPassword=" + PAY_PASSWORD
                + "&cashCode=" + AppDriver.smsCode(a.phone));
    }

    /** The user's newest trade of the type (1 buy, 2 withdraw) at the stand-in. */
    private static Map<String, Object> lastTrade(Acct a, String type) {
        Map<String, Object> page = (Map<String, Object>) api("/account/tradeLog", auth(a) + "&tradeType=" + type + "&page=1");
        // Takes the first row of page one as the newest. An empty list throws
        // IndexOutOfBoundsException.
        return ((List<Map<String, Object>>) page.get("dataList")).get(0);
    }

    /** The user as the stand-in has it now. */
    private static Map<String, Object> userInfo(Acct a) {
        return (Map<String, Object>) api(ApiUrls.userInfoPath, auth(a));
    }

    /** Signs the user in as the login screen leaves it: the user in memory, id and token stored. */
    private static void signIn(Acct a) {
        // Turns the untyped map back into JSON so JsonUtils can build the app's own User type from
        // it.
        User user = JsonUtils.fromJson(GSON.toJson(userInfo(a)), User.class);
        // Only this user is kept in memory; any earlier sign-in is dropped.
        AppConstants.users.clear();
        AppConstants.users.add(user);
        PreferenceUtil.putLong("user_id", user.getId());
        PreferenceUtil.putString("accessToken", user.getAccessToken());
    }

    private static String auth(Acct a) {
        return "user_id=" + a.id + "&accessToken=" + a.token;
    }

    /** Calls the stand-in's API; the decrypted data of the reply, or fails with its message. */
    private static Object api(String path, String params) {
        // The whole query string is encrypted and sent as one "data" form field, and the reply is
        // parsed as a JSON map.
        Map<String, Object> reply = GSON.fromJson(post(path, "data", CipherUtil.encrypt(params)), Map.class);
        // Any status other than Boolean true counts as a failure, so a missing status fails too.
        if (!Boolean.TRUE.equals(reply.get("status"))) {
            throw new AssertionError(path + ": " + reply.get("message"));
        }
        String data = (String) reply.get("data");
        // Empty data gives null. Otherwise the decrypted JSON becomes maps, lists, strings and
        // Doubles, which callers cast.
        return data.isEmpty() ? null : GSON.fromJson(CipherUtil.decrypt(data), Object.class);
    }

    private static String post(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // Form entries come in key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(ApiUrls.apiHost + path).post(body.build()).build();
        // try-with-resources closes the response after its body is read. An IOException is
        // rethrown as an AssertionError so the test fails there.
        try (Response response = HTTP.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
