/*
 * Drives the security flows end to end against the app's backend: gesture pattern registration,
 * switching the gesture lock on and off, locking after time away, unlocking, real-name
 * verification, setting and resetting the pay password, and the pay-password dialog. Most tests
 * start with loggedIn, which creates a fresh user through AppDriver.api, builds up that account to
 * a chosen step, stores phone and userId in fields, and logs in. Screens are then tapped and typed
 * into through AppDriver; assertStarted checks the next started intent, and follow opens it.
 * Gesture state lives in the isSet and GESTURE_MESSAGE preferences, which gestureSet writes
 * directly and the tests read back.
 */
package com.fenvatia.waikuai.ui;

import static com.fenvatia.waikuai.AppDriver.click;
import static com.fenvatia.waikuai.AppDriver.follow;
import static com.fenvatia.waikuai.AppDriver.idle;
import static com.fenvatia.waikuai.AppDriver.launch;
import static com.fenvatia.waikuai.AppDriver.nextStarted;
import static com.fenvatia.waikuai.AppDriver.smsCode;
import static com.fenvatia.waikuai.AppDriver.text;
import static com.fenvatia.waikuai.AppDriver.type;
import static com.fenvatia.waikuai.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.dialog.PayPasswordViewDialog;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.view.LockView;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 22-30: gesture lock (set, on, off/modify, automatic lock, unlock), real name, pay password
 * (set, reset) and the pay-password dialog, against the backend stand-in.
 */
public class SecurityJobsTest extends RunningApp {

    /**
     * PWD is the login password and PIN the six-digit pay password. In draw's numbering, GESTURE
     * runs along the top row from dot 0 to dot 2, then down the right column to dot 8.
     */
    private static final String PWD = "abc123", PIN = "123456", GESTURE = "01258";
    /**
     * Used only to make distinct card numbers in bindCard.
     */
    private static final Random RANDOM = new Random();

    /**
     * Set by loggedIn, or by the registration test for phone, and read later in the same test.
     * JUnit makes a new instance for each test, so these values never carry over between tests.
     */
    private String phone;
    private long userId;

    // ---- job 22

    @Test
    public void gestureAfterRegistration() {
        // The code is requested from the backend the way registration step 1 would, so step 2 can
        // be launched directly with it.
        phone = AppDriver.newPhone();
        String code = smsCodeFor(phone);
        Activity step2 = launch(RegisterSecondStepActivity.class, new Intent().putExtra("SMSCODE", code).putExtra("PHONE", phone));
        type(step2, R.id.et_register_pwd, PWD);
        click(step2, R.id.cbx_agreement);
        click(step2, R.id.btn_register);
        // Registration replies asynchronously, so the test waits for the screen to finish before
        // opening what it started.
        waitFor(step2::isFinishing);
        Activity gesture = follow();
        assertTrue(gesture instanceof RegisterGestureActivity);
        // The first pattern is followed by a mismatching one, then by the first again. Success on
        // the third draw shows that the mismatch kept the first pattern rather than discarding it.
        draw(gesture, "0124");
        assertEquals("再次绘制", text(gesture, R.id.tv_hint_user));
        draw(gesture, "0125");
        assertEquals("两次设置的密码不一致", text(gesture, R.id.tv_hint_user));
        draw(gesture, "0124");
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        // The pattern is stored as its string of dot digits, exactly as drawn.
        assertTrue(PreferenceUtil.getBoolean("isSet", false));
        assertEquals("0124", PreferenceUtil.getString("GESTURE_MESSAGE", null));
        assertStarted(MyTaskActivity.class);
        assertTrue(gesture.isFinishing());
    }

    @Test
    public void registerGestureRules() {
        // loggedIn(0) gives a fresh user with no real name, pay password or card.
        loggedIn(0);
        // too few points; "重新绘制" starts over; "跳过" after a re-login goes back to the main screen
        Activity gesture = launch(RegisterGestureActivity.class, new Intent().putExtra(AppConstants.typeKey, "FROGER_GUESTER"));
        // Three dots are rejected, and the redraw button stays hidden.
        draw(gesture, "012");
        assertEquals("最少需要4个点，请重试", text(gesture, R.id.tv_hint_user));
        assertFalse(gesture.findViewById(R.id.btn_reset_draw).isShown());
        draw(gesture, "0124");
        // Redraw discards the accepted first pattern, so 3678 is taken as a new first pattern
        // rather than compared with 0124.
        click(gesture, R.id.btn_reset_draw);
        draw(gesture, "3678");
        assertEquals("再次绘制", text(gesture, R.id.tv_hint_user));
        // Back is ignored on this screen; the screen stays open.
        gesture.onBackPressed();
        assertFalse(gesture.isFinishing());
        click(gesture, R.id.btn_share);
        // The skip button returns to the main screen with only the reorder-to-front flag set, and
        // no pattern is saved.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, assertStarted(MainFragmentActivity.class).getFlags());
        assertFalse(PreferenceUtil.getBoolean("isSet", false));
    }

    // ---- job 23

    @Test
    public void turnGestureLockOn() {
        loggedIn(0);
        Activity centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.switch_gesture);
        // Robolectric only records the intent for a started activity, so the test launches
        // SetGestureActivity itself with that same intent.
        Intent request = assertStarted(SetGestureActivity.class);
        Activity set = launch(SetGestureActivity.class, request);
        draw(set, GESTURE);
        draw(set, GESTURE);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtil.getBoolean("isSet", false));
        assertEquals(GESTURE, PreferenceUtil.getString("GESTURE_MESSAGE", null));
        assertTrue(set.isFinishing());
        // Handing the set screen's result code back to the centre runs its result handling, which
        // is what makes the modify row visible.
        shadowOf(centre).receiveResult(request, shadowOf(set).getResultCode(), null);
        assertTrue(centre.findViewById(R.id.tv_modification_gesture).isShown());
        // the switch shows on: the next tap asks for the gesture to turn it off
        click(centre, R.id.switch_gesture);
        // assertStarted consumes the next started intent, so it checks the one from this second
        // tap.
        assertEquals("CLOSE_GESTURE", assertStarted(RestGestureActivity.class).getStringExtra(AppConstants.typeKey));
    }

    @Test
    public void setGestureRules() {
        loggedIn(0);
        Activity set = launch(SetGestureActivity.class, null);
        // Three dots are rejected; 0367 becomes the first pattern; 0368 mismatches; redraw returns
        // to the opening prompt with nothing saved.
        draw(set, "036");
        assertEquals("最少需要4个点，请重试", text(set, R.id.tv_hint_user));
        draw(set, "0367");
        assertEquals("再次绘制", text(set, R.id.tv_hint_user));
        draw(set, "0368");
        assertEquals("两次设置的密码不一致", text(set, R.id.tv_hint_user));
        click(set, R.id.btn_reset_draw);
        assertEquals("请绘制手势密码", text(set, R.id.tv_hint_user));
        assertFalse(PreferenceUtil.getBoolean("isSet", false));
        // Home closes the screen
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(set.isFinishing());
    }

    // ---- job 24

    @Test
    public void turnGestureLockOffAndModify() {
        loggedIn(0);
        // Writes the pattern into preferences without drawing it, as the lock-on test would have
        // left them.
        gestureSet();
        Activity centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.switch_gesture);
        Activity verify = follow();
        assertTrue(verify instanceof RestGestureActivity);
        draw(verify, GESTURE);
        assertFalse(PreferenceUtil.getBoolean("isSet", true));
        // In CLOSE_GESTURE mode, a correct pattern clears isSet and finishes with result code 400.
        assertEquals(400, shadowOf(verify).getResultCode());
        assertTrue(verify.isFinishing());

        gestureSet();
        // In REST_GESTURE mode, a correct pattern opens SetGestureActivity to choose a new one,
        // and isSet stays true until then.
        verify = launch(RestGestureActivity.class, new Intent().putExtra(AppConstants.typeKey, "REST_GESTURE"));
        draw(verify, GESTURE);
        assertStarted(SetGestureActivity.class);
        assertTrue(PreferenceUtil.getBoolean("isSet", false));
        assertTrue(verify.isFinishing());
        // a destroyed screen leaves no Home receiver behind
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Counts the receivers for the Home intent before and after a full create-to-destroy
        // cycle. A receiver registered at setup and not removed on destroy would raise the count.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(home).size();
        Robolectric.buildActivity(RestGestureActivity.class, new Intent().putExtra(AppConstants.typeKey, "REST_GESTURE")).setup().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(home).size());
    }

    @Test
    public void verifyGestureRules() {
        loggedIn(0);
        gestureSet();
        // Five wrong tries in CLOSE_GESTURE mode log the user out; the login intent carries
        // FORGET_GESTURE.
        Intent login = wrongFiveTimes(launch(RestGestureActivity.class, new Intent().putExtra(AppConstants.typeKey, "CLOSE_GESTURE")));
        assertEquals("FORGET_GESTURE", login.getStringExtra(AppConstants.typeKey));
    }

    // ---- job 25

    @Test
    public void lockAfterAMinuteAway() throws Exception {
        loggedIn(0);
        gestureSet();
        // A controller lets the test step the lifecycle by hand instead of going through
        // AppDriver.launch.
        ActivityController<PersonalCenterActivity> screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        // Stopping after the Home broadcast sets isHome. Coming straight back starts nothing and
        // clears the flag.
        screen.pause().stop();
        assertTrue(PreferenceUtil.getBoolean("isHome", false));
        screen.restart().start().resume();
        assertEquals(null, nextStarted());
        assertFalse(PreferenceUtil.getBoolean("isHome", true));

        // The screen-off path. The stop time is then moved back 60000 ms (one minute), so the
        // resume starts the lock screen with NEW_TASK and CLEAR_TOP.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        screen.pause().stop();
        away(screen.get(), 60000);
        screen.restart().start().resume();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, assertStarted(GesturesActivity.class).getFlags());
    }

    // ---- job 26

    @Test
    public void unlockWithGesture() {
        loggedIn(0);
        gestureSet();
        // Marks the app as having been left, the state in which the lock screen is shown.
        PreferenceUtil.putBoolean("isHome", true);
        Activity lock = launch(GesturesActivity.class, null);
        // The number is masked by keeping indexes 0-2 and from 7 on; for an 11-digit number that
        // is the first three and last four digits around four stars.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(lock, R.id.tv_phone));
        // The user list is emptied before unlocking. The check below shows that unlocking puts
        // back a user with the same id.
        AppConstants.users.clear();
        draw(lock, GESTURE);
        assertTrue(lock.isFinishing());
        assertFalse(PreferenceUtil.getBoolean("isHome", true));
        assertEquals(userId, (long) AppConstants.users.get(0).getId());
    }

    @Test
    public void unlockRules() {
        loggedIn(0);
        gestureSet();
        wrongFiveTimes(launch(GesturesActivity.class, null));
        // Back leaves the app: every screen closes
        Activity centre = launch(PersonalCenterActivity.class, null);
        Activity lock = launch(GesturesActivity.class, null);
        lock.onBackPressed();
        assertTrue(lock.isFinishing());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void forgotGestureThenLoginAndNewGesture() {
        loggedIn(0);
        gestureSet();
        // forgotGesture only peeks at the login intent, so follow can still open it here.
        forgotGesture(launch(GesturesActivity.class, null));
        Activity login = follow();
        type(login, R.id.edt_login_pwd, PWD);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        Activity gesture = follow();
        assertTrue(gesture instanceof RegisterGestureActivity);
        // The same new pattern drawn twice is saved, and the main screen opens.
        draw(gesture, "4321");
        draw(gesture, "4321");
        assertStarted(MainFragmentActivity.class);
        assertEquals("4321", PreferenceUtil.getString("GESTURE_MESSAGE", null));
    }

    // ---- job 27

    @Test
    public void realNameVerification() {
        loggedIn(0);
        Activity centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_real_name);
        Activity realName = follow();
        // An 18-character ID ending in X, the form the check character may take.
        type(realName, R.id.et_user_name, "张三");
        type(realName, R.id.et_identity_card, "11010119900307123X");
        click(realName, R.id.btn_real_name);
        waitFor(realName::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", AppConstants.users.get(0).getRealNameStatus());
        // Success moves straight on to setting the pay password; the idle below lets the centre
        // refresh its real-name row.
        assertStarted(SetPayPwdActivity.class);
        idle();
        assertTrue(centre.findViewById(R.id.tv_already_real_name).isShown());
    }

    @Test
    public void realNameRules() {
        loggedIn(0);
        Activity realName = launch(RealNameActivity.class, null);
        type(realName, R.id.et_user_name, "张三");
        // With 14 characters the button stays disabled. With 16 characters it is enabled, but the
        // number is still refused by a toast; then a Latin-letter name is refused.
        type(realName, R.id.et_identity_card, "11010119900307");
        assertFalse(realName.findViewById(R.id.btn_real_name).isEnabled());
        type(realName, R.id.et_identity_card, "1101011990030712");
        click(realName, R.id.btn_real_name);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.et_user_name, "zhang");
        click(realName, R.id.btn_real_name);
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
        // logged in elsewhere: the stand-in refuses with R0001 and the screen asks to log in again
        AppDriver.api(ApiUrls.loginPath, "username=" + phone + "&password=" + PWD);
        type(realName, R.id.et_user_name, "张三");
        type(realName, R.id.et_identity_card, "110101199003071234");
        click(realName, R.id.btn_real_name);
        // the loading dialog shows first, while the request is in flight
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的账号已在其他设备登录"));
        assertFalse(realName.isFinishing());
    }

    // ---- job 28

    @Test
    public void setPayPassword() {
        // loggedIn(1) gives a real name but no pay password, so the row offers to set one.
        loggedIn(1);
        Activity centre = launch(PersonalCenterActivity.class, null);
        assertEquals("设置", text(centre, R.id.tv_pay_pwd));
        click(centre, R.id.tv_pay_pwd);
        Activity set = follow();
        assertTrue(set instanceof SetPayPwdActivity);
        type(set, R.id.edt_pay_pwd, PIN);
        type(set, R.id.edt_confirm_pay_pwd, PIN);
        click(set, R.id.btn_next);
        waitFor(set::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // Setting the pay password leads on to adding a card; after idle, the centre's row offers
        // a reset instead.
        assertStarted(AddBankCardActivity.class);
        idle();
        assertEquals("重置", text(centre, R.id.tv_pay_pwd));
    }

    @Test
    public void setPayPasswordRules() {
        loggedIn(1);
        Activity set = launch(SetPayPwdActivity.class, null);
        type(set, R.id.edt_pay_pwd, PIN);
        // A 5-digit confirmation keeps the button disabled. A 6-digit mismatch enables it, but the
        // screen refuses locally and stays open.
        type(set, R.id.edt_confirm_pay_pwd, "12345");
        assertFalse(set.findViewById(R.id.btn_next).isEnabled());
        type(set, R.id.edt_confirm_pay_pwd, "123457");
        click(set, R.id.btn_next);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
    }

    // ---- job 29

    @Test
    public void resetPayPassword() {
        // loggedIn(3) gives a real name, a pay password and one card.
        loggedIn(3);
        Activity centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_pay_pwd);
        Activity step1 = follow();
        assertTrue(step1 instanceof ResetPayPwdFirstStepActivity);
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(step1, R.id.tv_phone));
        click(step1, R.id.tv_gain_sms);
        // The SMS request is asynchronous, so the test waits for its toast before reading the code
        // from the backend.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(step1, R.id.et_gain_sms, smsCode(phone));
        click(step1, R.id.btn_next);
        // Step 1 finishes at once on next, with no wait, because it does not check the code
        // itself.
        assertTrue(step1.isFinishing());
        Activity step2 = follow();
        type(step2, R.id.et_pay_pwd, "654321");
        type(step2, R.id.et_confirm_pay_pwd, "654321");
        click(step2, R.id.btn_accomplish);
        waitFor(step2::isFinishing);
        assertEquals("支付密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(step2).getResultCode());
        // Asks the backend to validate the new pay password for this user.
        AppDriver.api(ApiUrls.validPayPwdPath, "user_id=" + userId + "&payPassword=654321");
    }

    @Test
    public void resetPayPasswordRules() {
        loggedIn(3);
        Activity step1 = launch(ResetPayPwdFirstStepActivity.class, null);
        // Step 1 passes a wrong code on to step 2, where the backend judges it.
        type(step1, R.id.et_gain_sms, "000000");
        click(step1, R.id.btn_next);
        // step 2 opens with a code the stand-in does not hold: the stand-in judges it
        Activity step2 = follow();
        type(step2, R.id.et_pay_pwd, "654321");
        type(step2, R.id.et_confirm_pay_pwd, "654320");
        click(step2, R.id.btn_accomplish);
        // A mismatch is caught on the screen with no request. The matching retry reaches the
        // backend, whose refusal arrives asynchronously.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.et_confirm_pay_pwd, "654321");
        click(step2, R.id.btn_accomplish);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step2.isFinishing());
    }

    // ---- job 30

    @Test
    public void payPasswordForPhoneChange() {
        loggedIn(3);
        Activity centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_change_phone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("更换登录账号", dialogText(dialog, R.id.pay_pwd_title));
        // A wrong PIN shows the error line and keeps the dialog open for another try.
        AppDriver.enterPin(dialog, "111111");
        waitFor(() -> dialog.findViewById(R.id.pay_pwd_error).isShown());
        assertEquals("支付密码错误，请重新输入", dialogText(dialog, R.id.pay_pwd_error));
        assertTrue(dialog.isShowing());
        // The right PIN closes the dialog and opens the phone-change screen with a token extra.
        AppDriver.enterPin(dialog, PIN);
        waitFor(() -> !dialog.isShowing());
        Intent next = assertStarted(ChangePhoneNumberActivity.class);
        assertNotNull(next.getStringExtra("token"));
    }

    @Test
    public void payPasswordDialogRules() {
        // no card yet: no dialog
        loggedIn(2);
        Activity centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_change_phone);
        assertEquals("您目前尚未绑定银行卡和设置支付密码，暂无法进行此项操作", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayPasswordViewDialog);
        // the forgot link opens the reset, cancel closes
        loggedIn(3);
        centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_change_phone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_forgetPwd).performClick();
        assertFalse(dialog.isShowing());
        assertStarted(ResetPayPwdFirstStepActivity.class);
        click(centre, R.id.tv_change_phone);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payPasswordToUnbindCard() {
        // loggedIn(4) gives two cards, which unbindCard needs for its two-row list.
        loggedIn(4);
        Activity details = unbindCard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("解绑银行卡", dialogText(dialog, R.id.pay_pwd_title));
        AppDriver.enterPin(dialog, PIN);
        waitFor(details::isFinishing);
        assertEquals("银行卡已解绑", ShadowToast.getTextOfLatestToast());
        // The card count drops from 2 to 1, and the details screen finishes with result 200.
        assertEquals(1, AppConstants.users.get(0).getBankCardNums());
        assertEquals(200, shadowOf(details).getResultCode());
    }

    @Test
    public void payPasswordRefusedOtherwise() {
        // a refusal other than a wrong password (here: logged in elsewhere) is toasted and closes the dialog
        loggedIn(4);
        Activity details = unbindCard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The logged-in-elsewhere state is made after the dialog opened, so a correct PIN is still
        // refused. That refusal is toasted and closes the dialog, but the details screen stays
        // open.
        AppDriver.api(ApiUrls.loginPath, "username=" + phone + "&password=" + PWD);
        AppDriver.enterPin(dialog, PIN);
        waitFor(() -> !dialog.isShowing());
        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    @Test
    public void payPasswordToPayFromBalance() {
        AppDriver.clockAt(12, 0); // investing closes from 23:30 to 00:30
        loggedIn(3);
        earnInviteReward();
        // Paying from the balance needs the 1.00 reward, so the test waits until the balance label
        // shows it.
        Activity invest = launch(InvestmentFirstStepActivity.class, new Intent().putExtra("payment", "REDELIVERY"));
        waitFor(() -> text(invest, R.id.tv_bank_message).contains("1.00元"));
        type(invest, R.id.et_investment_cash, "1");
        click(invest, R.id.btn_investment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入支付密码", dialogText(dialog, R.id.pay_pwd_title));
        // The dialog's hint shows the amount typed, here 1.
        assertEquals("1", dialogText(dialog, R.id.pay_pwd_hint));
        AppDriver.enterPin(dialog, PIN);
        waitFor(invest::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        Intent success = assertStarted(InvestmentSuccessActivity.class);
        // The success screen names the account balance as the source and passes the amount as a
        // string.
        assertEquals("账户余额", success.getStringExtra("BANK_MESSAGE"));
        assertEquals("1", success.getStringExtra("INVESTMENT_MONEY"));
    }

    // ---- helpers

    /**
     * A fresh user registered at the stand-in, then given (steps) 1 a real name, 2 a pay password,
     * 3 a card, 4 a second card, and logged in through the login screen.
     */
    private void loggedIn(int steps) {
        // Emptying the list drops any earlier login before the new user is made.
        AppConstants.users.clear();
        phone = AppDriver.newPhone();
        JsonObject user = register(phone);
        userId = user.get("id").getAsLong();
        // The id and token from the register reply form the auth query string that every setup
        // call below reuses.
        String auth = "user_id=" + userId + "&accessToken=" + user.get("accessToken").getAsString();
        // Steps are cumulative. The loop below binds steps minus 2 cards: 3 gives one card, 4
        // gives two, and 0 to 2 give none.
        if (steps >= 1) {
            AppDriver.api("/user/realNameActive", auth + "&realName=张三&certNo=110101199003071234");
        }
        if (steps >= 2) {
            AppDriver.api("/user/changePayPwd", auth + "&newPwd=" + PIN);
        }
        for (int i = 3; i <= steps; i++) {
            bindCard(auth, "622202", phone);
        }
        WebJobsTest.logIn(phone);
    }

    /** My bank cards, the second card's details, "解绑": the details screen under the pay-password dialog. */
    private static Activity unbindCard() {
        // Opens the card list and waits for both rows to load asynchronously. It then taps the
        // second row (position 1), opens its details and taps unbind, which shows the dialog.
        Activity cards = launch(MyBankCardActivity.class, null);
        ListView list = cards.findViewById(R.id.lv_my_bank);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        Activity details = follow();
        click(details, R.id.btn_unwrap_bank);
        return details;
    }

    /** Registers phone at the stand-in; the reply's user. */
    private static JsonObject register(String phone) {
        // Returns the reply as a JSON object, whose id and accessToken loggedIn reads.
        return AppDriver.api(ApiUrls.registerPath, "phone=" + phone + "&password=" + PWD + "&phoneCode=" + smsCodeFor(phone)).getAsJsonObject();
    }

    /** Asks the stand-in for a register code for phone, as registration step 1 does; the code it sent. */
    private static String smsCodeFor(String phone) {
        // Sends the register code request first, so smsCode can then read the code for this phone.
        AppDriver.api(ApiUrls.sendCodePath, "phone=" + phone + "&smsType=register");
        return smsCode(phone);
    }

    /** A friend invited by the current user buys 200 by card, which earns the user 1.00 in the wallet. */
    private void earnInviteReward() {
        // The greedy .* removes everything up to the last '=', leaving the invite code; for
        // example "...?invite_code=AB12" gives "AB12".
        String inviteCode = AppDriver.api("/user/share", "user_id=" + userId).getAsJsonObject().get("shareUrl").getAsString().replaceAll(".*=", "");
        String friend = AppDriver.newPhone();
        // The first share-page call asks for the friend's code; the second registers the friend
        // with it under the invite code.
        page("share.html?action=code&invite_code=" + inviteCode + "&phone=" + friend);
        page("share.html?action=register&invite_code=" + inviteCode + "&phone=" + friend + "&password=" + PWD + "&phoneCode=" + smsCode(friend));
        JsonObject user = AppDriver.api(ApiUrls.loginPath, "username=" + friend + "&password=" + PWD).getAsJsonObject();
        String auth = "user_id=" + user.get("id").getAsString() + "&accessToken=" + user.get("accessToken").getAsString();
        AppDriver.api("/user/realNameActive", auth + "&realName=李四&certNo=110101199003071234");
        AppDriver.api("/user/changePayPwd", auth + "&newPwd=" + PIN);
        bindCard(auth, "621700", friend);
        // Pays with the first card in the friend's list, which is the one just bound.
        String cardId = AppDriver.api("/bank/getCardList", auth).getAsJsonArray().get(0).getAsJsonObject().get("cardId").getAsString();
        String pay = auth + "&cardId=" + cardId + "&money=200&lockDay=0";
        // The same payment is sent twice: first bare, then with the pay password and the SMS code
        // read for the friend, the same two-call pattern bindCard uses.
        AppDriver.api("/invest/payWithBank", pay);
        AppDriver.api("/invest/payWithBank", pay + "&payPassword=" + PIN + "&validCode=" + smsCode(friend));
    }

    /** Binds a new card of the bank with that number prefix, asking for and sending its SMS code. */
    private static void bindCard(String auth, String prefix, String phone) {
        // nextInt(1000000000) has at most 9 digits, and %013d pads it to 13 with zeros; 42 gives
        // 0000000000042. After a 6-digit prefix the account has 19 digits.
        String card = auth + "&account=" + prefix + String.format("%013d", RANDOM.nextInt(1000000000)) + "&phone=" + phone;
        AppDriver.api("/bank/bindCard", card);
        AppDriver.api("/bank/bindCard", card + "&validCode=" + smsCode(phone));
    }

    private static void page(String path) {
        // A plain GET on the web host. Try-with-resources closes the response, and any code but
        // 200 fails the test.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(ApiUrls.webHost + path).build()).execute()) {
            assertEquals(200, response.code());
        } catch (IOException e) {
            // Rethrowing the IOException as an AssertionError reports it as a test failure without
            // a throws clause.
            throw new AssertionError(e);
        }
    }

    /** Moves the time the screen recorded on leaving back by ms, as if that long had passed since. */
    private static void away(Activity screen, long ms) throws Exception {
        // Reads and writes BaseActivity's lastActiveTime by reflection. Subtracting 60000 makes
        // the next resume see one more minute away.
        Field left = BaseActivity.class.getDeclaredField("lastActiveTime");
        left.setAccessible(true);
        left.set(screen, (Long) left.get(screen) - ms);
    }

    /** The gesture set as job 23 leaves it. */
    private static void gestureSet() {
        PreferenceUtil.putBoolean("isSet", true);
        PreferenceUtil.putString("GESTURE_MESSAGE", GESTURE);
    }

    /** Draws pattern (dots 0-8, row by row) on the screen's gesture pad, one finger stroke. */
    private static void draw(Activity screen, String pattern) {
        LockView pad = screen.findViewById(R.id.lock_view);
        // Treats the pad as a 3 by 3 grid of square cells, sized from the smaller side and
        // centred. On a 900 by 1200 pad, cell is 300 and the grid starts 150 down, so dot 5
        // (column 2, row 1) is touched at x 750, y 600.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3F;
        assertTrue(cell > 0);
        // Every event carries the same down and event time, making one stroke.
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pattern.length(); i++) {
            // '5' - '0' is 5; 5 % 3 gives column 2, and 5 / 3 gives row 1.
            int dot = pattern.charAt(i) - '0';
            x = (pad.getWidth() - cell * 3) / 2 + cell * (dot % 3 + 0.5F);
            y = (pad.getHeight() - cell * 3) / 2 + cell * (dot / 3 + 0.5F);
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The final up, at the last point, ends the stroke; idle then runs the work the pad
        // posted.
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Four wrong gestures count down the tries, the fifth logs out to the login screen (1003). */
    private static Intent wrongFiveTimes(Activity lock) {
        // Each of the first four wrong tries shows the tries left, counting down 4, 3, 2, 1.
        for (int left = 4; left >= 1; left--) {
            draw(lock, "8765");
            assertEquals("手势密码错误，还可输入" + left + "次", text(lock, R.id.tv_hint_user));
        }
        // Exactly one user is logged in before the fifth try, which empties the list and clears
        // isSet.
        assertTrue(AppConstants.users.size() == 1);
        draw(lock, "8765");
        assertTrue(lock.isFinishing());
        assertTrue(AppConstants.users.isEmpty());
        assertFalse(PreferenceUtil.getBoolean("isSet", true));
        Intent login = assertStarted(LoginActivity.class);
        // The login intent carries 1003 under loginTypeKey; the 0 default makes a missing extra
        // fail.
        assertEquals(1003, login.getIntExtra(AppConstants.loginTypeKey, 0));
        return login;
    }

    /** "忘记手势密码", then confirming "是否重新登录？", logs out to the login screen (1003). */
    private static void forgotGesture(Activity lock) {
        click(lock, R.id.btn_forget_gesture);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否重新登录？", dialogText(dialog, R.id.tv_content));
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(lock.isFinishing());
        assertTrue(AppConstants.users.isEmpty());
        assertFalse(PreferenceUtil.getBoolean("isSet", true));
        // Peeks rather than consumes, so the caller's follow can still open this login intent.
        Intent login = shadowOf(lock).peekNextStartedActivityForResult().intent;
        assertEquals("FORGET_GESTURE", login.getStringExtra(AppConstants.typeKey));
        assertEquals(1003, login.getIntExtra(AppConstants.loginTypeKey, 0));
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Intent assertStarted(Class<? extends Activity> screen) {
        // Takes the next started intent. When nothing was started, the failure message names the
        // expected screen; otherwise the full class names are compared.
        Intent intent = nextStarted();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
