/*
 * Smoke-tests the app's screens under Robolectric, with a user already logged in. The first test
 * launches every activity that the package manager lists, giving each the extras its callers would
 * give, and collects both thrown errors and logged errors so that one run reports every failing
 * screen. The second test opens the login screen with no user, saves it as an image, and checks
 * that its main controls are laid out and labelled. The @Before hook adds the user to the shared
 * AppConstants.users list, and the login test empties that list again.
 */
package com.fenvatia.waikuai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.ADEntity;
import com.fenvatia.waikuai.entity.BankManagerEntity;
import com.fenvatia.waikuai.entity.RecordEntity;
import com.fenvatia.waikuai.entity.TotalAssetEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.util.AppConstants;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Every screen of the manifest opens (inflates and binds its layout); the login screen is drawn. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ScreensTest extends RunningApp {

    /**
     * Bank card JSON in Gson's lenient single-quote form. It is parsed into a BankManagerEntity
     * for both bank card screens below.
     */
    private static final String BANK = "{bankLogo:'logo.png',bankName:'工商银行',bankCard:'6222 **** 1234',cardId:'1',bindPhone:'13900001234'}";
    /**
     * The nested tradeInfo object is parsed into the entity's inner field, so the details screen
     * gets both the summary and the breakdown.
     */
    private static final String RECORD = "{tradeType:'2',tradeStatus:'-1',tradeStatusName:'处理中',tradeMoney:'100.00',"
            + "tradeTime:'2024-01-02 10:00',tradeInfo:{bankName:'工商银行',tradeFee:'2',tradeNo:'T1',finishTime:'2024-01-03'}}";
    /**
     * Shared key, value, key, value extras for the four investment and withdrawal step screens.
     * The int values are boxed to Integer, which passes the Serializable cast at the putExtra
     * call.
     */
    private static final Object[] MONEY = {"WITHDRAW_MONEY", "100.00", "INVESTMENT_MONEY", "100.00", "FREE_CASH_TIMES", 0,
            "FREE_RATE", "2", "BANK_LOG", "logo.png", "BANK_MESSAGE", "工商银行(1234)", "CARD_ID", "1", "BANK_ID", "1",
            "BIND_PHONE", "13900001234", "LOCK_DAY", 30};

    /** The extras each screen is started with (as its callers give them): key, value, key, value... */
    private static final Map<String, Object[]> EXTRAS = new HashMap<>();

    static {
        // Each entry is keyed by the class name, so it matches ActivityInfo.name in the loop. A
        // screen with no entry is started with an empty Intent.
        extras(AdvertisementActivity.class, "AD", of("{imgurl:'ad.png',linkurl:'ad.html',timeout:3}", ADEntity.class));
        extras(AssetAllocationActivity.class, "TOTAL_ASSET",
                of("{id:'1',contractNo:'HT-1',account:'100.00',title:'月月盈',date:'2024-01-02'}", TotalAssetEntity.class));
        extras(BankCardDetailsActivity.class, "BANK_MESSAGE", of(BANK, BankManagerEntity.class), "SIZE", 2);
        extras(ReplaceTheBankCardActivity.class, "BANK_MESSAGE", of(BANK, BankManagerEntity.class));
        extras(TradingRecordDetailsActivity.class, "RECORD_ENTITY", of(RECORD, RecordEntity.class));
        extras(ChangePhonePartesSecundaActivity.class, "token", "t1");
        extras(ProgressWebViewActivity.class, "url", "about:blank", "title", "网页");
        for (Class<?> screen : new Class<?>[] {InvestmentSecondStepActivity.class, InvestmentSuccessActivity.class,
                WithdrawSecondStepActivity.class, WithdrawSucceedActivity.class}) {
            extras(screen, MONEY);
        }
    }

    /**
     * Map.put overwrites, so a second call for the same screen would replace the earlier pairs
     * rather than add to them.
     */
    private static void extras(Class<?> screen, Object... pairs) {
        EXTRAS.put(screen.getName(), pairs);
    }

    private static <T> T of(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    @Before
    public void logIn() {
        // Screens that read the current user from AppConstants.users find this one when they open.
        AppConstants.users.add(of("{id:1,accessToken:'t1',phone:'13900001234',username:'13900001234',realName:'张三',"
                + "certNo:'1101**********1234',realNameStatus:'1',payPasswordStatus:'1',bankCardNums:1,bankCardStatus:'1',"
                + "userStatus:'1',totalAccount:'0.00',activeAccount:'0.00',incomeAccount:'0.00',expAccount:'0.00',"
                + "yesterdayIncome:'0.00',tomorrowIncome:'0.00',totalIncome:'0.00',userRank:'普通会员'}", User.class));
    }

    @Test
    public void everyScreenOpens() throws Exception {
        ActivityInfo[] infos = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Guards against an empty or near-empty activity list, which would let the loop pass
        // without testing anything.
        assertTrue(infos.length > 40);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : infos) {
            // Clearing the log before each launch ties any error entries found below to this
            // screen only.
            ShadowLog.clear();
            Intent intent = new Intent();
            Object[] pairs = EXTRAS.getOrDefault(info.name, new Object[0]);
            // Steps by two: pairs[i] is the key and pairs[i + 1] its value. An odd-length array
            // would throw here, outside the try, and end the whole test.
            for (int i = 0; i < pairs.length; i += 2) {
                // A value that is not Serializable fails this cast outside the try, so it aborts
                // the test instead of being added to failed.
                intent.putExtra((String) pairs[i], (Serializable) pairs[i + 1]);
            }
            try {
                // asSubclass throws a ClassCastException for a listed class that is not an
                // Activity; that lands in the catch like any launch failure.
                Activity screen = AppDriver.launch(Class.forName(info.name).asSubclass(Activity.class), intent);
                // On the main screen, tapping two tabs also creates and binds those tabs'
                // fragments, which opening the activity alone would not exercise.
                if (screen instanceof MainFragmentActivity) {
                    AppDriver.click(screen, R.id.btn_discover_fragment);
                    AppDriver.click(screen, R.id.btn_me_fragment);
                }
            } catch (Throwable t) {
                // Catching Throwable also records Errors, and the loop goes on to the next screen.
                failed.add(info.name + ": " + t);
            }
            // Errors the screens catch themselves go to the log through ExceptionLogger.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("waikuai")) {
                // Only entries at ERROR level under the tag count; warnings and info entries are
                // ignored.
                if (item.type == Log.ERROR) {
                    failed.add(info.name + ": " + item.msg);
                }
            }
        }
        // Comparing against the empty string makes a failure message that lists every failing
        // screen, one per line.
        assertEquals("", String.join("\n", failed));
    }

    @Test
    public void loginScreenShowsItsWords() throws Exception {
        // Emptying the list makes the login screen open with no user logged in, undoing the
        // @Before hook.
        AppConstants.users.clear();
        Activity login = AppDriver.launch(LoginActivity.class, null);
        AppDriver.screenshot(login, new File("target/screens-test/login.png"));
        assertEquals("登录", AppDriver.text(login, R.id.tv_title));
        for (int id : new int[] {R.id.ib_back, R.id.cet_user_phone, R.id.edt_login_pwd, R.id.btn_login,
                R.id.btn_forget_pwd, R.id.btn_register}) {
            // Searching from the decor view covers the whole window, not just the content view.
            View view = AppDriver.find(login.getWindow().getDecorView(), id);
            String name = login.getResources().getResourceEntryName(id);
            // The resource entry name is used as the failure message. Each control must exist and
            // must have been laid out to a nonzero width and height.
            assertTrue(name, view != null && view.getWidth() > 0 && view.getHeight() > 0);
            if (view instanceof TextView) {
                TextView words = (TextView) view;
                // A hint is enough, so an empty input field that shows only a hint still passes.
                assertTrue(name, !TextUtils.isEmpty(words.getText()) || !TextUtils.isEmpty(words.getHint()));
            }
        }
    }
}
