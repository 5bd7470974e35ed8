/*
 * Drives the account screens through Robolectric, working on fresh phones from AppDriver.newPhone.
 * Account state is prepared over direct HTTP calls (api, apiLogin, registerUser, completeAccount),
 * the way another device would. Screens are driven by typing and clicking, then waiting for a
 * toast, a finishing activity or a started intent. Robolectric only records started activities, so
 * tests take the intent with nextStarted, launch the target themselves with it, and hand results
 * back with receiveResult. drainStarted first drops intents from earlier steps, so the next one
 * read belongs to the step under test.
 */
package com.fenvatia.waikuai.ui;

import static com.fenvatia.waikuai.AppDriver.click;
import static com.fenvatia.waikuai.AppDriver.follow;
import static com.fenvatia.waikuai.AppDriver.launch;
import static com.fenvatia.waikuai.AppDriver.nextStarted;
import static com.fenvatia.waikuai.AppDriver.smsCode;
import static com.fenvatia.waikuai.AppDriver.text;
import static com.fenvatia.waikuai.AppDriver.type;
import static com.fenvatia.waikuai.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.dialog.SinglePointLoginDailog;
import com.fenvatia.waikuai.entity.DemoCache;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CaptchaManager;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-21 (account) through the real screens against the backend stand-in. */
public class AccountJobsTest extends RunningApp {

    /**
     * Every account made by registerUser gets this login password, and logIn assumes it. Tests
     * that change the password pass the new one to apiLogin explicitly.
     */
    private static final String PWD = "abc123";
    /**
     * Only used for the random digits of bank card numbers in completeAccount.
     */
    private static final Random RANDOM = new Random();
    /**
     * Used only by api, for calls made outside the app's own request classes.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    // ---- set-up helpers

    /** Calls the stand-in as the app does; returns the reply with "data" decrypted into "json". */
    private static JSONObject api(String path, String query) throws Exception {
        // The query travels as a single encrypted "data" form field, as the app's requests do. The
        // path is appended to ApiUrls.apiHost, so paths start with a slash, e.g. "/user/sendCode".
        Request request = new Request.Builder().url(ApiUrls.apiHost + path)
                .post(new FormBody.Builder().add("data", CipherUtil.encrypt(query)).build()).build();
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            JSONObject reply = new JSONObject(response.body().string());
            // optString gives "" when "data" is absent. A refusal therefore still gets an empty
            // "json" object, so callers can read it without a null check.
            String data = reply.optString("data");
            reply.put("json", data.isEmpty() ? new JSONObject() : new JSONObject(CipherUtil.decrypt(data)));
            return reply;
        }
    }

    /** Logs phone in at the stand-in (as another device would); returns "user_id=..&accessToken=..". */
    private static String apiLogin(String phone, String pwd) throws Exception {
        // The backend's message becomes the assertion text, so a failed login reports the reason
        // given.
        JSONObject reply = api(ApiUrls.loginPath, "username=" + phone + "&password=" + pwd);
        assertTrue(reply.getString("message"), reply.getBoolean("status"));
        JSONObject u = reply.getJSONObject("json");
        // E.g. id 42 and token "t" give "user_id=42&accessToken=t". Callers append further
        // "&key=value" pairs to this.
        return "user_id=" + u.getLong("id") + "&accessToken=" + u.getString("accessToken");
    }

    /** Registers a fresh user (password PWD) at the stand-in; returns the phone. */
    private static String registerUser() throws Exception {
        String phone = AppDriver.newPhone();
        // The reply is not checked. This call must come first, because smsCode(phone) on the next
        // line reads the code it sent.
        api("/user/sendCode", "phone=" + phone + "&smsType=register");
        assertTrue(api(ApiUrls.registerPath, "phone=" + phone + "&password=" + PWD + "&phoneCode=" + smsCode(phone)).getBoolean("status"));
        return phone;
    }

    /** Real name and pay password 123456 at the stand-in, and one bank card when card (before the app logs in). */
    private static void completeAccount(String phone, boolean card) throws Exception {
        // This backend login replaces whatever session the app holds. loggedInElsewhereBackToLogin
        // shows that calling it after the app logged in ends in the re-login dialog.
        String auth = apiLogin(phone, PWD);
        assertTrue(api("/user/realNameActive", auth + "&realName=张三&certNo=11010519491231002X").getBoolean("status"));
        assertTrue(api("/user/changePayPwd", auth + "&newPwd=123456").getBoolean("status"));
        if (card) {
            // "622202" plus 7 and 6 zero-padded digits makes a 19-digit number. For example, 123
            // and 45 give 6222020000123000045.
            String bind = auth + "&account=622202" + String.format("%07d%06d", RANDOM.nextInt(10000000), RANDOM.nextInt(1000000))
                    + "&phone=" + phone;
            // The first call, without validCode, is unchecked. It is made so that smsCode(phone)
            // has a code for the second call, which must succeed.
            api("/bank/bindCard", bind);
            assertTrue(api("/bank/bindCard", bind + "&validCode=" + smsCode(phone)).getBoolean("status"));
        }
    }

    /** Types phone and password into the login screen and taps 登录. */
    private static void submitLogin(Activity login, String phone, String pwd) {
        type(login, R.id.cet_user_phone, phone);
        type(login, R.id.edt_login_pwd, pwd);
        click(login, R.id.btn_login);
    }

    /** Logs phone in through the login screen (mode 0); afterwards the app holds the session. */
    private static void logIn(String phone) {
        Activity login = launch(LoginActivity.class, null);
        submitLogin(login, phone, PWD);
        // The login screen finishing is taken as the sign that the login succeeded.
        waitFor(login::isFinishing);
    }

    private static String toast() {
        // Runs the main looper first so toasts posted to it are shown. Suited to checks the screen
        // makes locally, with no reply to wait for.
        AppDriver.idle();
        String text = ShadowToast.getTextOfLatestToast();
        // Cleared after reading, so the next toast() or awaitToast cannot match this toast again.
        ShadowToast.reset();
        return text;
    }

    private static void awaitToast(String text) {
        // Polls because the toast comes from a backend reply. It is cleared afterwards so a later
        // wait for the same text needs a new toast.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * A field rather than a local because the lambda in awaitStarted assigns it. It is shared by
     * all tests and overwritten by each wait.
     */
    private static Intent started = null;

    /** Waits until the app starts an activity and returns its intent. */
    private static Intent awaitStarted() {
        // nextStarted hands out each intent once (drainStarted's loop relies on this). The intent
        // that ends the wait is therefore kept in started rather than read again.
        waitFor(() -> (started = nextStarted()) != null);
        return started;
    }

    private static void drainStarted() {
        while (nextStarted() != null) {
            // skip what earlier steps started
        }
    }

    private static String screen(Intent intent) {
        // A null intent gives null, so assertNull and assertEquals both work on "nothing started".
        // E.g. ".ui.LoginActivity" or "com.fenvatia.waikuai.ui.LoginActivity" both become
        // "LoginActivity".
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static Intent loginIntent(int mode) {
        return new Intent().putExtra(AppConstants.loginTypeKey, mode);
    }

    private static boolean shown(Activity activity, int id) {
        // INVISIBLE and GONE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String masked(String phone) {
        // Keeps the first three characters and everything from index 7. For example, "13912345678"
        // becomes "139****5678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Taps a button of a dialog (ButterKnife lets the next tap through once the main looper ran). */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static MainFragmentActivity meTab() {
        // A new main screen each call. When no user is logged in, the click starts the login
        // screen instead, as logInFromMeTab shows.
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.btn_me_fragment);
        return main;
    }

    // ---- job 12: me tab

    @Test
    public void meTabShowsAccountFromStandIn() throws Exception {
        String phone = registerUser();
        logIn(phone);
        MainFragmentActivity main = meTab();
        // The task dot appearing is used as the sign that the account data has loaded.
        waitFor(() -> shown(main, R.id.iv_my_tack));
        assertEquals(phone, text(main, R.id.tv_user_name));
        assertEquals("新手会员", text(main, R.id.tv_level));
        assertEquals("0.00", text(main, R.id.tv_balance));
        assertFalse(shown(main, R.id.tv_privilege_gift));
        // pull down after claiming the register award at the stand-in: gift line shown, task dot gone
        String auth = "user_id=" + AppConstants.users.get(0).getId() + "&accessToken=" + AppConstants.users.get(0).getAccessToken();
        // Finishing task 1 at the backend changes nothing on screen until the pull-down below
        // reloads.
        assertTrue(api(ApiUrls.taskFinishPath, auth + "&taskId=1").getBoolean("status"));
        ((XRefreshView) AppDriver.find(main.getWindow().getDecorView(), R.id.refresh_root)).startRefresh();
        // The dot disappearing marks that the refreshed data has been applied.
        waitFor(() -> !shown(main, R.id.iv_my_tack));
        assertEquals("特权礼金:5000.00元", text(main, R.id.tv_privilege_gift).trim());
        // the eye hides and shows every amount
        click(main, R.id.ib_show_hint_number);
        assertEquals("****", text(main, R.id.tv_balance));
        // The eye's state is stored under "isShowNumber", read with a default of true.
        assertFalse(PreferenceUtil.getBoolean("isShowNumber", true));
        click(main, R.id.ib_show_hint_number);
        assertEquals("0.00", text(main, R.id.tv_balance));
        // redraws show what the pull-down loaded
        assertTrue(shown(main, R.id.tv_privilege_gift));
        click(main, R.id.btn_home_fragment);
        click(main, R.id.btn_me_fragment);
        assertTrue(shown(main, R.id.tv_privilege_gift));
        assertEquals("特权礼金:5000.00元", text(main, R.id.tv_privilege_gift).trim());
    }

    @Test
    public void meTabRowsAndTheirGates() throws Exception {
        String phone = registerUser();
        logIn(phone);
        MainFragmentActivity main = meTab();
        // Waits for the load, then drains anything started during it, so each row's click is
        // paired with its own intent.
        waitFor(() -> shown(main, R.id.iv_my_tack));
        drainStarted();
        // rows[i] must open screens[i], so the two arrays have to stay the same length and order.
        // Both income rows open IncomeDetailActivity.
        int[] rows = {R.id.iv_per, R.id.ry_all_income, R.id.ly_total_revenue, R.id.ly_earnings_yesterday,
                R.id.ry_privilege_gift, R.id.tv_trading_record, R.id.rv_level, R.id.tv_contact_us, R.id.tv_task};
        String[] screens = {"PersonalCenterActivity", "SupplementAssetsActivity", "IncomeDetailActivity", "IncomeDetailActivity",
                "PrivilegeGiftBagActivity", "TradingRecordActivity", "ProgressWebViewActivity", "ConnectUsActivity", "MyTaskActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i], screen(nextStarted()));
        }
        assertFalse(shown(main, R.id.iv_my_tack));
        // Without a real name, both the withdraw and balance rows lead to RealNameActivity.
        click(main, R.id.tv_withdraw_cash);
        assertEquals("RealNameActivity", screen(nextStarted()));
        click(main, R.id.ly_tv_balance);
        assertEquals("RealNameActivity", screen(nextStarted()));
        // completeAccount logs in at the backend, which ends the app's session. logIn runs again
        // afterwards so the app holds a current one.
        completeAccount(phone, false);
        logIn(phone);
        MainFragmentActivity verified = meTab();
        drainStarted();
        // Compare with the bare phone shown for an unverified account earlier in this test and in
        // meTabShowsAccountFromStandIn.
        assertEquals("Hi, " + phone, text(verified, R.id.tv_user_name));
        click(verified, R.id.tv_withdraw_cash);
        // Real name and pay password but no card lead to adding a card.
        assertEquals("AddBankCardActivity", screen(nextStarted()));
        String other = registerUser();
        String auth = apiLogin(other, PWD);
        // This account has a real name but no pay password. Its cert number differs from
        // completeAccount's.
        assertTrue(api("/user/realNameActive", auth + "&realName=李四&certNo=110105194912310011").getBoolean("status"));
        logIn(other);
        MainFragmentActivity noPin = meTab();
        drainStarted();
        click(noPin, R.id.tv_withdraw_cash);
        assertEquals("SetPayPwdActivity", screen(nextStarted()));
        String carded = registerUser();
        // Real name, pay password and a card: withdraw goes straight to its first step.
        completeAccount(carded, true);
        logIn(carded);
        MainFragmentActivity ready = meTab();
        drainStarted();
        click(ready, R.id.tv_withdraw_cash);
        assertEquals("WithdrawFirstStepActivity", screen(nextStarted()));
        click(ready, R.id.tv_coin_purse);
        Intent invest = nextStarted();
        assertEquals("InvestmentFirstStepActivity", screen(invest));
        // The purse row opens the investment flow with payment "REDELIVERY".
        assertEquals("REDELIVERY", invest.getStringExtra("payment"));
    }

    // ---- job 13: log in

    @Test
    public void logInFromMeTab() throws Exception {
        String phone = registerUser();
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.btn_me_fragment);
        // With nobody logged in, the me tab starts the login screen in mode 1001 instead of
        // switching tabs.
        Intent open = nextStarted();
        assertEquals(1001, open.getIntExtra(AppConstants.loginTypeKey, 0));
        // Launched with the recorded intent so the screen sees mode 1001.
        Activity login = launch(LoginActivity.class, open);
        submitLogin(login, phone, PWD);
        waitFor(login::isFinishing);
        // 300 is the result code every successful login in these tests sets.
        assertEquals(300, shadowOf(login).getResultCode());
        assertEquals(phone, AppConstants.users.get(0).getPhone());
        assertEquals(phone, PreferenceUtil.getString("loginphone", null));
        // Session values are kept in preferences as well as in AppConstants.users.
        assertEquals((long) AppConstants.users.get(0).getId(), PreferenceUtil.getLong("user_id", 0L));
        assertEquals(AppConstants.users.get(0).getAccessToken(), PreferenceUtil.getString("accessToken", null));
        // the me tab now opens
        click(main, R.id.btn_me_fragment);
        assertTrue(main.findViewById(R.id.btn_me_fragment).isSelected());
    }

    @Test
    public void logInRefusalsAndChecks() throws Exception {
        String phone = registerUser();
        Activity login = launch(LoginActivity.class, null);
        submitLogin(login, phone, "abc999");
        // Refusals from the backend arrive asynchronously and are awaited. The format checks below
        // are local, so toast() reads them at once.
        awaitToast("手机号或密码错误");
        submitLogin(login, AppDriver.newPhone(), PWD);
        awaitToast("该手机号尚未注册");
        // An 11-digit number that fails the screen's phone format check.
        submitLogin(login, "12345678901", PWD);
        assertEquals("手机号码格式不正确", toast());
        // A space and "!" make the password fail the letters-and-digits rule.
        submitLogin(login, phone, "abc 12!");
        assertEquals("6-16位数字和字母组成的密码", toast());
        // With five characters the button is disabled, so no toast is shown for this length.
        type(login, R.id.edt_login_pwd, "abc12");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // clearing either field disables 登录
        type(login, R.id.edt_login_pwd, PWD);
        type(login, R.id.edt_login_pwd, "");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.edt_login_pwd, PWD);
        type(login, R.id.cet_user_phone, "");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // None of the attempts above logged anyone in or closed the screen.
        assertTrue(AppConstants.users.isEmpty());
        assertFalse(login.isFinishing());
    }

    /** Logs in through a login screen opened in mode; returns what it opened after. */
    private static Intent afterLogin(int mode, String phone) {
        // Drained first, so the returned intent can only come from this login. null means the
        // screen just returned to the one underneath.
        drainStarted();
        Activity login = launch(LoginActivity.class, loginIntent(mode));
        submitLogin(login, phone, PWD);
        waitFor(login::isFinishing);
        assertEquals(300, shadowOf(login).getResultCode());
        return nextStarted();
    }

    private static Intent afterBack(int mode) {
        drainStarted();
        Activity login = launch(LoginActivity.class, loginIntent(mode));
        click(login, R.id.ib_back);
        // No network call is involved, so the screen has finished by the time click returns.
        assertTrue(login.isFinishing());
        return nextStarted();
    }

    @Test
    public void logInModesOpenWhatTheCallerNeeds() throws Exception {
        String phone = registerUser();
        // 1004 (logged in elsewhere) with another account than the last: main screen, birthday wish
        Intent main = afterLogin(1004, phone);
        assertEquals("MainFragmentActivity", screen(main));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(PreferenceUtil.getBoolean("birthday_wish", false));
        // 1004 with the same account: just returns to the screen underneath
        assertNull(afterLogin(1004, phone));
        // 1003 (gesture forgotten or failed): the set-gesture screen
        Intent gesture = afterLogin(1003, phone);
        assertEquals("RegisterGestureActivity", screen(gesture));
        assertEquals("FROGER_GUESTER", gesture.getStringExtra(AppConstants.typeKey));
        // 1005 (after a phone change): main screen
        assertEquals("MainFragmentActivity", screen(afterLogin(1005, phone)));
        // web page, home buttons, product details: result 300 only
        assertNull(afterLogin(1002, phone));
        assertNull(afterLogin(1006, phone));
        assertNull(afterLogin(1007, phone));
        // leaving without logging in
        assertEquals("MainFragmentActivity", screen(afterBack(1003)));
        assertEquals("MainFragmentActivity", screen(afterBack(1004)));
        assertEquals("MainFragmentActivity", screen(afterBack(1005)));
        assertNull(afterBack(1006));
    }

    // ---- job 14: register

    @Test
    public void registerInTwoStepsThenGestureOffer() throws Exception {
        Activity login = launch(LoginActivity.class, loginIntent(1001));
        click(login, R.id.btn_register);
        Activity first = follow();
        String phone = AppDriver.newPhone();
        type(first, R.id.et_phone, phone);
        // Typed upper-cased here and unchanged in registerChecksAndRefusals. The screen's check
        // passed both times.
        type(first, R.id.edt_image_code, CaptchaManager.getInstance().getCaptchaCode().toUpperCase());
        click(first, R.id.tv_gain_sms);
        awaitToast("验证码已发送");
        // The send button stays disabled once the code has been sent.
        assertFalse(first.findViewById(R.id.tv_gain_sms).isEnabled());
        type(first, R.id.et_gain_sms, smsCode(phone));
        assertTrue(first.findViewById(R.id.btn_next).isEnabled());
        click(first, R.id.btn_next);
        Activity second = follow();
        type(second, R.id.et_register_pwd, PWD);
        assertTrue(second.findViewById(R.id.btn_register).isEnabled());
        // The agreement box starts ticked. Unticking it disables the register button, and ticking
        // it again enables it.
        click(second, R.id.cbx_agreement);
        assertFalse(second.findViewById(R.id.btn_register).isEnabled());
        click(second, R.id.cbx_agreement);
        assertTrue(second.findViewById(R.id.btn_register).isEnabled());
        click(second, R.id.btn_register);
        waitFor(second::isFinishing);
        assertEquals("RegisterGestureActivity", screen(nextStarted()));
        // Both earlier screens of the flow are closed once registration succeeds.
        assertTrue(login.isFinishing());
        assertTrue(first.isFinishing());
        assertEquals(phone, AppConstants.users.get(0).getPhone());
        assertEquals(phone, PreferenceUtil.getString("loginphone", null));
        assertEquals((long) AppConstants.users.get(0).getId(), PreferenceUtil.getLong("user_id", 0L));
        assertTrue(PreferenceUtil.getBoolean("birthday_wish", false));
        // Confirms at the backend that the account exists with PWD.
        apiLogin(phone, PWD);
    }

    @Test
    public void registerChecksAndRefusals() throws Exception {
        Activity first = launch(RegisterFirstStepActivity.class, null);
        // The local checks run in order: empty phone, bad format, empty picture code, wrong
        // picture code. Each gives its toast before any request.
        click(first, R.id.tv_gain_sms);
        assertEquals("请输入手机号码", toast());
        type(first, R.id.et_phone, "12345678901");
        click(first, R.id.tv_gain_sms);
        assertEquals("请输入正确的手机号码", toast());
        String phone = AppDriver.newPhone();
        type(first, R.id.et_phone, phone);
        click(first, R.id.tv_gain_sms);
        assertEquals("请输入图片验证码", toast());
        type(first, R.id.edt_image_code, "0000");
        click(first, R.id.tv_gain_sms);
        assertEquals("图片验证码错误", toast());
        // tapping the picture draws a new code
        String code = CaptchaManager.getInstance().getCaptchaCode();
        click(first, R.id.image_view_code);
        assertNotEquals(code, CaptchaManager.getInstance().getCaptchaCode());
        type(first, R.id.edt_image_code, CaptchaManager.getInstance().getCaptchaCode());
        // the stand-in refuses a phone already registered, and the button comes back
        type(first, R.id.et_phone, registerUser());
        click(first, R.id.tv_gain_sms);
        awaitToast("该手机号已注册");
        // After the refusal, the button's text and enabled state are restored.
        assertEquals("获取验证码", text(first, R.id.tv_gain_sms));
        assertTrue(first.findViewById(R.id.tv_gain_sms).isEnabled());
        type(first, R.id.et_phone, phone);
        // phone has no code sent yet in this test, so the screen refuses even a 6-digit entry
        // locally.
        type(first, R.id.et_gain_sms, "123456");
        click(first, R.id.btn_next);
        assertEquals("请先获取短信验证码", toast());
        click(first, R.id.tv_gain_sms);
        awaitToast("验证码已发送");
        // Picks six digits that differ from the real code. If the code is 123456, 654321 is used
        // instead.
        String wrong = smsCode(phone).equals("123456") ? "654321" : "123456";
        type(first, R.id.et_gain_sms, wrong);
        click(first, R.id.btn_next);
        // the stand-in, not the screen, judges the code: step 2 registers nobody with a wrong one
        Activity refused = follow();
        type(refused, R.id.et_register_pwd, PWD);
        click(refused, R.id.btn_register);
        awaitToast("验证码错误或已过期");
        assertFalse(refused.isFinishing());
        // step 2
        Activity second = launch(RegisterSecondStepActivity.class,
                new Intent().putExtra("PHONE", phone).putExtra("SMSCODE", smsCode(phone)));
        type(second, R.id.et_register_pwd, "abc12!");
        click(second, R.id.btn_register);
        // "abc12!" fails the letters-and-digits rule locally.
        assertEquals("登录密码由6-16位数字和字母组成", toast());
        drainStarted();
        click(second, R.id.tv_register_agreement);
        Intent agreement = nextStarted();
        assertEquals("注册协议", agreement.getStringExtra("title"));
        // No user is logged in here, so the URL ends with an empty user_id.
        assertTrue(agreement.getStringExtra("url").endsWith("article.html?page=protocolRegister&user_id="));
    }

    // ---- job 15: forgotten login password

    @Test
    public void resetForgottenLoginPassword() throws Exception {
        String phone = registerUser();
        Activity login = launch(LoginActivity.class, null);
        click(login, R.id.btn_forget_pwd);
        Activity first = follow();
        type(first, R.id.et_phone, phone);
        click(first, R.id.tv_gain_sms);
        awaitToast("验证码已发送");
        type(first, R.id.et_gain_sms, smsCode(phone));
        click(first, R.id.btn_next);
        // The second step starts only after the backend accepts the code, hence the wait.
        Intent next = awaitStarted();
        assertEquals("ForgetLoginPwdSecondStepActivity", screen(next));
        Activity second = launch(ForgetLoginPwdSecondStepActivity.class, next);
        type(second, R.id.et_new_password, "xyz789");
        type(second, R.id.et_confirm_pwd, "xyz789");
        click(second, R.id.btn_accomplish);
        Intent main = awaitStarted();
        assertEquals("MainFragmentActivity", screen(main));
        // The new password logs in, and the next line shows the old one is refused.
        apiLogin(phone, "xyz789");
        assertFalse(api(ApiUrls.loginPath, "username=" + phone + "&password=" + PWD).getBoolean("status"));
    }

    @Test
    public void resetPasswordChecksAndRefusals() throws Exception {
        Activity first = launch(ForgetLoginPwdFirstStepActivity.class, null);
        // Both checks are local: a bad phone format, and Next before any code was requested.
        type(first, R.id.et_phone, "12345678901");
        click(first, R.id.tv_gain_sms);
        assertEquals("请输入正确的手机号码", toast());
        type(first, R.id.et_gain_sms, "123456");
        click(first, R.id.btn_next);
        assertEquals("请先获取验证码", toast());
        // An unregistered phone is refused by the backend, and the button text comes back.
        type(first, R.id.et_phone, AppDriver.newPhone());
        click(first, R.id.tv_gain_sms);
        awaitToast("该手机号尚未注册");
        assertEquals("获取验证码", text(first, R.id.tv_gain_sms));
        String phone = registerUser();
        type(first, R.id.et_phone, phone);
        click(first, R.id.tv_gain_sms);
        awaitToast("验证码已发送");
        type(first, R.id.et_gain_sms, smsCode(phone).equals("123456") ? "654321" : "123456");
        click(first, R.id.btn_next);
        awaitToast("验证码错误或已过期"); // the stand-in judges the code
        // Launched directly with a USER_ID extra of "1". Both checks below are read with toast(),
        // without waiting for a reply.
        Activity second = launch(ForgetLoginPwdSecondStepActivity.class, new Intent().putExtra("USER_ID", "1"));
        type(second, R.id.et_new_password, "xyz78!");
        type(second, R.id.et_confirm_pwd, "xyz78!");
        click(second, R.id.btn_accomplish);
        assertEquals("登录密码由6-16位数字和字母组成", toast());
        // The confirmation is typed first. Both values pass the format rule, so only the mismatch
        // is reported.
        type(second, R.id.et_confirm_pwd, "xyz788");
        type(second, R.id.et_new_password, "xyz789");
        click(second, R.id.btn_accomplish);
        assertEquals("两次输入密码不一致", toast());
        // logged in: the phone is the user's and locked
        logIn(phone);
        Activity locked = launch(ForgetLoginPwdFirstStepActivity.class, null);
        // For example, "13912345678" is shown as "139-1234-5678", and the field cannot be edited.
        assertEquals(phone.replaceAll("(\\d{3})(\\d{4})", "$1-$2-"), text(locked, R.id.et_phone));
        assertFalse(locked.findViewById(R.id.et_phone).isEnabled());
    }

    // ---- job 16: change the login password

    private static Activity changePasswordScreen() {
        Activity centre = launch(PersonalCenterActivity.class, null);
        // Drains what the centre started on launch, so follow opens the screen reached by the
        // password row.
        drainStarted();
        click(centre, R.id.tv_login_pwd);
        return follow();
    }

    private static void submitPasswords(Activity screen, String old, String pwd, String confirm) {
        type(screen, R.id.et_original_pwd, old);
        // The new password goes into the field whose id is et_new_phone.
        type(screen, R.id.et_new_phone, pwd);
        type(screen, R.id.et_confirm_pwd, confirm);
        click(screen, R.id.btn_confirm);
    }

    @Test
    public void changeLoginPassword() throws Exception {
        String phone = registerUser();
        logIn(phone);
        Activity screen = changePasswordScreen();
        submitPasswords(screen, PWD, "new456", "new456");
        // The screen finishing marks success. The toast is read only after that.
        waitFor(screen::isFinishing);
        assertEquals("登录密码修改成功", toast());
        apiLogin(phone, "new456");
    }

    @Test
    public void changeLoginPasswordChecksAndRefusal() throws Exception {
        String phone = registerUser();
        logIn(phone);
        Activity screen = changePasswordScreen();
        // The three local checks, in order: original password format, new password format, then
        // the confirmation mismatch.
        submitPasswords(screen, "abc12!", "new456", "new456");
        assertEquals("密码由6-16位字母和数字组成", toast());
        submitPasswords(screen, PWD, "new45!", "new45!");
        assertEquals("新密码由6-16位字母和数字组成", toast());
        submitPasswords(screen, PWD, "new456", "new457");
        assertEquals("两次输入密码不一致", toast());
        // A well-formed but wrong original password is refused by the backend. The screen stays
        // open and PWD still logs in.
        submitPasswords(screen, "abc999", "new456", "new456");
        awaitToast("原登录密码错误");
        assertFalse(screen.isFinishing());
        apiLogin(phone, PWD);
    }

    // ---- job 17: personal centre

    @Test
    public void personalCentreFromMeTab() throws Exception {
        String phone = registerUser();
        logIn(phone);
        MainFragmentActivity main = meTab();
        drainStarted();
        click(main, R.id.tv_per_center);
        Activity centre = follow();
        assertEquals(phone, text(centre, R.id.tv_user_name));
        assertEquals(masked(phone), text(centre, R.id.tv_change_phone));
        // For an account with no real name, the real-name, pay-password and card rows all lead to
        // RealNameActivity.
        assertTrue(shown(centre, R.id.tv_real_name));
        assertEquals("添加", text(centre, R.id.tv_add_bank));
        assertEquals("设置", text(centre, R.id.tv_pay_pwd));
        assertEquals("v" + com.fenvatia.waikuai.util.AppUtils.getVersionName(centre), text(centre, R.id.tv_versions));
        click(centre, R.id.tv_real_name);
        assertEquals("RealNameActivity", screen(nextStarted()));
        click(centre, R.id.tv_pay_pwd);
        assertEquals("RealNameActivity", screen(nextStarted()));
        click(centre, R.id.tv_add_bank);
        assertEquals("RealNameActivity", screen(nextStarted()));
        click(centre, R.id.tv_replace_header);
        assertEquals("UploadImageActivity", screen(nextStarted()));
    }

    @Test
    public void personalCentreRowsFollowAccountState() throws Exception {
        String phone = registerUser();
        // Account completed before logIn, because completeAccount's backend login would end an app
        // session.
        completeAccount(phone, false);
        logIn(phone);
        Activity centre = launch(PersonalCenterActivity.class, null);
        drainStarted();
        assertTrue(shown(centre, R.id.tv_already_real_name));
        assertEquals("重置", text(centre, R.id.tv_pay_pwd));
        click(centre, R.id.tv_pay_pwd);
        // With a pay password but no card, the pay-password row leads to adding a card and the
        // card row to the card list.
        assertEquals("AddBankCardActivity", screen(nextStarted()));
        click(centre, R.id.tv_add_bank);
        assertEquals("MyBankCardActivity", screen(nextStarted()));
        String carded = registerUser();
        completeAccount(carded, true);
        logIn(carded);
        centre = launch(PersonalCenterActivity.class, null);
        drainStarted();
        // One bound card shows as "1张", and the pay-password row then leads to the reset flow.
        assertEquals("1张", text(centre, R.id.tv_add_bank));
        click(centre, R.id.tv_pay_pwd);
        assertEquals("ResetPayPwdFirstStepActivity", screen(nextStarted()));
        assertFalse(shown(centre, R.id.tv_modification_gesture));
        // with a gesture set the switch is on and its modify row shows
        PreferenceUtil.putBoolean("isSet", true);
        centre = launch(PersonalCenterActivity.class, null);
        drainStarted();
        click(centre, R.id.tv_modification_gesture);
        Intent modify = nextStarted();
        assertEquals("RestGestureActivity", screen(modify));
        assertEquals("REST_GESTURE", modify.getStringExtra(AppConstants.typeKey));
        // logged out: every tap is ignored
        AppConstants.users.clear();
        click(centre, R.id.tv_pay_pwd);
        click(centre, R.id.btn_exit);
        assertNull(nextStarted());
    }

    // ---- job 18: new avatar

    @Test
    public void uploadAvatarFromGallery() throws Exception {
        String phone = registerUser();
        logIn(phone);
        String oldAvatar = AppConstants.users.get(0).getAvatar();
        MainFragmentActivity main = meTab();
        ImageView head = main.findViewById(R.id.ri_user_head);
        // Waits for the head image to load so the later assertSame compares against the uploaded
        // bitmap.
        waitFor(() -> head.getDrawable() != null);
        click(main, R.id.tv_free_back); // feedback sets the chat's look
        drainStarted();
        click(main, R.id.ri_user_head);
        Intent toCentre = nextStarted();
        // Each recorded intent is launched by hand, so extras pass from screen to screen as in the
        // app.
        Activity centre = launch(PersonalCenterActivity.class, toCentre);
        click(centre, R.id.tv_replace_header);
        Intent toUpload = nextStarted();
        Activity upload = launch(UploadImageActivity.class, toUpload);
        click(upload, R.id.btn_local_image);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a gallery pick as a content URI. The screen answers by starting the crop.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's reply carries the bitmap itself in the "data" extra.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitFor(upload::isFinishing);
        assertEquals("头像上传成功", toast());
        // 500 is the result code the upload screen sets after a successful upload.
        assertEquals(500, shadowOf(upload).getResultCode());
        String avatar = AppConstants.users.get(0).getAvatar();
        assertNotEquals(oldAvatar, avatar);
        assertEquals(avatar, PreferenceUtil.getString("avatar", null));
        // assertSame: the me tab's head shows this very bitmap object, not a reloaded copy.
        assertSame(picture, ((BitmapDrawable) head.getDrawable()).getBitmap());
        // The upload result is handed back to the centre by hand, as Robolectric does not deliver
        // it.
        shadowOf(centre).receiveResult(toUpload, 500, shadowOf(upload).getResultIntent());
        assertEquals(avatar, DemoCache.ysfOptions.uiCustomization.rightAvatar);
        assertSame(picture, ((BitmapDrawable) ((ImageView) centre.findViewById(R.id.ri_user_header)).getDrawable()).getBitmap());
        String auth = "user_id=" + AppConstants.users.get(0).getId() + "&accessToken=" + AppConstants.users.get(0).getAccessToken();
        // The backend's user info now holds the same avatar address as the app.
        assertEquals(avatar, api(ApiUrls.userInfoPath, auth).getJSONObject("json").getString("avatar"));
    }

    /** The platform's media scanner, which Android asks for the camera's file (apps below API 30). */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Treats arg as a file path and returns it as a file: URI under EXTRA_STREAM. method
            // and extras are ignored.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The remaining operations do nothing: query, getType and insert return null, and
            // delete and update report 0 rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarFromCameraNeedsPermission() throws Exception {
        logIn(registerUser());
        Activity upload = launch(UploadImageActivity.class, null);
        drainStarted();
        // Without the CAMERA permission, the tap shows the permission hint and starts nothing.
        click(upload, R.id.btn_camera);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permissions_hint), toast());
        assertNull(nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Registers MediaScanner under MediaStore.AUTHORITY before the second tap, since Android
        // asks it for the camera's file.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(upload, R.id.btn_camera);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(output.getPath());
        // Writes three bytes to the output file, so the capture leaves a non-empty file behind.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The result intent is null, since the photo is at the output URI.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop works on the same URI the camera wrote to.
        assertEquals(output, crop.getData());
        click(upload, R.id.btn_dis);
        assertTrue(upload.isFinishing());
    }

    // ---- job 19: change the login phone

    @Test
    public void changeLoginPhone() throws Exception {
        String phone = registerUser();
        // Changing the phone needs a card and a pay password. changeLoginPhoneChecksAndRefusals
        // shows a bare account is refused.
        completeAccount(phone, true);
        logIn(phone);
        Activity centre = launch(PersonalCenterActivity.class, null);
        drainStarted();
        click(centre, R.id.tv_change_phone);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("更换登录账号", dialogText(pay, R.id.pay_pwd_title));
        // 123456 is the pay password set by completeAccount.
        AppDriver.enterPin(pay, "123456");
        Intent toFirst = awaitStarted();
        assertEquals("ChangePhoneNumberActivity", screen(toFirst));
        Activity first = launch(ChangePhoneNumberActivity.class, toFirst);
        assertEquals(masked(phone), text(first, R.id.tv_phone));
        click(first, R.id.tv_gain_sms);
        awaitToast("验证码已发送");
        type(first, R.id.et_gain_sms, smsCode(phone));
        click(first, R.id.btn_next);
        Intent toSecond = awaitStarted();
        Activity second = launch(ChangePhonePartesSecundaActivity.class, toSecond);
        String newPhone = AppDriver.newPhone();
        type(second, R.id.et_phone, newPhone);
        click(second, R.id.tv_gain_sms);
        awaitToast("验证码已发送");
        type(second, R.id.et_gain_sms, smsCode(newPhone));
        click(second, R.id.btn_confirm);
        // Success shows a toast and then a dialog giving the new phone, masked.
        awaitToast("手机号更换成功，请重新登录");
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("新登录手机号码：" + masked(newPhone), dialogText(done, R.id.tv_hint_phone));
        tap(done, R.id.btn_i_know);
        Intent relogin = nextStarted();
        assertEquals("LoginActivity", screen(relogin));
        assertEquals(1005, relogin.getIntExtra(AppConstants.loginTypeKey, 0));
        assertTrue(second.isFinishing());
        assertEquals(300, shadowOf(second).getResultCode());
        // The session is cleared. Reading user_id with a default of -1 shows it was stored as 0,
        // not just removed.
        assertTrue(AppConstants.users.isEmpty());
        assertEquals(0L, PreferenceUtil.getLong("user_id", -1L));
        // Handing result 300 to the first step finishes it too.
        shadowOf(first).receiveResult(toSecond, 300, null);
        assertTrue(first.isFinishing());
        Activity login = launch(LoginActivity.class, relogin);
        submitLogin(login, newPhone, PWD);
        waitFor(login::isFinishing);
        assertEquals("MainFragmentActivity", screen(nextStarted()));
        // After the change, the old phone no longer logs in at the backend.
        assertFalse(api(ApiUrls.loginPath, "username=" + phone + "&password=" + PWD).getBoolean("status"));
    }

    @Test
    public void changeLoginPhoneChecksAndRefusals() throws Exception {
        String bare = registerUser();
        logIn(bare);
        Activity centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_change_phone);
        // An account with no card or pay password is refused by toast before the pin dialog.
        assertEquals("您目前尚未绑定银行卡和设置支付密码，暂无法进行此项操作", toast());
        String phone = registerUser();
        completeAccount(phone, true);
        logIn(phone);
        centre = launch(PersonalCenterActivity.class, null);
        drainStarted();
        click(centre, R.id.tv_change_phone);
        Dialog pay = ShadowDialog.getLatestDialog();
        // A wrong pin shows its error inside the dialog. The dialog stays open and nothing is
        // started.
        AppDriver.enterPin(pay, "654321");
        TextView error = pay.findViewById(R.id.pay_pwd_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("支付密码错误，请重新输入", error.getText().toString());
        assertTrue(pay.isShowing());
        assertNull(nextStarted());
        AppDriver.enterPin(pay, "123456");
        Activity first = launch(ChangePhoneNumberActivity.class, awaitStarted());
        // Letters in the code are refused locally.
        type(first, R.id.et_gain_sms, "12345a");
        click(first, R.id.btn_next);
        assertEquals("请输入6位数字短信验证码", toast());
        // Launched directly with a "token" extra of "x". All the refusals below before the last
        // are local.
        Activity second = launch(ChangePhonePartesSecundaActivity.class, new Intent().putExtra("token", "x"));
        type(second, R.id.et_phone, "12345678901");
        click(second, R.id.tv_gain_sms);
        assertEquals("请输入正确的手机号码", toast());
        type(second, R.id.et_gain_sms, "123456");
        click(second, R.id.btn_confirm);
        assertEquals("请输入正确的手机号码", toast());
        // bare is a well-formed phone, so the next refusal is about the code. The later send is
        // refused by the backend because bare is registered.
        type(second, R.id.et_phone, bare);
        type(second, R.id.et_gain_sms, "12345a");
        click(second, R.id.btn_confirm);
        assertEquals("请输入6位短信验证码", toast());
        click(second, R.id.tv_gain_sms);
        awaitToast("该手机号已注册");
        assertEquals("获取验证码", text(second, R.id.tv_gain_sms));
    }

    // ---- job 20: log out

    @Test
    public void logOut() throws Exception {
        String phone = registerUser();
        logIn(phone);
        // Opened first so the main screen exists to be checked after logging out.
        MainFragmentActivity main = meTab();
        Activity centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.btn_exit);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", dialogText(ask, R.id.tv_content));
        // Cancelling closes the dialog and keeps the session.
        tap(ask, R.id.btn_cancel);
        assertFalse(ask.isShowing());
        assertFalse(AppConstants.users.isEmpty());
        drainStarted();
        click(centre, R.id.btn_exit);
        ask = ShadowDialog.getLatestDialog();
        tap(ask, R.id.btn_confirm);
        assertTrue(AppConstants.users.isEmpty());
        // user_id is reset to 0, while loginphone is kept for the next login.
        assertEquals(0L, PreferenceUtil.getLong("user_id", -1L));
        assertEquals(phone, PreferenceUtil.getString("loginphone", null));
        assertTrue(centre.isFinishing());
        assertEquals("MainFragmentActivity", screen(nextStarted()));
        // The main screen comes back on its home tab.
        assertTrue(main.findViewById(R.id.btn_home_fragment).isSelected());
        // the me tab asks for a login again, the last phone filled in
        click(main, R.id.btn_me_fragment);
        Activity login = follow();
        assertTrue(login instanceof LoginActivity);
        assertEquals(phone.replaceAll("(\\d{3})(\\d{4})", "$1-$2-"), text(login, R.id.cet_user_phone));
    }

    // ---- job 21: session expired or logged in elsewhere

    @Test
    public void loggedInElsewhereBackToLogin() throws Exception {
        String phone = registerUser();
        logIn(phone);
        // The backend login after the app's makes the app's token the older one.
        apiLogin(phone, PWD);
        Activity centre = launch(PersonalCenterActivity.class, null);
        // The dialog appears once the centre's own request is refused.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SinglePointLoginDailog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录，请重新登录", dialogText(dialog, R.id.tv_content));
        drainStarted();
        tap(dialog, R.id.btn_exit);
        Intent relogin = nextStarted();
        assertEquals(1004, relogin.getIntExtra(AppConstants.loginTypeKey, 0));
        // The login screen is started for a result with request code 600.
        assertEquals(600, shadowOf(centre).getNextStartedActivityForResult().requestCode);
        assertTrue(AppConstants.users.isEmpty());
        Activity login = launch(LoginActivity.class, relogin);
        submitLogin(login, phone, PWD);
        waitFor(login::isFinishing);
        // Logging back in with the same account starts nothing and just returns, as in
        // logInModesOpenWhatTheCallerNeeds.
        assertNull(nextStarted());
        assertEquals(phone, AppConstants.users.get(0).getPhone());
        // Handing result 300 back to the centre makes it show the user again.
        shadowOf(centre).receiveResult(relogin, 300, null);
        assertEquals(phone, text(centre, R.id.tv_user_name));
    }

    @Test
    public void requestRefusedWithR0001ShowsTheDialog() throws Exception {
        String phone = registerUser();
        logIn(phone);
        Activity screen = changePasswordScreen();
        // Lets the screen's start-up run for 300 ms, showing that no dialog appears while the
        // session is current.
        AppDriver.settle(300);
        assertFalse(ShadowDialog.getLatestDialog() instanceof SinglePointLoginDailog);
        // Only after this backend login is the change refused. The dialog shows and the screen
        // stays open.
        apiLogin(phone, PWD);
        submitPasswords(screen, PWD, "new456", "new456");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SinglePointLoginDailog);
        assertEquals("您的账号已在其他设备登录，请重新登录", dialogText(ShadowDialog.getLatestDialog(), R.id.tv_content));
        assertFalse(screen.isFinishing());
    }
}
