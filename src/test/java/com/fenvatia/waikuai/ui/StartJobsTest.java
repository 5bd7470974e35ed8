package com.fenvatia.waikuai.ui;

import static com.fenvatia.waikuai.AppDriver.advance;
import static com.fenvatia.waikuai.AppDriver.click;
import static com.fenvatia.waikuai.AppDriver.find;
import static com.fenvatia.waikuai.AppDriver.follow;
import static com.fenvatia.waikuai.AppDriver.idle;
import static com.fenvatia.waikuai.AppDriver.launch;
import static com.fenvatia.waikuai.AppDriver.nextStarted;
import static com.fenvatia.waikuai.AppDriver.quiet;
import static com.fenvatia.waikuai.AppDriver.smsCode;
import static com.fenvatia.waikuai.AppDriver.text;
import static com.fenvatia.waikuai.AppDriver.texts;
import static com.fenvatia.waikuai.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.dialog.BirthdayWishDialog;
import com.fenvatia.waikuai.dialog.UploadApkDialog;
import com.fenvatia.waikuai.entity.ADEntity;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.ShowIndexFragment;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.fragment.DiscoverFragment;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipFile;

import com.lzy.okgo.OkGo;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs of issue 10: start-up, splash, guide, ad screen, main screen, version check, home tab,
 * birthday wish, discover tab, the two activity-area lists and official notices.
 */
public class StartJobsTest extends RunningApp {

    private static final String VERSION_PROPERTY = "waikuai.server.latestVersion";

    @After
    public void clearVersion() {
        System.clearProperty(VERSION_PROPERTY);
    }

    // ---- job 1

    @Test
    public void startUpSetsUpEveryServiceWithTheCertificate() {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        // One try holds every step: a failure (e.g. the certificate) would be logged and skip the rest.
        assertTrue(ShadowLog.getLogsForTag("waikuai").isEmpty());
        assertTrue(TCAgent.LOG_ON);
        assertFalse(Unicorn.isNotificationOn());
        assertEquals(MainFragmentActivity.class, Unicorn.getOptions().statusBarNotificationConfig.notificationEntrance);
        User user = new User();
        user.setId(77L);
        user.setPhone("13900000077");
        app.clearTable(User.class);
        assertTrue(app.saveUser(user));
        assertEquals("13900000077", app.getUser(User.class, 77L).getPhone());
    }

    // ---- job 2

    @Test
    public void splashRestoresTheSavedUserShowsTheAdCountdownThenMain() throws Exception {
        User saved = newUser();
        TApplication.getInstance().clearTable(User.class);
        TApplication.getInstance().saveUser(saved);
        AppConstants.users.clear();
        PreferenceUtil.putBoolean("isFirst", false);
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        assertTrue(PreferenceUtil.getBoolean("isHome", false));
        waitFor(() -> splash.tvTimeAdvertisement.getVisibility() == View.VISIBLE && !AppConstants.users.isEmpty());
        assertEquals(saved.getPhone(), AppConstants.users.get(0).getPhone());
        assertTrue(text(splash, R.id.tv_time_advertisement).matches("\\ds 跳过"));
        assertNull(nextStarted());
        advance(4000);
        assertEquals(splash.getString(R.string.skip), text(splash, R.id.tv_time_advertisement));
        assertScreen(MainFragmentActivity.class, nextStarted());
        assertNull(ShadowDialog.getLatestDialog()); // the user refresh was accepted
    }

    @Test
    public void splashSkipOpensMainAtOnceAndTheAdOpensItsPage() {
        PreferenceUtil.putBoolean("isFirst", false);
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        waitFor(() -> splash.tvTimeAdvertisement.getVisibility() == View.VISIBLE);
        click(splash, R.id.tv_time_advertisement);
        assertScreen(MainFragmentActivity.class, nextStarted());
        advance(5000);
        assertNull(nextStarted()); // the countdown was cancelled

        WelcomeActivity again = launch(WelcomeActivity.class, null);
        waitFor(() -> again.tvTimeAdvertisement.getVisibility() == View.VISIBLE);
        click(again, R.id.iv_advertisement);
        Intent web = nextStarted();
        assertScreen(ProgressWebViewActivity.class, web);
        assertEquals("活动详情", web.getStringExtra("title"));
        assertEquals(ApiUrls.webHost + "article.html?page=activity&id=1", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isOpenMainActivity", false));
        assertFalse(web.getBooleanExtra("isSwipeBackEnabled", true));
    }

    // ---- jobs 3 and 4

    @Test
    public void firstRunGoesThroughTheGuideAndTheAdToMain() {
        launch(WelcomeActivity.class, null);
        Intent toGuide = awaitStarted();
        assertScreen(GuideActivity.class, toGuide);
        assertFalse(PreferenceUtil.getBoolean("isFirst", true));
        GuideActivity guide = launch(GuideActivity.class, toGuide);
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(1);
        idle();
        click(guide, R.id.btn_experience_immediately);
        assertTrue(guide.isFinishing());

        Activity ad = follow();
        assertTrue(ad instanceof AdvertisementActivity);
        assertTrue(text(ad, R.id.tv_time_advertisement).matches("\\ds 跳过"));
        advance(4000);
        assertEquals(ad.getString(R.string.skip), text(ad, R.id.tv_time_advertisement));
        assertScreen(MainFragmentActivity.class, nextStarted());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void adScreenSwallowsBackAndLeavesBySkipOrByItsPage() {
        Intent intent = new Intent();
        ADEntity entity = new ADEntity();
        entity.setImgurl(ApiUrls.webHost + "img/ad/1.png");
        entity.setLinkurl(ApiUrls.webHost + "article.html?page=activity&id=1");
        entity.setTimeout(3);
        intent.putExtra("AD", entity);
        AdvertisementActivity ad = launch(AdvertisementActivity.class, new Intent(intent));
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        click(ad, R.id.tv_time_advertisement);
        assertScreen(MainFragmentActivity.class, nextStarted());
        assertTrue(ad.isFinishing());
        advance(5000);
        assertNull(nextStarted());

        AdvertisementActivity second = launch(AdvertisementActivity.class, new Intent(intent));
        click(second, R.id.iv_advertisement);
        Intent web = nextStarted();
        assertScreen(ProgressWebViewActivity.class, web);
        assertEquals("活动详情", web.getStringExtra("title"));
        assertEquals(entity.getLinkurl(), web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isOpenMainActivity", false));
        assertTrue(second.isFinishing());
        // without an ad the main screen opens at once
        AdvertisementActivity none = launch(AdvertisementActivity.class, null);
        assertScreen(MainFragmentActivity.class, nextStarted());
        assertTrue(none.isFinishing());
    }

    // ---- job 5

    @Test
    public void mainScreenSwitchesTabsAsksLoginForMeAndExitsOnDoubleBack() {
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = controller.get();
        View root = main.getWindow().getDecorView();
        assertTrue(main.btnHomeFragment.isSelected());
        assertNotNull(find(root, R.id.marquee_text));
        click(main, R.id.btn_discover_fragment);
        assertNotNull(find(root, R.id.rgp_activity));
        assertNull(find(root, R.id.marquee_text));
        assertTrue(main.btnDiscoverFragment.isSelected());

        click(main, R.id.btn_me_fragment);
        Intent login = nextStarted();
        assertScreen(LoginActivity.class, login);
        assertEquals("NORMAL", login.getStringExtra(AppConstants.typeKey));
        assertEquals(1001, login.getIntExtra(AppConstants.loginTypeKey, 0));
        assertTrue(main.btnDiscoverFragment.isSelected());
        assertFalse(main.btnMeFragment.isSelected());

        EventBus.getDefault().post(new ShowIndexFragment(0));
        idle();
        assertNotNull(find(root, R.id.marquee_text));
        assertTrue(main.btnHomeFragment.isSelected());

        // The version check stored the hotline and offered nothing: 2.3.3 is the published version.
        waitFor(() -> "400-000-0000".equals(AppConstants.servicePhone));
        assertNull(ShadowDialog.getLatestDialog());

        controller.newIntent(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "chat"));
        assertEquals("外快客服", Unicorn.getServiceTitle());
        assertFalse(main.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        idle();
        assertEquals("双击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        advance(1600);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    // ---- job 6

    @Test
    public void versionCheckOffersTheUpdateAndDownloadsTheApk() throws Exception {
        System.setProperty(VERSION_PROPERTY, "2.4.0");
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UploadApkDialog);
        UploadApkDialog dialog = (UploadApkDialog) ShadowDialog.getLatestDialog();
        assertEquals("V2.3.3更新到V2.4.0", ((TextView) dialog.findViewById(R.id.tv_versions_hint)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message_hint)).getText().toString().contains("优化购买和提现流程"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals("400-000-0000", AppConstants.servicePhone);

        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(main.getString(R.string.permissions_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.findViewById(R.id.btn_confirm).isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.currentProgressBar).getVisibility());
        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("riywwk.apk", apk.getName());
        try (ZipFile zip = new ZipFile(apk)) {
            String manifest = new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), "UTF-8");
            assertTrue(manifest.contains("Version-Name: 2.4.0"));
        }
        assertTrue(dialog.findViewById(R.id.btn_confirm).isEnabled());
        dialog.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // closed by back while downloading: the download stops and starts no installer
        dialog.show();
        // holding the dispatcher keeps even a finished download among its running calls until back
        synchronized (OkGo.getInstance().getOkHttpClient().dispatcher()) {
            dialog.findViewById(R.id.btn_confirm).performClick();
            dialog.cancel();
        }
        quiet();
        assertNull(nextStarted());
    }

    @Test
    public void versionCheckComparesVersionsPartByPart() {
        System.setProperty(VERSION_PROPERTY, "3.0");
        launch(MainFragmentActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UploadApkDialog);
        assertEquals("V2.3.3更新到V3.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_versions_hint)).getText().toString());
    }

    // ---- job 7

    @Test
    public void homeTabShowsTheNoticeAndBannersAndRoutesTapsWhenLoggedOut() {
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        waitFor(() -> "零钱包收益率调整公告".equals(text(main, R.id.marquee_text)));
        assertEquals(main.getString(R.string.base_rate), text(main, R.id.tv_base_rate));
        assertEquals(View.GONE, main.findViewById(R.id.ry_regular_standard).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_home_periods).getVisibility());

        View banner = main.findViewById(R.id.rollHeaderView);
        long now = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent web = nextStarted();
        assertScreen(ProgressWebViewActivity.class, web);
        assertEquals("示例金融", web.getStringExtra("title"));
        assertEquals(ApiUrls.webHost + "article.html?page=activity&id=1", web.getStringExtra("url"));

        click(main, R.id.lay_notice);
        web = nextStarted();
        assertEquals("公告详情", web.getStringExtra("title"));
        assertEquals(ApiUrls.webHost + ApiUrls.articlePagePrefix + "1&user_id=null", web.getStringExtra("url"));
        click(main, R.id.ib_notice_page);
        assertScreen(NoticePagerActivity.class, nextStarted());
        click(main, R.id.btn_investment);
        Intent login = nextStarted();
        assertScreen(LoginActivity.class, login);
        assertEquals(1006, login.getIntExtra(AppConstants.loginTypeKey, 0));
    }

    @Test
    public void homeTabShowsTheTermAndRoutesTheBuyButtonsByAccountSetUp() throws Exception {
        User user = newUser();
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        waitFor(() -> main.findViewById(R.id.ry_regular_standard).getVisibility() == View.VISIBLE);
        assertEquals("理财期限： 30天", text(main, R.id.tv_investment_time));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_home_periods).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_borrow_rate).getVisibility()); // level 0: no extra rate

        click(main, R.id.btn_investment);
        assertScreen(ProductDetailsSecondActivity.class, nextStarted());
        click(main, R.id.btn_terminal_investment);
        assertScreen(RealNameActivity.class, nextStarted());
        user.setRealNameStatus("1");
        click(main, R.id.btn_terminal_investment);
        assertScreen(SetPayPwdActivity.class, nextStarted());
        user.setPayPasswordStatus("1");
        click(main, R.id.btn_terminal_investment);
        assertScreen(AddBankCardActivity.class, nextStarted());
        user.setBankCardNums(1);
        click(main, R.id.btn_terminal_investment);
        Intent invest = nextStarted();
        assertScreen(InvestmentFirstStepActivity.class, invest);
        assertEquals(30, invest.getIntExtra("LOCK_DAY", -1));
        click(main, R.id.btn_investment);
        invest = nextStarted();
        assertScreen(InvestmentFirstStepActivity.class, invest);
        assertEquals(0, invest.getIntExtra("LOCK_DAY", -1));
    }

    // ---- job 8

    @Test
    public void birthdayWishShowsOnceAfterThePullDownRefresh() throws Exception {
        User user = newUser();
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        waitFor(() -> main.findViewById(R.id.ry_regular_standard).getVisibility() == View.VISIBLE);
        assertNull(ShadowDialog.getLatestDialog());
        // Real name with an ID number born today: the stand-in now sends the birthday wish.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MMdd"));
        call("/user/realNameActive", "user_id=" + user.getId() + "&accessToken=" + user.getAccessToken()
                + "&realName=张三&certNo=1101011990" + today + "123X");

        ((XRefreshView) main.findViewById(R.id.refresh_root)).startRefresh();
        advance(2000);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BirthdayWishDialog);
        Dialog wish = ShadowDialog.getLatestDialog();
        assertFalse(PreferenceUtil.getBoolean("birthday_wish", true));
        ImageView picture = (ImageView) wish.findViewById(R.id.iv_birthday);
        assertEquals(R.mipmap.picture_public, shadowOf(picture.getDrawable()).getCreatedFromResId());
        wish.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertFalse(wish.isShowing());

        MainFragmentActivity again = launch(MainFragmentActivity.class, null);
        waitFor(() -> again.findViewById(R.id.ry_regular_standard).getVisibility() == View.VISIBLE);
        assertEquals(wish, ShadowDialog.getLatestDialog());
    }

    // ---- job 9

    @Test
    public void discoverTabListsHotAndPastActivitiesAndOpensPages() {
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.btn_discover_fragment);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        waitFor(() -> pager.getChildCount() == 2 && texts(pager.getChildAt(0)).contains("新手专享5000元特权礼金")
                && texts(pager.getChildAt(1)).contains("春季加息周"));
        assertEquals("新手专享5000元特权礼金\n邀请好友投资，奖励无上限", titles(pager.getChildAt(0)));
        assertEquals("春季加息周", titles(pager.getChildAt(1)));
        click(main, R.id.rb_overdue_activity);
        assertTrue(pager.getWidth() > 0 && pager.getScrollX() == pager.getWidth());
        pager.setCurrentItem(0);
        assertEquals(R.id.rb_hot_activity, ((RadioGroup) main.findViewById(R.id.rgp_activity)).getCheckedRadioButtonId());
        clickText(pager.getChildAt(1), "春季加息周");
        Intent web = nextStarted();
        assertScreen(ProgressWebViewActivity.class, web);
        assertEquals("活动详情", web.getStringExtra("title"));
        assertEquals(ApiUrls.webHost + "article.html?page=activity&id=3&user_id=null", web.getStringExtra("url"));

        click(main, R.id.btn_help_center);
        web = nextStarted();
        assertEquals("帮助中心", web.getStringExtra("title"));
        assertTrue(web.getBooleanExtra("isCallPhone", false));
        assertEquals(ApiUrls.webHost + "article.html?page=commonProblem&user_id=null&accessToken=null", web.getStringExtra("url"));
        click(main, R.id.btn_company_introduction);
        web = nextStarted();
        assertEquals("公司介绍", web.getStringExtra("title"));
        assertFalse(web.getBooleanExtra("isCallPhone", true));
        assertEquals(ApiUrls.webHost + "article.html?page=aboutus&user_id=null", web.getStringExtra("url"));

        // logged in afterwards, the same tab's links carry the user
        User user = WebJobsTest.logIn();
        click(main, R.id.btn_discover_fragment);
        click(main, R.id.btn_help_center);
        assertEquals(ApiUrls.webHost + "article.html?page=commonProblem&user_id=" + user.getId() + "&accessToken="
                + user.getAccessToken(), nextStarted().getStringExtra("url"));
        clickText(pager.getChildAt(1), "春季加息周");
        assertEquals(ApiUrls.webHost + "article.html?page=activity&id=3&user_id=" + user.getId(), nextStarted().getStringExtra("url"));
        // the pages belong to the tab: removing it takes them along
        Fragment tab = ReflectionHelpers.getField(main, "discoverFragment");
        List<Fragment> pages = ReflectionHelpers.getField(tab, "fragments");
        main.getSupportFragmentManager().beginTransaction().remove(tab).commitAllowingStateLoss();
        idle();
        assertNull(pages.get(0).getActivity());
    }

    // ---- job 10

    @Test
    public void activityAreaListLoadsPagesAndOpensARow() {
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_controller, new DiscoverFragment())
                .commitAllowingStateLoss();
        idle();
        ListView list = (ListView) main.findViewById(R.id.flv_activities);
        waitFor(() -> rows(list) == 3 && DiscoverFragment.mode == 2);
        assertTrue(texts(list.getAdapter().getView(3, null, list)).contains("春季加息周"));
        list.performItemClick(null, 1, 1);
        Intent web = nextStarted();
        assertScreen(ProgressWebViewActivity.class, web);
        assertEquals("活动详情", web.getStringExtra("title"));
        assertEquals(ApiUrls.webHost + "article.html?page=activity&id=1&user_id=null", web.getStringExtra("url"));

        main.findViewById(R.id.xlistview_footer_content).performClick();
        idle();
        waitFor(() -> DiscoverFragment.mode == 3);
        assertEquals(3, rows(list)); // page 2 is empty
    }

    // ---- job 11

    @Test
    public void forumActivitiesLoadCloseTheSpinnerAndMarkARowRead() {
        ForumActivitiesActivity forum = launch(ForumActivitiesActivity.class, null);
        assertEquals("活动专区", text(forum, R.id.tv_title));
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog);
        ListView list = forum.flvActivities;
        waitFor(() -> rows(list) == 3 && !spinner.isShowing());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_activity_new).getVisibility());
        list.performItemClick(first, 1, 1);
        Intent web = nextStarted();
        assertScreen(ProgressWebViewActivity.class, web);
        assertEquals("活动详情", web.getStringExtra("title"));
        assertEquals(ApiUrls.webHost + "article.html?page=activity&id=1&user_id=null", web.getStringExtra("url"));
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_activity_new).getVisibility());
    }

    // ---- job 57

    @Test
    public void noticesListPagesWithoutRepeatsAndOpenANoticeMarkedRead() throws Exception {
        User user = newUser();
        MainFragmentActivity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.ib_notice_page);
        NoticePagerActivity notices = (NoticePagerActivity) follow();
        assertEquals("官方公告", text(notices, R.id.tv_title));
        ListView list = notices.flvNotice;
        waitFor(() -> rows(list) == 3);
        assertTrue(texts(list.getAdapter().getView(3, null, list)).contains("系统升级维护通知"));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_notice_new).getVisibility());
        list.performItemClick(first, 1, 1);
        Intent web = nextStarted();
        assertScreen(ProgressWebViewActivity.class, web);
        assertEquals("公告详情", web.getStringExtra("title"));
        assertEquals(ApiUrls.webHost + ApiUrls.articlePagePrefix + "1&user_id=" + user.getId(), web.getStringExtra("url"));
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.view_notice_new).getVisibility());

        notices.findViewById(R.id.xlistview_footer_content).performClick();
        idle();
        waitFor(() -> NoticePagerActivity.pageNumber == 3);
        assertEquals(3, rows(list)); // page 2 is empty: page 1 is not loaded again
    }

    // ---- helpers

    private static void assertScreen(Class<? extends Activity> screen, Intent intent) {
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The next activity the app starts, waiting for network replies. */
    private static Intent awaitStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** The activity titles a list page shows, one a line. */
    private static String titles(View page) {
        android.view.ViewGroup rows = (android.view.ViewGroup) page.findViewById(R.id.ry_activity);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            sb.append(i > 0 ? "\n" : "").append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_activity_title)).getText());
        }
        return sb.toString();
    }

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps the row that shows text. */
    private static void clickText(View root, String text) {
        View view = withText(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertNotNull("no row " + text, view);
        view.performClick();
        idle();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Registers a fresh user at the stand-in and logs it in as LoginActivity leaves it. */
    private static User newUser() throws Exception {
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        call(ApiUrls.sendCodePath, "phone=" + phone + "&smsType=register");
        User user = JsonUtils.fromJson3(call(ApiUrls.registerPath, "phone=" + phone + "&password=abc12345&phoneCode=" + smsCode(phone)), User.class);
        AppConstants.users.add(user);
        PreferenceUtil.putLong("user_id", user.getId());
        PreferenceUtil.putString("accessToken", user.getAccessToken());
        return user;
    }

    /** One API call to the stand-in as the app sends it; the plain reply data. */
    private static String call(String path, String query) throws Exception {
        Request request = new Request.Builder().url(ApiUrls.apiHost + path)
                .post(new FormBody.Builder().add("data", CipherUtil.encrypt(query)).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            CallBackResultEntity result = new Gson().fromJson(response.body().string(), CallBackResultEntity.class);
            assertTrue(result.getMessage(), result.isStatus());
            return CipherUtil.decrypt(result.getData());
        }
    }
}
