package com.fenvatia.waikuai.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.adapter.NoticePagerAdapter;
import com.fenvatia.waikuai.entity.NoticePagerEntity;
import com.fenvatia.waikuai.ui.NoticePagerActivity;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The request classes against the backend stand-in: each sends its encrypted data parameter over
 * OkGo and hands the reply to the screen's handler from the main thread, as the screens expect.
 */
public class RequestTest extends RunningApp {

    private Activity host;
    private Screen screen;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new Screen();
    }

    /** The SMS-code sender: 0 once the stand-in sent the code to the phone (the code not with it), 5 with its refusal shown. */
    @Test
    public void smsCodeIsSentOrRefused() {
        String phone = AppDriver.newPhone();
        TextView gainSms = new TextView(host);
        // screen stands in for the register screen's handler, so the test sees every message it is
        // sent.
        AppUtils.requestSmsCode(screen, host, gainSms, CipherUtil.encrypt("phone=" + phone + "&smsType=register"));
        // The button is disabled right away, before any reply has come back.
        assertFalse("button waits for the reply", gainSms.isEnabled());
        Message sent = screen.await(0);
        // The reply must reach the handler from the main thread, because the screens update views
        // in handleMessage.
        assertFalse(screen.offMain);
        // The success message carries no data, so the code itself never reaches the app.
        assertTrue(sent.getData().isEmpty());
        // Runs the main looper so the toast posted with the reply is shown.
        AppDriver.idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        // await returns the first message with a given what, so the first run's messages are
        // cleared.
        screen.got.clear();
        // This phone was sent a register code but never registered, so forgetPwd is refused.
        AppUtils.requestSmsCode(screen, host, gainSms, CipherUtil.encrypt("phone=" + phone + "&smsType=forgetPwd"));
        screen.await(5);
        AppDriver.idle();
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
    }

    /**
     * ResultCallback: the loading dialog shows while the call runs and closes after; a refusal is
     * toasted with the stand-in's message and sends nothing; R0001 goes to the handler as 15 with
     * the message and no toast.
     */
    @Test
    public void refusalAndExpiredSessionReachTheScreen() {
        // A new phone has never been registered, so this login is refused.
        new LoginRequest(screen, host).login(CipherUtil.encrypt("username=" + AppDriver.newPhone() + "&password=abc123"));
        // Taken right after login() returns, while the call is still running.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        AppDriver.waitFor(() -> !loading.isShowing());
        AppDriver.idle();
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.got.isEmpty());

        // Counted beforehand, so the check below proves the R0001 reply added no toast.
        int toasts = ShadowToast.shownToastCount();
        new BindCardRequest(screen, host).bindCard(CipherUtil.encrypt(
                "user_id=0&phone=13900000000&account=6222020000000000000&accessToken=gone"));
        assertEquals("登录已失效，请重新登录", screen.await(15).obj);
        assertFalse(screen.offMain);
        AppDriver.idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The notice pager: a refused page (the stand-in refuses a page that is no number) sends 4, so the screen stops the list's loading. */
    @Test
    public void refusedNoticePageStopsTheLoading() {
        ArrayList<NoticePagerEntity> notices = new ArrayList<>();
        // Set to 1 so the test can show that a refused page leaves it unchanged.
        NoticePagerActivity.pageNumber = 1;
        new NoticePagerRequest(new XListView(host, null), screen, new NoticePagerAdapter(host), host)
                .loadNotices(notices, CipherUtil.encrypt("user_id=null&page=x"));
        screen.await(4);
        assertTrue(notices.isEmpty());
        assertEquals(1, NoticePagerActivity.pageNumber);
    }

    /** A screen's handler: keeps what it is sent, and notes a send from off the main thread. */
    static final class Screen extends Handler {
        final List<Message> got = new ArrayList<>();
        boolean offMain;

        Screen() {
            super(Looper.getMainLooper());
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // |= keeps a single off-main send recorded even when later sends come from the main
            // thread.
            offMain |= Looper.myLooper() != Looper.getMainLooper();
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles msg once handleMessage returns.
            got.add(Message.obtain(msg));
        }

        /**
         * Waits until a message with this what arrives, then returns the first such message.
         */
        Message await(int what) {
            AppDriver.waitFor(() -> got.stream().anyMatch(m -> m.what == what));
            return got.stream().filter(m -> m.what == what).findFirst().get();
        }
    }
}
