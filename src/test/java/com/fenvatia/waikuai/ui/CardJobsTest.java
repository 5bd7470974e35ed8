package com.fenvatia.waikuai.ui;

import static com.fenvatia.waikuai.AppDriver.click;
import static com.fenvatia.waikuai.AppDriver.find;
import static com.fenvatia.waikuai.AppDriver.follow;
import static com.fenvatia.waikuai.AppDriver.launch;
import static com.fenvatia.waikuai.AppDriver.nextStarted;
import static com.fenvatia.waikuai.AppDriver.quiet;
import static com.fenvatia.waikuai.AppDriver.smsCode;
import static com.fenvatia.waikuai.AppDriver.text;
import static com.fenvatia.waikuai.AppDriver.texts;
import static com.fenvatia.waikuai.AppDriver.type;
import static com.fenvatia.waikuai.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.dialog.UnwrapBankDialog;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.util.Validator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 31-38 of the bank cards, through the screens against the backend stand-in. */
public class CardJobsTest extends RunningApp {

    private static final Random RANDOM = new Random();
    private static final String PIN = "135790";
    private static final String HOLDER = "张三(1101**********1234)";

    // ---- job 31: my bank cards

    @Test
    public void myBankCardsListsTheBoundCards() {
        bindCard(newUser(2), "622202");
        Activity centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_add_bank);
        Activity cards = follow();
        assertEquals(HOLDER, text(cards, R.id.tv_real_message));
        ListView list = cards.findViewById(R.id.lv_my_bank);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list), texts(list).startsWith("工商银行\n6222 **** **** "));
    }

    @Test
    public void bankCardsRowAsksForRealNameAndPayPasswordFirstAndShowsTheNoCardPanel() {
        User user = newUser(0);
        click(launch(PersonalCenterActivity.class, null), R.id.tv_add_bank);
        assertEquals(RealNameActivity.class.getName(), nextStarted().getComponent().getClassName());
        call("/user/realNameActive", auth(user) + "&realName=张三&certNo=110101199001011234");
        refresh();
        click(launch(PersonalCenterActivity.class, null), R.id.tv_add_bank);
        assertEquals(SetPayPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        call("/user/changePayPwd", auth(user) + "&newPwd=" + PIN);
        refresh();
        click(launch(PersonalCenterActivity.class, null), R.id.tv_add_bank);
        Activity cards = follow();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.ry_no_bank).getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.ly_have_bank).getVisibility());
        assertEquals(HOLDER, text(cards, R.id.tv_real_name_message));
        click(cards, R.id.btn_add_bank);
        assertEquals(AddBankCardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- job 32: add (bind) a card

    @Test
    public void addCardBindsItAndTheListsRefresh() {
        newUser(2);
        Activity centre = launch(PersonalCenterActivity.class, null);
        click(centre, R.id.tv_add_bank);
        Activity cards = follow();
        click(cards, R.id.btn_add_bank);
        Activity add = follow();
        assertEquals(HOLDER, text(add, R.id.tv_real_message));
        waitFor(() -> Validator.getBankName("62220200") != null);
        String account = "622202" + digits(13), phone = "138" + digits(8);
        type(add, R.id.et_bank_card, account);
        assertEquals(account.replaceAll("(\\d{4})(?=\\d)", "$1-"), text(add, R.id.et_bank_card));
        assertEquals("工商银行", text(add, R.id.et_bank_name));
        type(add, R.id.et_phone, phone);
        click(add, R.id.tv_gain_sms);
        waitFor(() -> smsCode(phone) != null && text(add, R.id.tv_gain_sms).matches("\\d+.*"));
        type(add, R.id.et_gain_sms, smsCode(phone));
        assertTrue(add.findViewById(R.id.btn_add_bank).isEnabled());
        click(add, R.id.btn_add_bank);
        waitFor(add::isFinishing);
        assertEquals(200, shadowOf(add).getResultCode());
        assertEquals(1, AppConstants.users.get(0).getBankCardNums());
        assertEquals("1张", text(centre, R.id.tv_add_bank));
        ListView list = cards.findViewById(R.id.lv_my_bank);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.ly_have_bank).getVisibility());
        assertTrue(texts(list), texts(list).contains(account.substring(account.length() - 4)));
    }

    @Test
    public void addCardChecksTheInputAndShowsTheRefusal() {
        newUser(2);
        Activity add = launch(AddBankCardActivity.class, null);
        waitFor(() -> Validator.getBankName("62220200") != null);
        String phone = "138" + digits(8);
        type(add, R.id.et_bank_card, "6222020");
        assertEquals("", text(add, R.id.et_bank_name));
        assertEquals("等待匹配", ((TextView) add.findViewById(R.id.et_bank_name)).getHint().toString());
        type(add, R.id.et_bank_card, "622202012345678");
        type(add, R.id.et_phone, phone);
        assertToast("请输入正确的卡号", add, R.id.tv_gain_sms);
        type(add, R.id.et_bank_card, "6222020123456789");
        type(add, R.id.et_phone, "1381234567");
        assertToast("请输入正确的手机号码", add, R.id.tv_gain_sms);
        type(add, R.id.et_phone, phone);
        type(add, R.id.et_bank_card, "9999990123456789");
        assertToast("不支持该银行", add, R.id.tv_gain_sms);
        type(add, R.id.et_bank_card, "622202" + digits(13));
        type(add, R.id.et_gain_sms, "12345");
        assertFalse(add.findViewById(R.id.btn_add_bank).isEnabled());
        type(add, R.id.et_gain_sms, "123456");
        assertTrue(add.findViewById(R.id.btn_add_bank).isEnabled());
        click(add, R.id.btn_add_bank);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AppConstants.users.get(0).getBankCardNums());
        assertFalse(add.isFinishing());
    }

    // ---- job 33: card details

    @Test
    public void cardDetailsShowTheTappedCard() {
        String account = bindCard(newUser(2), "622202");
        Activity cards = launch(MyBankCardActivity.class, null);
        Activity details = openCard(cards, 0);
        assertEquals("工商银行(6222 **** **** " + account.substring(15) + ")", text(details, R.id.tv_bank_message));
        assertEquals("单笔限额50000.00元，单日限额100000.00元", text(details, R.id.tv_wk_remark));
        assertEquals(View.GONE, details.findViewById(R.id.btn_unwrap_bank).getVisibility());
        click(details, R.id.btn_change_bank);
        assertEquals(ReplaceTheBankCardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- job 34: replace a card

    @Test
    public void replaceCardBindsTheNewCardInPlace() {
        String old = bindCard(newUser(2), "622202");
        Activity cards = launch(MyBankCardActivity.class, null);
        Activity details = openCard(cards, 0);
        click(details, R.id.btn_change_bank);
        Intent request = nextStarted();
        Activity replace = launch(ReplaceTheBankCardActivity.class, request);
        assertEquals("工商银行 (6222 **** **** " + old.substring(15) + ")", text(replace, R.id.tv_current_bank_message));
        assertEquals("张三 (1101**********1234)", text(replace, R.id.tv_cardholder_message));
        waitFor(() -> Validator.getBankName("62170000") != null);
        String account = "621700" + digits(13), phone = "138" + digits(8);
        type(replace, R.id.et_input_bank_card, account);
        assertEquals("建设银行", text(replace, R.id.et_opening_bank_message));
        type(replace, R.id.et_phone, phone);
        click(replace, R.id.tv_gain_sms);
        waitFor(() -> smsCode(phone) != null);
        type(replace, R.id.et_gain_sms, smsCode(phone));
        click(replace, R.id.btn_confirm);
        waitFor(replace::isFinishing);
        assertEquals(200, shadowOf(replace).getResultCode());
        shadowOf(details).receiveResult(request, 200, null);
        assertTrue(details.isFinishing());
        assertEquals(200, shadowOf(details).getResultCode());
        ListView list = cards.findViewById(R.id.lv_my_bank);
        waitFor(() -> texts(list).startsWith("建设银行\n6217 **** **** " + account.substring(15)));
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void replaceCardChecksTheInputAndShowsTheRefusal() {
        String other = bindCard(newUser(2), "621700");
        bindCard(newUser(2), "622202");
        Activity details = openCard(launch(MyBankCardActivity.class, null), 0);
        click(details, R.id.btn_change_bank);
        Activity replace = follow();
        type(replace, R.id.et_input_bank_card, "621700" + digits(13));
        type(replace, R.id.et_phone, "1381234567");
        assertToast("请输入正确的手机号码", replace, R.id.tv_gain_sms);
        type(replace, R.id.et_phone, "138" + digits(8));
        type(replace, R.id.et_input_bank_card, "621700012345678");
        assertToast("请输入正确的卡号", replace, R.id.tv_gain_sms);
        type(replace, R.id.et_input_bank_card, other);
        click(replace, R.id.tv_gain_sms);
        waitFor(() -> "该银行卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(replace.findViewById(R.id.tv_gain_sms).isEnabled());
    }

    // ---- job 35: unbind a card

    @Test
    public void unbindCardWithThePayPassword() {
        User user = newUser(2);
        bindCard(user, "622202");
        String kept = bindCard(user, "621700");
        Activity cards = launch(MyBankCardActivity.class, null);
        Activity details = openCard(cards, 0);
        click(details, R.id.btn_unwrap_bank);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("解绑银行卡", ((TextView) dialog.findViewById(R.id.pay_pwd_title)).getText().toString());
        AppDriver.enterPin(dialog, PIN);
        waitFor(details::isFinishing);
        assertEquals(200, shadowOf(details).getResultCode());
        assertFalse(dialog.isShowing());
        assertEquals(1, AppConstants.users.get(0).getBankCardNums());
        ListView list = cards.findViewById(R.id.lv_my_bank);
        waitFor(() -> list.getChildCount() == 1 && texts(list).startsWith("建设银行\n6217 **** **** " + kept.substring(15)));
    }

    @Test
    public void unbindCardRetriesAWrongPayPasswordAndClosesOnOtherRefusals() {
        User user = newUser(2);
        bindCard(user, "622202");
        bindCard(user, "621700");
        Activity details = openCard(launch(MyBankCardActivity.class, null), 0);
        click(details, R.id.btn_unwrap_bank);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.enterPin(dialog, "111111");
        TextView error = dialog.findViewById(R.id.pay_pwd_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("支付密码错误，请重新输入", error.getText().toString());
        assertTrue(dialog.isShowing());
        call("/bank/unBindCard", auth(user) + "&cardId=" + cardId(user, 0) + "&payPassword=" + PIN);
        AppDriver.enterPin(dialog, PIN);
        waitFor(() -> !dialog.isShowing());
        assertEquals("银行卡不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    /** The grid-password unbind dialog: a wrong password is refused, the right one then unbinds. */
    @Test
    public void unbindDialogTakesTheGridPassword() throws JSONException {
        User user = newUser(2);
        bindCard(user, "622202");
        bindCard(user, "621700");
        List<Integer> replies = new ArrayList<>();
        UnwrapBankDialog dialog = new UnwrapBankDialog(launch(MyBankCardActivity.class, null),
                new Handler(Looper.getMainLooper(), msg -> replies.add(msg.what)),
                new StringBuffer(auth(user) + "&cardId=" + cardId(user, 0)));
        dialog.show();
        TextView cells = dialog.findViewById(R.id.gv_password);
        cells.setText("111111");
        waitFor(() -> replies.size() == 1);
        cells.setText(PIN);
        waitFor(() -> replies.size() == 2);
        assertEquals(List.of(3, 4), replies);
        assertEquals(1, new JSONArray(call("/bank/getCardList", auth(user))).length());
    }

    // ---- job 36: bank limits

    @Test
    public void bankLimitsListEveryBank() {
        newUser(2);
        Activity cards = launch(MyBankCardActivity.class, null);
        click(cards, R.id.btn_share);
        Activity quota = follow();
        ViewGroup rows = quota.findViewById(R.id.rv_norm_bank);
        waitFor(() -> rows.getChildCount() == 5);
        assertTrue(texts(rows), texts(rows).startsWith("工商银行\n单笔限额\n50000.00\n单日限额\n100000.00\n单月限额\n1000000.00\n建设银行"));
    }

    // ---- job 37: choose a card / payment method

    @Test
    public void chooseCardSheetSwitchesThePaymentSource() {
        AppDriver.clockAt(12, 0); // investing and withdrawing close from 23:30 to 00:30
        User user = newUser(2);
        String first = bindCard(user, "622202"), second = bindCard(user, "621700");
        Activity invest = launch(InvestmentFirstStepActivity.class, null);
        waitFor(() -> text(invest, R.id.tv_bank_message).equals("工商银行 ( 尾号" + first.substring(15) + " )"));
        click(invest, R.id.btn_change_bank);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        assertEquals("请选择支付方式", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup rows = sheet.findViewById(R.id.ry_user_bank_message);
        assertEquals("工商银行(" + first.substring(15) + " )\n建设银行(" + second.substring(15) + " )\n", texts(rows));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_confirm).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.iv_confirm).getVisibility());
        assertEquals("账户余额(0.00元)", ((TextView) sheet.findViewById(R.id.tv_acccoumt_money)).getText().toString());
        assertTrue(find(root, R.id.tv_account_balance) != null && find(root, R.id.imageview_account) == null);
        rows.getChildAt(1).findViewById(R.id.rl_user_bank).performClick();
        AppDriver.idle();
        assertFalse(sheet.isShowing());
        assertEquals("建设银行 ( 尾号" + second.substring(15) + " )", text(invest, R.id.tv_bank_message));
    }

    @Test
    public void chooseCardSheetBalanceRowAndModes() {
        AppDriver.clockAt(12, 0); // investing and withdrawing close from 23:30 to 00:30
        User user = newUser(2);
        String first = bindCard(user, "622202");
        Activity invest = launch(InvestmentFirstStepActivity.class, null);
        waitFor(() -> text(invest, R.id.tv_bank_message).startsWith("工商银行"));
        click(invest, R.id.btn_change_bank);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ray_accoumt).performClick();
        AppDriver.idle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertEquals("工商银行 ( 尾号" + first.substring(15) + " )", text(invest, R.id.tv_bank_message));
        click(invest, R.id.btn_change_bank);
        ShadowDialog.getLatestDialog().findViewById(R.id.change_bank_btn).performClick();
        ShadowActivity.IntentForResult add = shadowOf(invest).getNextStartedActivityForResult();
        assertEquals(AddBankCardActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(600, add.requestCode);

        Activity fixed = launch(InvestmentFirstStepActivity.class, new Intent().putExtra("LOCK_DAY", 30));
        waitFor(() -> text(fixed, R.id.tv_bank_message).startsWith("工商银行"));
        click(fixed, R.id.btn_change_bank);
        assertEquals(null, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ray_accoumt));

        Activity withdraw = launch(WithdrawFirstStepActivity.class, null);
        waitFor(() -> texts(withdraw.getWindow().getDecorView()).contains("工商银行"));
        click(withdraw, R.id.btn_change_bank);
        Dialog cardSheet = ShadowDialog.getLatestDialog();
        assertEquals("请选择银行卡", ((TextView) cardSheet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(null, find(cardSheet.getWindow().getDecorView(), R.id.ray_accoumt));
    }

    // ---- job 38: the cached bank list

    @Test
    public void bankListIsDownloadedWithItsVersion() {
        newUser(2);
        assertEquals(null, PreferenceUtil.getString("bankMessage", null));
        launch(AddBankCardActivity.class, null);
        String version = json(call("/product/bankCardList", "type=version")).optString("version");
        waitFor(() -> version.equals(PreferenceUtil.getString("bankVersion", null)));
        assertEquals("工商银行-牡丹灵通卡-借记卡", Validator.getBankName("6222021234567890"));
        assertTrue(Validator.getBankDetails("建设银行").optString("bankLogo").endsWith("img/bank/CCB.png"));
    }

    @Test
    public void bankListIsDownloadedOnlyWhenTheServerHasANewerVersion() {
        bindCard(newUser(2), "622202");
        String version = json(call("/product/bankCardList", "type=version")).optString("version");
        PreferenceUtil.putString("bankVersion", version);
        PreferenceUtil.putString("bankMessage", "{}");
        Activity cards = launch(MyBankCardActivity.class, null);
        Activity details = openCard(cards, 0);
        click(details, R.id.btn_change_bank);
        Intent request = nextStarted();
        launch(ReplaceTheBankCardActivity.class, request);
        quiet();
        assertEquals("{}", PreferenceUtil.getString("bankMessage", null));
        PreferenceUtil.putString("bankVersion", "0");
        launch(ReplaceTheBankCardActivity.class, request);
        waitFor(() -> version.equals(PreferenceUtil.getString("bankVersion", null)));
        assertEquals("建设银行-龙卡储蓄卡-借记卡", Validator.getBankName("6217001234567890"));
    }

    // ---- helpers

    private static void assertToast(String message, Activity activity, int button) {
        click(activity, button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the card at position in My bank cards once the list shows and opens its details. */
    private static Activity openCard(Activity cards, int position) {
        ListView list = cards.findViewById(R.id.lv_my_bank);
        waitFor(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, position);
        return follow();
    }

    // ---- set-up through the stand-in

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * A fresh user registered at the stand-in and logged in to the app; steps 1 adds the real
     * name, 2 also the pay password.
     */
    private static User newUser(int steps) {
        String phone = "139" + digits(8);
        call(ApiUrls.sendCodePath, "phone=" + phone + "&smsType=register");
        JSONObject json = json(call(ApiUrls.registerPath, "phone=" + phone + "&password=abc123&phoneCode=" + smsCode(phone)));
        PreferenceUtil.putLong("user_id", json.optLong("id"));
        PreferenceUtil.putString("accessToken", json.optString("accessToken"));
        User user = refresh();
        if (steps > 0) {
            call("/user/realNameActive", auth(user) + "&realName=张三&certNo=110101199001011234");
        }
        if (steps > 1) {
            call("/user/changePayPwd", auth(user) + "&newPwd=" + PIN);
        }
        return refresh();
    }

    private static String auth(User user) {
        return "user_id=" + user.getId() + "&accessToken=" + user.getAccessToken();
    }

    /** Reloads the logged-in user from the stand-in into the app. */
    private static User refresh() {
        String data = call(ApiUrls.userInfoPath, "user_id=" + PreferenceUtil.getLong("user_id", 0)
                + "&accessToken=" + PreferenceUtil.getString("accessToken", null));
        User user = JsonUtils.fromJson3(data, User.class);
        AppConstants.users.clear();
        AppConstants.users.add(user);
        return user;
    }

    /** Binds a fresh card with the bank prefix bin to the user at the stand-in; returns its number. */
    private static String bindCard(User user, String bin) {
        String account = bin + digits(13), phone = "138" + digits(8);
        String plain = auth(user) + "&phone=" + phone + "&account=" + account;
        call("/bank/bindCard", plain);
        call("/bank/bindCard", plain + "&validCode=" + smsCode(phone));
        refresh();
        return account;
    }

    /** The id of the user's card at position, as the stand-in lists them. */
    private static String cardId(User user, int position) {
        try {
            return new JSONArray(call("/bank/getCardList", auth(user))).getJSONObject(position).getString("cardId");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends plain to the stand-in as the app does; the decrypted data of a successful reply. */
    private static String call(String path, String plain) {
        Request request = new Request.Builder().url(ApiUrls.apiHost + path)
                .post(new FormBody.Builder().add("data", CipherUtil.encrypt(plain)).build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject reply = new JSONObject(response.body().string());
            if (!reply.getBoolean("status")) {
                throw new AssertionError(path + ": " + reply.getString("message"));
            }
            String data = reply.optString("data");
            return data.isEmpty() ? "" : CipherUtil.decrypt(data);
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject json(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
