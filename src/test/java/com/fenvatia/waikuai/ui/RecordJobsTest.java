/*
 * Drives the app's Me-tab record screens end to end under Robolectric against the backend the test
 * posts to over HTTP, asserting what each screen shows and which screen, dialog, toast or
 * clipboard text a tap produces. Each test first builds server state through the private helpers:
 * signUp registers and logs in a fresh phone, readyToBuy and bindCard make it able to pay, and buy
 * and withdraw create trades. All of these go through api, which encrypts the query the way the
 * app does. The shared fields user and cardId carry the current session and card between these
 * helpers, so signUp must come before readyToBuy, and a card must be bound before buy or withdraw.
 * The screens are then opened from the Me tab and read through AppDriver, with rows and footerView
 * reading list adapters directly.
 */
package com.fenvatia.waikuai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.RecordEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 49-56: income details, asset details and allocation, trading records and their details, my
 * tasks, the WeChat dialog and the privilege gift bag, each from the Me tab against the backend
 * stand-in.
 */
public class RecordJobsTest extends RunningApp {

    /**
     * System property set to a day count to shift the date the backend works with; the income test
     * expects dates counted from today plus that many days.
     */
    private static final String DAYS_AHEAD = "waikuai.server.daysAhead";
    /**
     * One login password and one pay password shared by every user these tests create, so any
     * helper can log in or pay without passing them around.
     */
    private static final String PASSWORD = "abc123", PIN = "123456";
    private static final Gson GSON = new Gson();
    /**
     * Shared client for both the API calls and the plain web page and form requests.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Source for the random card account numbers in bindCard, so every bound card gets a fresh
     * number.
     */
    private static final Random RANDOM = new Random();

    /**
     * The session the helpers act as, replaced on each logIn or refreshUser; logIn needs only its
     * phone set beforehand.
     */
    private User user;
    /**
     * Set by bindCard and read by buy and withdraw.
     */
    private String cardId;

    /**
     * Clears the date shift after every test, so a test that sets it leaves later tests on the
     * real date.
     */
    @After
    public void clock() {
        System.clearProperty(DAYS_AHEAD);
    }

    // ---- job 49

    @Test
    public void incomeDetailsListTheDaysPassed() {
        // A fresh user has no assets, so the only income that follows comes from the experience
        // money the finished task grants.
        signUp();
        api(ApiUrls.taskFinishPath, auth() + "&taskId=1"); // 5000 yuan of experience money earn interest
        // Set before logIn so the income days counted by the backend run up to three days ahead of
        // the real date.
        System.setProperty(DAYS_AHEAD, "3");
        logIn();
        Activity screen = fromMe(R.id.ly_total_revenue);
        assertTrue(screen instanceof IncomeDetailActivity);
        ListView list = screen.findViewById(R.id.xlv_income_details);
        // The footer text only appears once the list has loaded, so waiting for it also waits for
        // the rows.
        AppDriver.waitFor(() -> footer(list).contains("外快APP端只提供最近15天的数据查询"));
        LocalDate today = LocalDate.now().plusDays(3);
        // Every day shows the same row: all of the 1.21 yuan comes from experience money, and
        // interest and cash coupon are zero.
        String row = "\n+1.21元\n利息：0.00元  体验金：1.21元  现金券：0.00元";
        // Rows run newest first, from yesterday back to three days before the shifted today, after
        // the list's two header positions.
        assertEquals(List.of(today.minusDays(1) + row, today.minusDays(2) + row, today.minusDays(3) + row), rows(list, 2));
        // The totals are checked only after advancing the clock by 1500 ms, so they are read once
        // the screen has finished filling them in.
        AppDriver.advance(1500);
        // Three days at 1.21 each: 3 × 1.21 = 3.63.
        assertEquals("3.63", AppDriver.text(screen, R.id.tv_total_income));
        assertEquals("明日待收：1.21元", AppDriver.text(screen, R.id.tv_tomorrow_income));
    }

    @Test
    public void incomeDetailsWithoutIncomeShowNoRecord() {
        signUp();
        // Yesterday's earnings entry opens the same income details screen, so its list and empty
        // view have the same ids.
        Activity screen = fromMe(R.id.ly_earnings_yesterday);
        View noRecord = screen.findViewById(R.id.rv_no_record);
        AppDriver.waitFor(() -> noRecord.getVisibility() == View.VISIBLE);
        ListView list = screen.findViewById(R.id.xlv_income_details);
        assertEquals(0, rows(list, 2).size());
        // With no rows the load-more footer is hidden, so an empty list offers nothing to page
        // through.
        assertEquals(View.GONE, footerView(list).findViewById(R.id.xlistview_footer_content).getVisibility());
        assertEquals("0.00", AppDriver.text(screen, R.id.tv_total_income));
    }

    // ---- job 50

    @Test
    public void assetDetailsChartAndPagedHoldings() {
        signUp();
        readyToBuy();
        // One 30-day fixed purchase, then ten demand purchases of 100 each, which gives 100.00
        // fixed and 1000.00 current.
        buy("100.00", 30);
        for (int i = 0; i < 10; i++) {
            buy("100.00", 0);
        }
        logIn();
        Activity screen = fromMe(R.id.ry_all_income);
        assertTrue(screen instanceof SupplementAssetsActivity);
        ListView list = screen.findViewById(R.id.flv_total_assets);
        // A page holds 10 rows, so only 10 of the 11 holdings show before more are loaded.
        AppDriver.waitFor(() -> rows(list, 2).size() == 10);
        assertEquals("账户余额：0.00元", AppDriver.text(screen, R.id.tv_account_balance));
        assertEquals("活期资产：1000.00元", AppDriver.text(screen, R.id.tv_current_assets));
        assertEquals("定期资产：100.00元", AppDriver.text(screen, R.id.tv_terminal_assets));
        assertEquals("定期资产还有30天到期", AppDriver.text(screen, R.id.tv_collect_days));
        // The pie labels come from the chart's data set in the order asserted: balance, fixed,
        // current.
        assertEquals(List.of("账户余额：0.00", "定期资产：100.00元", "活期资产：1000.00元"), slices(screen));
        // Tapping the footer loads the next page, which brings in the eleventh holding.
        footerView(list).findViewById(R.id.xlistview_footer_content).performClick();
        AppDriver.waitFor(() -> rows(list, 2).size() == 11);
        String today = LocalDate.now().toString();
        assertEquals("零钱包\n" + today + "\n100.00元", rows(list, 2).get(0));
        // Rows run newest first, so the first purchase, the fixed one, lands last at index 10.
        assertEquals("定期30天\n" + today + "\n100.00元", rows(list, 2).get(10));
    }

    @Test
    public void assetDetailsWithoutAssets() {
        signUp();
        Activity screen = fromMe(R.id.ry_all_income);
        View noRecord = screen.findViewById(R.id.rv_no_record);
        AppDriver.waitFor(() -> noRecord.getVisibility() == View.VISIBLE);
        ListView list = screen.findViewById(R.id.flv_total_assets);
        assertEquals(View.GONE, footerView(list).findViewById(R.id.xlistview_footer_content).getVisibility());
        // With no assets the chart still holds one entry, with an empty label.
        assertEquals(List.of(""), slices(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_terminal_assets).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_collect_days).getVisibility());
    }

    // ---- job 51

    @Test
    public void assetAllocationAndItsContract() throws IOException {
        signUp();
        readyToBuy();
        // A single fixed holding gives the asset list exactly one data row.
        buy("100.00", 30);
        Activity assets = fromMe(R.id.ry_all_income);
        ListView list = assets.findViewById(R.id.flv_total_assets);
        AppDriver.waitFor(() -> rows(list, 2).size() == 1);
        // Position 2 is the first data row, because the list has two header positions.
        list.performItemClick(null, 2, 0);
        Activity screen = AppDriver.follow();
        assertTrue(screen instanceof AssetAllocationActivity);
        assertEquals("资产配置", AppDriver.text(screen, R.id.tv_title));
        assertEquals("定期30天", AppDriver.text(screen, R.id.tv_product));
        assertEquals("100.00", AppDriver.text(screen, R.id.tv_money));
        assertEquals(LocalDate.now().toString(), AppDriver.text(screen, R.id.tv_time));
        AppDriver.click(screen, R.id.btn_check_contract);
        Intent web = AppDriver.nextStarted();
        assertEquals(ProgressWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("债权合同", web.getStringExtra("title"));
        String url = web.getStringExtra("url");
        // The contract link must point at the protocol pages on the web host and name this user's
        // id at its end.
        assertTrue(url, url.startsWith(ApiUrls.webHost + ApiUrls.protocolPathPrefix) && url.endsWith("&user_id=" + user.getId()));
        // Fetches the contract page itself to check that the contract number shown on screen
        // appears in it.
        try (Response page = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains("合同编号：" + AppDriver.text(screen, R.id.tv_contract_no)));
        }
    }

    // ---- job 52

    @Test
    public void tradingRecordsTabsAndPages() {
        signUp();
        readyToBuy();
        // Eleven purchases plus one withdrawal give twelve records, two more than the first page
        // of ten holds.
        for (int i = 0; i < 11; i++) {
            buy("100.00", 0);
        }
        withdraw("10.00");
        TradingRecordActivity screen = (TradingRecordActivity) fromMe(R.id.tv_trading_record);
        assertEquals("交易明细", AppDriver.text(screen, R.id.tv_title));
        ListView all = tab(screen, 0);
        // The All tab's list has one header position, so data rows start at 1.
        AppDriver.waitFor(() -> rows(all, 1).size() == 10);
        // The withdrawal is the newest record and stays in progress, so it heads the All tab.
        assertTrue(rows(all, 1).get(0), rows(all, 1).get(0).matches("提现\n.*\n10.00元\n处理中"));
        View footer = footerView(all).findViewById(R.id.xlistview_footer_content);
        footer.performClick();
        // After the second page the list holds all 12 records, and the footer hides.
        AppDriver.waitFor(() -> rows(all, 1).size() == 12);
        assertEquals(View.GONE, footer.getVisibility()); // the last page is in: nothing more to load

        // The withdrawal radio button moves the pager to page 2, so the pager scrolls by two page
        // widths.
        AppDriver.click(screen, R.id.rb_withdraw);
        assertEquals(2 * screen.vpTrading.getWidth(), screen.vpTrading.getScrollX());
        // The withdrawal tab holds only the one withdrawal.
        assertEquals(1, rows(tab(screen, 2), 1).size());
        AppDriver.click(screen, R.id.rb_investment);
        assertEquals(screen.vpTrading.getWidth(), screen.vpTrading.getScrollX());
        List<String> purchases = rows(tab(screen, 1), 1);
        // The purchase tab's first page shows 10 of the 11 purchases.
        assertEquals(10, purchases.size());
        assertTrue(purchases.get(0), purchases.get(0).matches("购买\n.*\n100.00元\n成功"));
        // Sets the page directly rather than through the radio group, to check that the page
        // change checks the All button.
        screen.vpTrading.setCurrentItem(0); // a swipe moves the radio group along
        AppDriver.idle();
        assertEquals(R.id.rb_all, screen.rgTrading.getCheckedRadioButtonId());
    }

    @Test
    public void tradingRecordsWithoutTrades() {
        signUp();
        TradingRecordActivity screen = (TradingRecordActivity) fromMe(R.id.tv_trading_record);
        // Each of the three tabs has its own fragment and empty view, and each must show the empty
        // view instead of its list.
        for (int i = 0; i < 3; i++) {
            View view = screen.fragments.get(i).getView();
            AppDriver.waitFor(() -> view.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, view.findViewById(R.id.xlv).getVisibility());
        }
    }

    // ---- job 53

    @Test
    public void tradingRecordDetailsCopyTheSerialNumber() {
        signUp();
        readyToBuy();
        buy("100.00", 0);
        TradingRecordActivity screen = (TradingRecordActivity) fromMe(R.id.tv_trading_record);
        ListView all = tab(screen, 0);
        AppDriver.waitFor(() -> rows(all, 1).size() == 1);
        // Position 1 is the only data row, after the single header position.
        all.performItemClick(null, 1, 0);
        Activity details = AppDriver.follow();
        assertEquals("购买详情", AppDriver.text(details, R.id.tv_title));
        String shown = AppDriver.texts(details.findViewById(R.id.tv_mode_name).getRootView());
        assertTrue(shown, shown.contains("交易状态\n成功\n购买金额\n100.00元\n购买时间\n"));
        assertTrue(shown, shown.contains("计息时间\n") && shown.contains("支付方式\n工商银行\n"));
        assertEquals(View.GONE, details.findViewById(R.id.tv_free).getVisibility());
        String serial = AppDriver.text(details, R.id.tv_serial_number);
        // Only the serial's leading letter is checked, since the rest is assigned by the backend.
        assertTrue(serial, serial.startsWith("T"));
        // Copying shows a toast and puts the exact serial on the system clipboard.
        AppDriver.click(details, R.id.btn_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(serial, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tradingRecordDetailsOfWithdrawalsAndFailures() {
        signUp();
        readyToBuy();
        buy("100.00", 0);
        // Needs the purchase first so that there is a balance and a bound card to withdraw to.
        withdraw("10.00");
        withdraw("10.00");
        withdraw("10.00"); // the month's third withdrawal pays a fee
        TradingRecordActivity screen = (TradingRecordActivity) fromMe(R.id.tv_trading_record);
        ListView withdrawals = tab(screen, 2);
        // Withdrawals come newest first, so position 1 is the third withdrawal, which has a fee,
        // and position 3 is the first one, which is free.
        AppDriver.waitFor(() -> rows(withdrawals, 1).size() == 3);
        withdrawals.performItemClick(null, 1, 0);
        Activity details = AppDriver.follow();
        assertEquals("提现详情", AppDriver.text(details, R.id.tv_title));
        assertEquals("提现费用", AppDriver.text(details, R.id.tv_free_name));
        assertEquals("2.00", AppDriver.text(details, R.id.tv_free));
        assertEquals("处理中", AppDriver.text(details, R.id.tv_mode));
        // An in-progress status is drawn in the orange color resource.
        assertEquals(details.getColor(R.color.color_orange), ((TextView) details.findViewById(R.id.tv_mode)).getCurrentTextColor());
        withdrawals.performItemClick(null, 3, 0);
        assertEquals("免费", AppDriver.text(AppDriver.follow(), R.id.tv_free));

        // Builds a failed record by hand, with a status of -1, an empty finish time and a remark,
        // to reach the failure branch without the backend.
        RecordEntity failed = GSON.fromJson("{tradeType:'1',tradeStatus:'-1',tradeStatusName:'失败',tradeMoney:'100.00',"
                + "tradeTime:'t',tradeInfo:{remark:'银行卡余额不足',finishTime:'',bankName:'工商银行',bankLogo:'',tradeNo:'T1'}}", RecordEntity.class);
        // The details screen takes its record from the RECORD_ENTITY intent extra, so it can be
        // launched without the list.
        Activity failure = AppDriver.launch(TradingRecordDetailsActivity.class, new Intent().putExtra("RECORD_ENTITY", failed));
        // An empty finish time hides both the end-time value and its label.
        assertEquals(View.GONE, failure.findViewById(R.id.tv_end_time).getVisibility());
        assertEquals(View.GONE, failure.findViewById(R.id.tv_end_time_name).getVisibility());
        assertEquals(View.VISIBLE, failure.findViewById(R.id.tv_investment_buy).getVisibility());
        // For a failed record the remark shows in the view otherwise used for the purchase line.
        assertEquals("银行卡余额不足", AppDriver.text(failure, R.id.tv_investment_buy));
    }

    // ---- job 54

    @Test
    public void myTasksClaimAnAwardAndOpenAWebTask() {
        signUp();
        Activity screen = fromMe(R.id.tv_task);
        assertTrue(screen instanceof MyTaskActivity);
        RecyclerView tasks = screen.findViewById(R.id.id_recyclerView);
        // Waits for all six task rows and a progress of zero done out of six before tapping
        // anything.
        AppDriver.waitFor(() -> tasks.getChildCount() == 6 && AppDriver.text(screen, R.id.tv_task_progress).equals("任务进度：0/6"));
        assertEquals("0.00元", AppDriver.text(screen, R.id.tv_income));
        TextView register = taskButton(tasks, 0);
        assertEquals("领取奖励", register.getText().toString());
        // The first row is the registration task; claiming it goes to the backend, and the button
        // is disabled once the claim succeeds.
        register.performClick();
        AppDriver.waitFor(() -> !register.isEnabled());
        assertEquals("领取成功，获得5000.00元体验金", ShadowToast.getTextOfLatestToast());
        assertEquals("已完成", register.getText().toString());
        assertEquals("5000.00元", AppDriver.text(screen, R.id.tv_income));
        assertEquals("任务进度：1/6", AppDriver.text(screen, R.id.tv_task_progress));
        // The claim also updates the user held in AppConstants.users, not only the screen.
        assertEquals("5000.00", AppConstants.users.get(0).getExpAccount());

        // Row 4 opens the member-benefits page in the web view.
        taskButton(tasks, 4).performClick();
        Intent web = AppDriver.nextStarted();
        assertEquals(ProgressWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("会员权益", web.getStringExtra("title"));
        assertEquals(ApiUrls.webHost + ApiUrls.memberPage, web.getStringExtra("url"));
    }

    @Test
    public void myTasksInvestGatesShareAndRefusals() {
        signUp();
        // The screens the invest task opens as the user gains, in turn, a real name, a pay
        // password and a bound card; with all three it goes to the first investment step.
        String[] gates = {RealNameActivity.class.getName(), SetPayPwdActivity.class.getName(),
                AddBankCardActivity.class.getName(), InvestmentFirstStepActivity.class.getName()};
        // Before each tap after the first, one more requirement is met through the API, so each
        // pass opens the next screen in the list.
        for (int gate = 0; gate < 4; gate++) {
            if (gate == 1) {
                api("/user/realNameActive", auth() + "&realName=张三&certNo=110101199001011234");
            } else if (gate == 2) {
                api("/user/changePayPwd", auth() + "&newPwd=" + PIN);
            } else if (gate == 3) {
                bindCard();
            }
            // Reloads the user so that the app holds the requirement just met, then relaunches the
            // task list so it reads that user.
            refreshUser();
            RecyclerView tasks = taskList();
            taskButton(tasks, 1).performClick();
            Intent next = AppDriver.nextStarted();
            assertEquals(gates[gate], next.getComponent().getClassName());
            // Only the investment step gets the task amount of 100.00 as its taskArgs extra; the
            // gating screens get none.
            assertEquals(gate == 3 ? "100.00" : null, next.getStringExtra("taskArgs"));
        }
        RecyclerView tasks = taskList();
        // Row 3 is the share task, which opens the share dialog.
        taskButton(tasks, 3).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.fenvatia.waikuai.dialog.ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Claims the registration award behind the app's back while the list still shows it
        // unclaimed.
        api(ApiUrls.taskFinishPath, auth() + "&taskId=1"); // claimed meanwhile on another device
        // Tapping the stale button then gets the backend's refusal, which shows as the
        // already-claimed toast.
        taskButton(tasks, 0).performClick();
        AppDriver.waitFor(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        // Reports a share for this user through the API, and the list is reopened afterwards.
        api("/user/shareCallback", auth() + "&status=1");
        tasks = taskList();
        // A new login made only through the API leaves the app holding the older session, so the
        // next tap on the share task brings up the single-login dialog.
        api(ApiUrls.loginPath, "username=" + user.getPhone() + "&password=" + PASSWORD); // logged in elsewhere
        taskButton(tasks, 3).performClick();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.fenvatia.waikuai.dialog.SinglePointLoginDailog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- job 55

    @Test
    public void followTheWeChatAccount() {
        signUp();
        Activity screen = fromMe(R.id.tv_task);
        RecyclerView tasks = screen.findViewById(R.id.id_recyclerView);
        // The six rows must be laid out as children before taskButton can reach row 5.
        AppDriver.waitFor(() -> tasks.getChildCount() == 6);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers the WeChat package with Robolectric's package manager so that the app finds
        // WeChat installed.
        shadowOf(screen.getPackageManager()).installPackage(weChat);
        taskButton(tasks, 5).performClick();
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof com.fenvatia.waikuai.dialog.AttentionDialog);
        // The follow button copies the account name, closes the dialog and starts WeChat.
        dialog.findViewById(R.id.btn_attention_we_chat).performClick();
        AppDriver.idle();
        assertFalse(dialog.isShowing());
        assertEquals("复制公众号成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("exampleaccount", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent started = AppDriver.nextStarted();
        // The started intent targets WeChat's launcher activity by class name.
        assertEquals("com.tencent.mm.ui.LauncherUI", started.getComponent().getClassName());
    }

    @Test
    public void weChatNotInstalledAndClose() {
        signUp();
        // Opens the task list without the WeChat package installed, so the app finds no WeChat.
        RecyclerView tasks = taskList();
        taskButton(tasks, 5).performClick();
        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.btn_attention_we_chat).performClick();
        AppDriver.idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Without WeChat no activity is started, only the toast.
        assertNull(AppDriver.nextStarted());
        // Reopens the dialog to check that the cancel button also closes it.
        taskButton(tasks, 5).performClick();
        Dialog again = shownDialog();
        again.findViewById(R.id.ibt_cancel).performClick();
        AppDriver.idle();
        assertFalse(again.isShowing());
    }

    // ---- job 56

    @Test
    public void privilegeGiftBagListExplanationAndInvite() throws IOException {
        signUp();
        User inviter = user;
        String friend = AppDriver.newPhone();
        // Posts the invitation form with the inviter's code, first asking for an SMS code for the
        // friend's phone and then registering with that code.
        share("invite_code=" + inviter.getInviteCode() + "&phone=" + friend + "&action=code");
        // The friend's registration reuses the shared password, so logIn can sign the friend in
        // afterwards.
        share("invite_code=" + inviter.getInviteCode() + "&phone=" + friend + "&action=register&password=" + PASSWORD
                + "&phoneCode=" + AppDriver.smsCode(friend));
        user = new User();
        user.setPhone(friend);
        logIn();
        readyToBuy();
        // The inviter's reward is 0.5 % of the purchase: 100.00 × 0.005 = 0.50.
        buy("100.00", 0); // earns the inviter 0.5 %
        user = inviter;
        // Logs the inviter back in, so that the app and preferences hold the inviter's session
        // before the screen opens.
        logIn();

        Activity screen = fromMe(R.id.ry_privilege_gift);
        assertTrue(screen instanceof PrivilegeGiftBagActivity);
        ListView list = screen.findViewById(R.id.flv_gift_bag);
        AppDriver.waitFor(() -> rows(list, 1).size() == 1);
        // The friend's 11-digit phone shows masked: the first three digits, four asterisks, then
        // the last four from index 7.
        assertTrue(rows(list, 1).get(0), rows(list, 1).get(0).matches(friend.substring(0, 3) + "\\*{4}" + friend.substring(7)
                + "\n.*\n奖励：0.50元\n体验金收益：0.00元"));
        // The reward total matches the one row's 0.50; no experience-money income has accrued yet.
        assertEquals("0.50", AppDriver.text(screen, R.id.tv_red_packet));
        assertEquals("0.00", AppDriver.text(screen, R.id.tv_privilege_gift));

        // The share button is labeled as the explanation and opens the explanation dialog.
        assertEquals("说明", AppDriver.text(screen, R.id.btn_share));
        AppDriver.click(screen, R.id.btn_share);
        Dialog explain = shownDialog();
        assertTrue(explain instanceof com.fenvatia.waikuai.dialog.PrivilegeGiftBageExplainDialog);
        explain.findViewById(R.id.btn_i_know).performClick();
        AppDriver.idle();
        assertFalse(explain.isShowing());
        // Invite friends opens the invite page on the web host in the web view.
        AppDriver.click(screen, R.id.btn_invite_friends);
        Intent web = AppDriver.nextStarted();
        assertEquals(ProgressWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("邀请好友", web.getStringExtra("title"));
        assertEquals(ApiUrls.webHost + ApiUrls.invitePage, web.getStringExtra("url"));
    }

    // ---- helpers

    /** A fresh user registered and logged in through the stand-in, as the app holds it after login. */
    private void signUp() {
        // Each call gets a new phone number, so every test starts with a user the backend has not
        // seen.
        String phone = AppDriver.newPhone();
        // Asks for a registration code first; AppDriver.smsCode then reads the code issued for the
        // phone.
        api(ApiUrls.sendCodePath, "phone=" + phone + "&smsType=register");
        api(ApiUrls.registerPath, "phone=" + phone + "&password=" + PASSWORD + "&phoneCode=" + AppDriver.smsCode(phone));
        user = new User();
        user.setPhone(phone);
        logIn();
    }

    /** Reloads the user with the session the app holds, as the app's user refresh does. */
    private void refreshUser() {
        // Keeps the stored id and token as they are, since the session itself does not change.
        user = GSON.fromJson(api(ApiUrls.userInfoPath, auth()), User.class);
        AppConstants.users.clear();
        AppConstants.users.add(user);
    }

    private void logIn() {
        // Logs in with the current user's phone and the shared password, and replaces user with
        // the full reply, including a new access token.
        user = GSON.fromJson(api(ApiUrls.loginPath, "username=" + user.getPhone() + "&password=" + PASSWORD), User.class);
        AppConstants.users.clear();
        AppConstants.users.add(user);
        // The app reads the session from these preferences and from AppConstants.users, so the
        // screens opened afterwards act as this user.
        PreferenceUtil.putLong("user_id", user.getId());
        PreferenceUtil.putString("accessToken", user.getAccessToken());
    }

    private String auth() {
        // Built fresh from user on each call, so it always carries the latest token.
        return "user_id=" + user.getId() + "&accessToken=" + user.getAccessToken();
    }

    /** Real name, pay password and a bound card, through the stand-in's calls. */
    private void readyToBuy() {
        // The backend needs all three before it accepts a payment.
        api("/user/realNameActive", auth() + "&realName=张三&certNo=110101199001011234");
        api("/user/changePayPwd", auth() + "&newPwd=" + PIN);
        bindCard();
    }

    private void bindCard() {
        // floorMod keeps the random value between 0 and 10^13 − 1 even when nextLong is negative,
        // and %013d pads it to 13 digits, giving a 19-digit account; for example −5 becomes
        // 9999999999995.
        String account = "622202" + String.format("%013d", Math.floorMod(RANDOM.nextLong(), 10000000000000L));
        String bind = auth() + "&account=" + account + "&phone=" + user.getPhone();
        api("/bank/bindCard", bind);
        // The first bind call goes without a code; the second repeats it with the SMS code for the
        // user's phone.
        api("/bank/bindCard", bind + "&validCode=" + AppDriver.smsCode(user.getPhone()));
        // Takes the cardId of the first card in the list, which assumes one bound card per user.
        cardId = GSON.fromJson(api("/bank/getCardList", auth()), JsonObject[].class)[0].get("cardId").getAsString();
    }

    private void buy(String money, int lockDay) {
        // A lockDay of 0 buys demand holdings and 30 buys the 30-day fixed term, as the asset rows
        // show.
        String pay = auth() + "&cardId=" + cardId + "&money=" + money + "&lockDay=" + lockDay;
        api("/invest/payWithBank", pay);
        // The purchase follows the same pattern as binding: a call without a code, then the same
        // call with the pay password and SMS code.
        api("/invest/payWithBank", pay + "&payPassword=" + PIN + "&validCode=" + AppDriver.smsCode(user.getPhone()));
    }

    private void withdraw(String money) {
        // Requests a withdrawal code, which the apply call then sends back as cashCode.
        api(ApiUrls.sendCodePath, "phone=" + user.getPhone() + "&smsType=cashCode");
        api("/cash/apply", auth() + "&cardId=" + cardId + "&money=" + money + "&payPassword=" + PIN
                + "&cashCode=" + AppDriver.smsCode(user.getPhone()));
    }

    /** Calls the stand-in as the app's requests do; the decrypted reply data, or fails with the refusal. */
    private static String api(String path, String query) {
        // The whole query travels encrypted in one form field named data.
        Request request = new Request.Builder().url(ApiUrls.apiHost + path)
                .post(new FormBody.Builder().add("data", CipherUtil.encrypt(query)).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            CallBackResultEntity reply = GSON.fromJson(response.body().string(), CallBackResultEntity.class);
            if (!reply.isStatus()) {
                throw new AssertionError(path + ": " + reply.getMessage());
            }
            // Empty reply data comes back as an empty string without being decrypted.
            return reply.getData().isEmpty() ? "" : CipherUtil.decrypt(reply.getData());
        } catch (IOException e) {
            // Network failures also become assertion errors, so any failed call fails the test at
            // the call site.
            throw new AssertionError(e);
        }
    }

    /** Posts the invitation page's form, as a friend's browser does. */
    private static void share(String form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // Splits each pair at its first '=', so a value may itself hold '='; FormBody does the URL
        // encoding.
        for (String pair : form.split("&")) {
            body.add(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // The response is closed unread; only the state it leaves on the server matters.
        HTTP.newCall(new Request.Builder().url(ApiUrls.webHost + "share.html").post(body.build()).build()).execute().close();
    }

    /** My tasks, opened with the user the app holds, once its list is in. */
    private RecyclerView taskList() {
        // Launched directly rather than from the Me tab, so it uses whatever user
        // AppConstants.users holds.
        Activity screen = AppDriver.launch(MyTaskActivity.class, null);
        RecyclerView tasks = screen.findViewById(R.id.id_recyclerView);
        AppDriver.waitFor(() -> tasks.getChildCount() == 6);
        return tasks;
    }

    private static TextView taskButton(RecyclerView tasks, int row) {
        // getChildAt counts laid-out children, so rows are reachable only once the RecyclerView
        // has bound them all.
        return tasks.getChildAt(row).findViewById(R.id.btn_task_type_text);
    }

    private static ListView tab(TradingRecordActivity screen, int page) {
        // Pages 0, 1 and 2 are the All, purchase and withdrawal tabs, each fragment holding its
        // own list under the same id.
        return screen.fragments.get(page).getView().findViewById(R.id.xlv);
    }

    private static List<String> slices(Activity screen) {
        List<String> labels = new ArrayList<>();
        // Returns the labels of the asset pie's single data set, in entry order.
        for (PieEntry entry : ((PieChart) screen.findViewById(R.id.pc_supplement)).getData().getDataSet().getEntries()) {
            labels.add(entry.getLabel());
        }
        return labels;
    }

    /** The dialog just shown, once a frame has passed and its window is laid out, as on a device. */
    private static Dialog shownDialog() {
        // Advances the clock 20 ms so that the dialog's window is laid out before it is read.
        AppDriver.advance(20);
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the Me tab of the main screen and taps entry; the screen it opens. */
    private Activity fromMe(int entry) {
        Activity main = AppDriver.launch(MainFragmentActivity.class, null);
        AppDriver.click(main, R.id.btn_me_fragment);
        // Nothing must start here; a login screen started instead would mean the app does not see
        // the session that logIn stored.
        assertNull(AppDriver.nextStarted()); // the Me tab shows, no login screen
        AppDriver.click(main, entry);
        return AppDriver.follow();
    }

    /** The texts of a list's data rows, as its adapter draws them (the list's own header comes first). */
    private static List<String> rows(ListView list, int headers) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Skips the given number of header positions and stops before the footers, drawing each
        // row afresh through the adapter and trimming its text.
        for (int i = headers; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(AppDriver.texts(adapter.getView(i, null, list)).trim());
        }
        return rows;
    }

    private static View footerView(ListView list) {
        // The footer is the adapter's last position, so it is drawn through the adapter like the
        // rows.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private static String footer(ListView list) {
        // Joins every text inside the footer, such as its load-more or data-limit message.
        return AppDriver.texts(footerView(list));
    }
}
