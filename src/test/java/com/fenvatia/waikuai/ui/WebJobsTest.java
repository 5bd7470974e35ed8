/*
 * Each test launches app screens through AppDriver and Robolectric, taps views, and checks the
 * started intents, dialogs, toasts and WebView shadow state that result. Pages are never rendered,
 * so load() fetches the requested URL over OkHttp and replays the engine's client callbacks. js()
 * runs a bridge method the way a page would, on a separate looper thread, and startedIntent()
 * pairs it with the screen that call opens. register() and logIn() create a real user at the test
 * backend and store it in the user field, which auth() and task() need, so loggedIn() must run
 * first in any test that uses them. State carries across calls through AppConstants.users, the
 * static bridge thread and Robolectric's latest dialog and started-activity queues.
 */
package com.fenvatia.waikuai.ui;

import static com.fenvatia.waikuai.AppDriver.advance;
import static com.fenvatia.waikuai.AppDriver.click;
import static com.fenvatia.waikuai.AppDriver.follow;
import static com.fenvatia.waikuai.AppDriver.idle;
import static com.fenvatia.waikuai.AppDriver.launch;
import static com.fenvatia.waikuai.AppDriver.nextStarted;
import static com.fenvatia.waikuai.AppDriver.text;
import static com.fenvatia.waikuai.AppDriver.texts;
import static com.fenvatia.waikuai.AppDriver.type;
import static com.fenvatia.waikuai.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.dialog.ShareDialog;
import com.fenvatia.waikuai.entity.DemoCache;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.fragment.HomeFragment;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.ShareResultListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 58-66: member pages, home web shortcuts, the in-app web page and its JavaScript bridge, the
 * portal, sharing, contact us, the hotline and customer service, against the backend stand-in.
 * Robolectric's WebView loads nothing: {@link #load} plays the engine, fetching the page the app
 * asked for from the stand-in with the WebView's user agent and reporting it to the app's clients.
 */
public class WebJobsTest extends RunningApp {

    /**
     * Password that register() sends to the backend and that every login screen here types, so a
     * phone registered once can log in again.
     */
    private static final String PWD = "abc123";
    private static final Random RANDOM = new Random();

    /**
     * Created on first use by js() and kept for the whole test class, so every bridge call from
     * any test runs on one thread other than the main looper.
     */
    private static HandlerThread bridgeThread;

    /**
     * Logged-in user for the current test, set by loggedIn() or directly; auth() and task() read
     * its id and token.
     */
    private User user;

    // ---- job 58

    @Test
    public void memberBenefitsAndRules() {
        // Needed because the member page shows the logged-in user's level, which the backend reads
        // from the WebView's user agent.
        loggedIn();
        Activity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.btn_me_fragment);
        click(main, R.id.rv_level);
        Intent open = nextStarted();
        // The default passed here is true, so the assertion proves the intent carries an explicit
        // false for swipe-back.
        assertFalse(open.getBooleanExtra("isSwipeBackEnabled", true));
        // The intent recorded by nextStarted() is launched by hand, because Robolectric records
        // starts without creating the activity.
        Activity member = launch(ProgressWebViewActivity.class, open);
        String html = load(member);
        assertEquals("会员权益", text(member, R.id.tv_title));
        assertTrue(html, html.contains("您当前的会员等级：新手"));
        // the member page keeps its title whatever the page calls itself
        shadowOf(web(member)).getWebChromeClient().onReceivedTitle(web(member), "Member");
        assertEquals("会员权益", text(member, R.id.tv_title));

        // On this page the share button is relabelled and reused to open the rules page.
        assertEquals("规则", text(member, R.id.btn_share));
        click(member, R.id.btn_share);
        Activity rules = follow();
        assertEquals(ApiUrls.webHost + ApiUrls.memberRulesPage, shadowOf(web(rules)).getLastLoadedUrl());
        assertTrue(load(rules).contains("会员等级按总资产计算"));
        assertEquals("会员规则", text(rules, R.id.tv_title));
        // The rules page opened from here hides the share button, so it cannot chain to another
        // rules page.
        assertFalse(rules.findViewById(R.id.btn_share).isShown());
    }

    // ---- job 59

    @Test
    public void homeWebShortcuts() {
        Activity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.ray_turntable);
        Intent lottery = nextStarted();
        assertEquals(ApiUrls.webHost + ApiUrls.lotteryPage, lottery.getStringExtra("url"));
        assertEquals("示例金融", lottery.getStringExtra("title"));
        click(main, R.id.ry_invite);
        assertEquals(ApiUrls.webHost + ApiUrls.invitePage, nextStarted().getStringExtra("url"));
        // the banners come from the stand-in; a tap opens the first one's link
        View banner = main.findViewById(R.id.rollHeaderView);
        // Banner data arrives asynchronously, so the tap is repeated until a tap actually starts
        // an activity; peekNextStartedActivity leaves that intent queued for follow().
        waitFor(() -> {
            tap(banner);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity page = follow();
        // The expected URL is the link of the first banner the backend returns, joined to the web
        // host.
        assertEquals(ApiUrls.webHost + "article.html?page=activity&id=1", shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(load(page).contains("活动进行中"));
    }

    // ---- job 60

    @Test
    public void webPage() {
        loggedIn();
        Activity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.ry_invite);
        Activity page = follow();
        WebView web = web(page);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(100, web.getSettings().getTextZoom());
        // The app appends its version, user id and access token to the agent; the backend uses
        // these to recognise the user when load() fetches the page.
        assertTrue(web.getSettings().getUserAgentString().endsWith("/RIYIWK 2.3.3/USER_ID " + user.getId() + "/TOKEN " + user.getAccessToken()));
        String html = load(page);
        assertTrue("the stand-in knows the user from the agent: " + html, html.contains("您的邀请码：" + user.getInviteCode()));
        assertEquals("邀友返利", text(page, R.id.tv_title));
        View bar = page.findViewById(R.id.pb_bar);
        // The bar is checked only after 600 ms of clock time, which allows for a delayed hide
        // after progress reaches 100.
        advance(600);
        assertEquals(View.GONE, bar.getVisibility());
        // On the start page the back button shows the close icon; once a second page is in the
        // history it switches to the back-page icon.
        assertEquals(R.mipmap.icon_close_web, icon(page));
        // a link to another site opens in the browser, not in the page with the bridge
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/"));
        assertEquals("https://other.example/", nextStarted().getDataString());
        // The override returned true and started an external VIEW intent, so the WebView's own URL
        // is still the invite page.
        assertEquals(ApiUrls.webHost + ApiUrls.invitePage, shadowOf(web).getLastLoadedUrl());

        // a link opens in the same WebView, with its own title; the arrow then goes back a page
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.webHost + ApiUrls.lotteryPage));
        // A same-host link is not overridden for the browser; it is loaded in place, and the
        // progress bar shows again as it starts.
        assertEquals(View.VISIBLE, bar.getVisibility());
        load(page);
        assertEquals("幸运转盘", text(page, R.id.tv_title));
        assertEquals(R.mipmap.icon_back_page, icon(page));
        click(page, R.id.ib_back);
        // The shadow's goBack does not call the clients, so the test fires onPageStarted itself to
        // let the app restore the earlier page's title.
        assertEquals(ApiUrls.webHost + ApiUrls.invitePage, web.getUrl());
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        assertEquals("邀友返利", text(page, R.id.tv_title));
        assertFalse(page.isFinishing());
        // at the start page the arrow closes
        click(page, R.id.ib_back);
        assertTrue(page.isFinishing());
        // another site's page gets no user id or token in the agent
        Activity other = launch(ProgressWebViewActivity.class, new Intent().putExtra("url", "https://other.example/"));
        // The user id and token are added only for the app's own web host, so a foreign URL never
        // receives the credentials.
        assertFalse(web(other).getSettings().getUserAgentString().contains("/USER_ID"));
    }

    @Test
    public void webPageRules() {
        // the launch ad opens its page with back going to the main screen
        Activity page = launch(ProgressWebViewActivity.class, new Intent().putExtra("url", ApiUrls.webHost + "article.html?page=activity&id=1")
                .putExtra("isOpenMainActivity", true));
        WebView web = web(page);
        // No user is logged in, so the agent carries the literal text null for both id and token.
        assertTrue(web.getSettings().getUserAgentString().endsWith("/USER_ID null/TOKEN null"));
        // -2 is passed as the error code; whatever the code, the app hides the WebView and shows
        // the no-network panel.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", web.getUrl());
        assertEquals(View.GONE, web.getVisibility());
        assertTrue(page.findViewById(R.id.ry_no_network).isShown());
        click(page, R.id.btn_set_network);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
        click(page, R.id.btn_reset_load);
        // The retry button reloads the current URL rather than loading a new one, so the shadow
        // records exactly one reload.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        load(page);
        assertTrue(web.isShown());
        assertFalse(page.findViewById(R.id.ry_no_network).isShown());

        click(page, R.id.ib_back);
        // Opened with isOpenMainActivity, the back arrow brings the main screen forward with
        // REORDER_TO_FRONT instead of finishing to nothing.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, assertStarted(MainFragmentActivity.class).getFlags());
        // The hardware back key takes the same route: it starts the main screen and leaves this
        // page open.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertStarted(MainFragmentActivity.class);
        assertFalse(page.isFinishing());

        // <input type=file>: a chooser, and the picked image goes back to the page
        Uri[][] picked = new Uri[1][];
        // Single-cell array so the lambda can write the value the page's file callback receives.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a GET_CONTENT-style intent limited to images; the inner intent is read
        // from EXTRA_INTENT.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri image = Uri.parse("content://media/external/images/1");
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);
        // cancelled: nothing goes back; a chooser that cannot start answers nothing too
        picked[0] = new Uri[0];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
        picked[0] = new Uri[0];
        // With activity checking on, a start that no activity resolves throws instead of being
        // recorded, so the chooser cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        // The failed start is caught and the callback is answered with null, so the page's file
        // input is released.
        assertNull(picked[0]);
    }

    // ---- job 61 (and job 60's reload after login)

    @Test
    public void bridge() throws Exception {
        // A fresh phone is registered but not logged in, so the bridge first runs logged out.
        String phone = AppDriver.newPhone();
        register(phone);
        Activity page = launch(ProgressWebViewActivity.class, new Intent().putExtra("url", ApiUrls.webHost + ApiUrls.invitePage));
        load(page);
        // The bridge is the object the app added to the WebView under the JavaScript name WebView.
        Object js = shadowOf(web(page)).getJavascriptInterface("WebView");
        // Logged out, shareUserId answers the string 0 rather than null.
        assertEquals("0", js(js, "shareUserId"));
        js(js, "userInvestment");
        assertNull("logged out, buying opens nothing", nextStarted());
        startedIntent(page, "userRegister", RegisterFirstStepActivity.class);
        assertEquals("WEBVIEW", startedIntent(page, "userUploadImage", UploadImageActivity.class).getStringExtra(AppConstants.typeKey));
        startedIntent(page, "myTask", MyTaskActivity.class);
        Intent login = startedIntent(page, "userLogin", LoginActivity.class);
        // The page's login path passes 1002 as the login type, unlike the 1001 that logIn() uses,
        // so the login screen can return a result to this page.
        assertEquals(1002, login.getIntExtra(AppConstants.loginTypeKey, 0));

        // logging in there reloads the page as the user
        Activity screen = launch(LoginActivity.class, login);
        type(screen, R.id.cet_user_phone, phone);
        type(screen, R.id.edt_login_pwd, PWD);
        click(screen, R.id.btn_login);
        // The login finishes the screen only after the backend replies, so the test waits for that
        // before reading the stored user.
        waitFor(screen::isFinishing);
        user = AppConstants.users.get(0);
        // The login screen's result is forwarded to the page by hand; the page reacts by reloading
        // so the new agent carries the user.
        shadowOf(page).receiveResult(login, shadowOf(screen).getResultCode(), null);
        assertEquals(1, shadowOf(web(page)).getReloadInvocations());
        assertTrue(load(page).contains("您的邀请码：" + user.getInviteCode()));
        assertEquals(String.valueOf(user.getId()), js(js, "shareUserId"));
        // Logging in may start other screens; draining them keeps the next startedIntent() check
        // aligned.
        while (nextStarted() != null) {
            // drop what the login started
        }
        // Logged in, buying opens the real-name screen, which is the first step for a user who has
        // not yet completed real-name verification.
        startedIntent(page, "userInvestment", RealNameActivity.class);

        // sendMessage posts a HomeFragment event on the default EventBus; the subscriber counts it
        // between register and unregister.
        HomeEvents home = new HomeEvents();
        EventBus.getDefault().register(home);
        js(js, "sendMessage");
        EventBus.getDefault().unregister(home);
        assertEquals(1, home.count);

        // Arguments are title, text, image URL and link, in the order the bridge method takes
        // them.
        js(js, "shareFriends", "好友福利", "注册即送礼金", ApiUrls.shareImageUrl, ApiUrls.webHost + "share.html");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Bridge calls arrive on the bridge thread, so this checks that the dialog was handed to
        // the main looper before it was shown.
        assertTrue(shownOnMain());
        js(js, "closeCurrentActivity");
        assertTrue(page.isFinishing());
    }

    // ---- job 62

    @Test
    public void portal() throws Exception {
        // a user set up to buy (the portal's host is not the stand-in: nothing here goes out)
        user = new User();
        user.setId(7L);
        user.setRealNameStatus("1");
        user.setPayPasswordStatus("1");
        user.setBankCardNums(1);
        // Adding to AppConstants.users is what makes the app treat this user as logged in; no
        // login screen runs.
        AppConstants.users.add(user);

        Activity go = launch(ExtraGainsGoWebViewActivity.class, null);
        WebView web = go.findViewById(R.id.viewpager_web);
        // The portal loads a fixed address on create; the title bar is hidden for it.
        assertEquals("https://go.portal.example/", shadowOf(web).getLastLoadedUrl());
        assertFalse(go.findViewById(R.id.tv_title).isShown());
        View hint = go.findViewById(R.id.webview_hint_inlude_ray);
        // onPageFinished is where the portal checks connectivity and chooses between the page and
        // the hint panel.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertTrue(web.isShown());
        assertFalse(hint.isShown());
        // offline: the page gives way to the no-network panel, and "重新加载" waits for the network
        ConnectivityManager cm = (ConnectivityManager) go.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be brought back after it is cleared to simulate being offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertFalse(web.isShown());
        assertTrue(hint.isShown());
        click(go, R.id.btn_rest_web);
        // The retry button checks connectivity first; offline it does not reload, so the count
        // stays at zero.
        assertEquals(0, shadowOf(web).getReloadInvocations());
        shadowOf(cm).setActiveNetworkInfo(online);
        click(go, R.id.btn_rest_web);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        click(go, R.id.btn_set_network);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());

        Object js = shadowOf(web).getJavascriptInterface("WebView");
        assertEquals(String.valueOf(user.getId()), js(js, "shareUserId"));
        startedIntent(go, "userInvestment", InvestmentFirstStepActivity.class);
        startedIntent(go, "userLogin", LoginActivity.class);
        startedIntent(go, "userRegister", RegisterFirstStepActivity.class);
        Intent upload = startedIntent(go, "userUploadImage", UploadImageActivity.class);
        assertEquals("WEBVIEW", upload.getStringExtra(AppConstants.typeKey));
        // Result code 300 from the upload screen makes the portal reload, the second reload after
        // the one from the retry button.
        shadowOf(go).receiveResult(upload, 300, null);
        assertEquals(2, shadowOf(web).getReloadInvocations());
        js(js, "shareFriends", "外快Go", "一起来", ApiUrls.shareImageUrl, "http://go.portal.example/");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(shownOnMain());
        // a cancelled file chooser answers the page with nothing
        Uri[][] picked = {new Uri[0]};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        shadowOf(go).receiveResult(shadowOf(go).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);

        // back goes through the history
        shadowOf(web).pushEntryToHistory("http://go.portal.example/");
        shadowOf(web).pushEntryToHistory("http://go.portal.example/a");
        assertTrue(go.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        js(js, "closeCurrentActivity");
        assertTrue(go.isFinishing());
    }

    // ---- job 63

    @Test
    public void shareToFriends() {
        loggedIn();
        Activity tasks = launch(MyTaskActivity.class, null);
        RecyclerView list = tasks.findViewById(R.id.id_recyclerView);
        // Task rows load from the backend, so the test waits until more than three rows exist
        // before searching them.
        waitFor(() -> list.getChildCount() > 3);
        View row = null;
        // Scans every visible row; if several match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("分享给好友")) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(R.id.btn_task_type_text).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        GridView grid = share.findViewById(R.id.gv_shareds);
        ListAdapter platforms = grid.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < platforms.getCount(); i++) {
            labels.add(((TextView) platforms.getView(i, null, grid).findViewById(R.id.tv_share_content)).getText().toString());
        }
        assertEquals(List.of("QQ", "QQ空间", "微信", "朋友圈"), labels);
        // Position 2 is the third platform in the label list checked just above.
        grid.performItemClick(null, 2, 2);
        // The share result is posted to the main looper; idle() runs it so the dialog closes and
        // the toast appears.
        idle();
        assertFalse(share.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the stand-in counts the share task as done
        waitFor(() -> "1".equals(task("share").get("taskStatus").getAsString()));
    }

    @Test
    public void shareResults() {
        // The listener is built directly, with no share dialog, to check only how it reports each
        // outcome.
        ShareResultListener listener = new ShareResultListener();
        listener.onCancel(null, 9);
        idle();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        listener.onError(null, 9, new Exception());
        idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // logged out, a share is neither reported nor shown
        listener.onComplete(null, 9, null);
        idle();
        // Only the cancel and error toasts exist, so the completed share while logged out showed
        // nothing.
        assertEquals(2, ShadowToast.shownToastCount());
        // logged in, an open web page reloads
        loggedIn();
        Activity page = launch(ProgressWebViewActivity.class, new Intent().putExtra("url", ApiUrls.webHost + ApiUrls.invitePage));
        listener.onComplete(null, 9, null);
        idle();
        // The completion reached the open web page and reloaded it once, so a page that shows
        // share progress can refresh.
        assertEquals(1, shadowOf(web(page)).getReloadInvocations());
    }

    // ---- job 64

    @Test
    public void contactUs() {
        loggedIn();
        Activity main = launch(MainFragmentActivity.class, null);
        // the version check brings the hotline
        waitFor(() -> !"4000000000".equals(AppConstants.servicePhone));
        click(main, R.id.btn_me_fragment);
        click(main, R.id.tv_contact_us);
        Activity contact = follow();
        assertEquals("联系我们", text(contact, R.id.tv_title));
        // The contact screen shows the hotline with dashes between its groups of digits.
        assertEquals("400-000-0000", text(contact, R.id.tv_heat));
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        click(contact, R.id.tv_hint_we_chat);
        // Tapping the hint copies the shown id to the clipboard, so both texts must match exactly.
        assertEquals(text(contact, R.id.tv_wechat_id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(contact, R.id.tv_mail_box_hint);
        assertEquals(text(contact, R.id.tv_mail_box), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(contact, R.id.tv_heat_r);
        // The hotline row asks for confirmation in a dialog before any call is placed.
        assertEquals("是否拨打外快客服热线？", dialogText());
    }

    // ---- job 65

    @Test
    public void callHotline() {
        loggedIn();
        launch(MainFragmentActivity.class, null);
        // Same wait as in the contact test, so the help page and the call use the hotline from the
        // backend.
        waitFor(() -> !"4000000000".equals(AppConstants.servicePhone));
        // the help centre, as the discover tab opens it
        Activity help = launch(ProgressWebViewActivity.class, new Intent().putExtra("isCallPhone", true)
                .putExtra("url", ApiUrls.webHost + "article.html?page=commonProblem&user_id=" + user.getId() + "&accessToken=" + user.getAccessToken()));
        assertTrue(load(help).contains(AppConstants.servicePhone));
        // refused
        click(help, R.id.ibt_call_phone);
        assertEquals("是否拨打外快客服热线？", dialogText());
        press(R.id.btn_confirm);
        assertEquals("您没有授权该权限，请在设置中打开授权", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // cancelled
        click(help, R.id.ibt_call_phone);
        press(R.id.btn_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
        // granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(help, R.id.ibt_call_phone);
        press(R.id.btn_confirm);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    // ---- job 66

    @Test
    public void customerService() throws Exception {
        loggedIn();
        Activity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.btn_me_fragment);
        // Opening customer service fills Unicorn's user info from the logged-in user before the
        // chat opens.
        click(main, R.id.tv_free_back);
        assertEquals(String.valueOf(user.getId()), Unicorn.getUserInfo().userId);
        assertTrue(Unicorn.getUserInfo().data.contains(user.getPhone()));
        assertEquals("外快客服", Unicorn.getServiceTitle());
        assertEquals("https://www.app.example/", Unicorn.getServiceSource().sourceUrl);
        assertEquals(user.getAvatar(), DemoCache.ysfOptions.uiCustomization.rightAvatar);
        // The app turns off the library's own notifications.
        assertFalse(Unicorn.isNotificationOn());

        // unavailable: a tapped chat notification, then the me tab offline
        set(Unicorn.class, null, "appKey", null);
        Unicorn.setUserInfo(null);
        // A fresh main screen receives the intent a tapped chat notification delivers; with no
        // binding it answers with a toast.
        Robolectric.buildActivity(MainFragmentActivity.class).setup()
                .newIntent(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "1"));
        idle();
        assertEquals("未成功绑定无法联系客服", ShadowToast.getTextOfLatestToast());
        // With no active network, the me tab's entry shows the network toast, and the user info
        // stays unset.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.tv_free_back);
        assertEquals("网络状况不佳，请重试。", ShadowToast.getTextOfLatestToast());
        assertNull(Unicorn.getUserInfo());
    }

    // ---- helpers

    /** Counts the Home refresh events. */
    public static class HomeEvents {
        /**
         * Counted on whichever thread EventBus delivers on; read only after unregister.
         */
        int count;

        @Subscribe
        public void onEvent(HomeFragment event) {
            count++;
        }
    }

    /**
     * Plays the WebView engine for the page's last requested URL: fetches it from the stand-in with the
     * WebView's user agent, enters it in the history and reports progress, title and the finished load
     * to the app's clients. Returns the page's HTML.
     */
    private static String load(Activity page) {
        // Whatever URL the app last passed to loadUrl or reload is the one fetched, so a call to
        // the WebView must come first.
        WebView web = web(page);
        String url = shadowOf(web).getLastLoadedUrl();
        Request request = new Request.Builder().url(url).header("User-Agent", web.getSettings().getUserAgentString()).build();
        String html;
        // Each call builds a new OkHttp client and the response is closed by the try, after its
        // body is read fully as a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            html = response.body().string();
        } catch (IOException e) {
            // A network failure fails the test instead of leaving the page unloaded.
            throw new AssertionError(e);
        }
        // Pushing the URL into the shadow history is what lets canGoBack and the app's back logic
        // see the page.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // Progress goes 30 then 100, enough for the app to show and then hide its bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
        // Non-greedy match of the first title element; for a page with the title 幸运转盘 the app
        // receives exactly that text, and a page without one gets no title callback.
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        if (title.find()) {
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
        }
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Client callbacks may post work to the main looper; idle() runs it before the caller
        // asserts.
        idle();
        return html;
    }

    private static WebView web(Activity page) {
        // Both the in-app web page and the member page use this id; the portal uses a different
        // id, which startedIntent() handles.
        return page.findViewById(R.id.web_view);
    }

    private static int icon(Activity page) {
        // Reads the resource id the back button's drawable was created from, so the close and back
        // icons can be told apart.
        return shadowOf(((ImageButton) page.findViewById(R.id.ib_back)).getDrawable()).getCreatedFromResId();
    }

    /** Calls the bridge method as a page does: on the WebView's bridge thread (a looper thread, not the main one). */
    private static Object js(Object bridge, String name, String... args) throws Exception {
        // Every bridge method takes only strings, so the signature is one String per argument;
        // shareFriends with four arguments is looked up as four Strings.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        // Only annotated methods are visible to page JavaScript, so calling an unannotated one
        // here would hide a gap.
        assertNotNull(method.getAnnotation(JavascriptInterface.class));
        if (bridgeThread == null) {
            bridgeThread = new HandlerThread("JavaBridge");
            bridgeThread.start();
        }
        // The call runs on the bridge looper and the test thread blocks for its value, as a page's
        // synchronous call would.
        FutureTask<Object> call = new FutureTask<>(() -> method.invoke(bridge, (Object[]) args));
        new Handler(bridgeThread.getLooper()).post(call);
        try {
            // Waits at most ten seconds, then idle() runs whatever the method posted to the main
            // looper.
            Object result = call.get(10, TimeUnit.SECONDS);
            idle();
            return result;
        } catch (ExecutionException e) {
            // The first cause is reflection's InvocationTargetException; its cause is what the
            // bridge method threw.
            throw new AssertionError(name, e.getCause().getCause());
        }
    }

    /** Calls the bridge method; the intent it started for result 300, checked to open screen. */
    private static Intent startedIntent(Activity page, String name, Class<? extends Activity> screen) throws Exception {
        // The portal hosts its WebView under a different id from the other web screens.
        WebView web = page.findViewById(page instanceof ExtraGainsGoWebViewActivity ? R.id.viewpager_web : R.id.web_view);
        js(shadowOf(web).getJavascriptInterface("WebView"), name);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(name + " started nothing", started);
        // Every bridge start here is expected to use request code 300.
        assertEquals(name, 300, started.requestCode);
        assertEquals(name, screen.getName(), started.intent.getComponent().getClassName());
        // The same start also sits in the plain started queue; taking it out keeps later
        // nextStarted() checks to new starts only.
        nextStarted();
        // A copy is returned so the test can launch it or pass it to receiveResult.
        return new Intent(started.intent);
    }

    /** Taps the view in its middle. */
    private static void tap(View view) {
        // Down and up share a down time and are 50 ms apart, a short press that registers as a
        // click.
        long time = SystemClock.uptimeMillis();
        // For a view 1080 by 400 pixels the tap lands at 540, 200.
        float x = view.getWidth() / 2F;
        float y = view.getHeight() / 2F;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Whether the latest dialog was shown from the main thread: its window runs on the main looper. */
    private static boolean shownOnMain() {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A null handler means the window is not attached, so the dialog was not shown at all.
        return decor.getHandler() != null && decor.getHandler().getLooper() == Looper.getMainLooper();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Taps a button of the latest dialog, once it is on screen. */
    private static void press(int id) {
        // The clock moves 100 ms first so the dialog's buttons are laid out and clickable.
        advance(100);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private void loggedIn() {
        user = logIn();
    }

    /** A new user registered at the stand-in and logged in through the login screen; the user. */
    public static User logIn() {
        // Each call makes a new phone, so tests never share a user.
        String phone = AppDriver.newPhone();
        register(phone);
        return logIn(phone);
    }

    /** Logs the registered phone in through the login screen; the user. */
    public static User logIn(String phone) {
        // 1001 is passed as the login type for a plain login.
        Activity login = launch(LoginActivity.class, new Intent().putExtra(AppConstants.loginTypeKey, 1001));
        type(login, R.id.cet_user_phone, phone);
        type(login, R.id.edt_login_pwd, PWD);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        while (nextStarted() != null) {
            // drop what the login started
        }
        // Assumes the login stored exactly one user, or at least that the new one is first in the
        // list.
        return AppConstants.users.get(0);
    }

    /** Registers phone at the stand-in; the reply's user. */
    public static JsonObject register(String phone) {
        // The code must be requested first so that smsCode() can read it for this phone.
        AppDriver.api(ApiUrls.sendCodePath, "phone=" + phone + "&smsType=register");
        return AppDriver.api(ApiUrls.registerPath, "phone=" + phone + "&password=" + PWD + "&phoneCode=" + AppDriver.smsCode(phone)).getAsJsonObject();
    }

    private String auth() {
        // Query string the backend accepts as the logged-in user's identity; user must already be
        // set.
        return "user_id=" + user.getId() + "&accessToken=" + user.getAccessToken();
    }

    /** The user's task of that type, as the stand-in lists it. */
    private JsonObject task(String taskType) {
        // Fetches the list fresh on each call, so waitFor sees updates; a missing type fails the
        // test.
        for (JsonElement t : AppDriver.api(ApiUrls.taskListPath, auth()).getAsJsonObject().getAsJsonArray("taskList")) {
            if (taskType.equals(t.getAsJsonObject().get("taskType").getAsString())) {
                return t.getAsJsonObject();
            }
        }
        throw new AssertionError("no task " + taskType);
    }

    private static Intent assertStarted(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // Looks up the field on the named class only, not its superclasses; a null target writes a
        // static field.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
