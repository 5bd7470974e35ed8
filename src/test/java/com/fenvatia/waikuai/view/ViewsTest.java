/*
 * Drives three of the app's input views with synthetic input: keypad item clicks on
 * PayPasswordViewDialog, direct text appends on GridPasswordView, and touch drags on XListView.
 * Each test builds a bare Robolectric activity as host. The dialog test waits with
 * AppDriver.waitFor for the reply to the unbind request. drag() spreads each swipe over four moves
 * 16 ms apart before the release.
 */
package com.fenvatia.waikuai.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.dialog.PayPasswordViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The app's own input views, driven by touches and keys as a user would. */
public class ViewsTest extends RunningApp {

    /**
     * The unbind-card pay password: the keypad's digits and delete fill six cells, the sixth sends
     * them (a seventh is ignored), and the stand-in's refusal closes the dialog with its message.
     */
    @Test
    public void payPasswordTakesSixDigits() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The unbind fields passed to the dialog; after the password is sent they must be
        // unchanged.
        StringBuffer unbind = new StringBuffer("user_id=0&cardId=1&accessToken=gone");
        PayPasswordViewDialog dialog = new PayPasswordViewDialog(host, 1, null, unbind);
        dialog.show();
        List<String> entered = new ArrayList<>();
        ((PayPasswordView) dialog.findViewById(R.id.pay_password_view)).setOnFinishInput(p -> {
            entered.add(p);
            dialog.onPasswordComplete(p);
        });
        GridView keypad = dialog.findViewById(R.id.pay_pwd_keyboard);
        // Keys 0-8 are 1-9, 10 is 0, 11 deletes.
        for (int key : new int[]{0, 1, 2, 11, 3, 4, 5, 10, 8}) {
            keypad.performItemClick(keypad.getAdapter().getView(key, null, keypad), key, key);
        }
        assertEquals(List.of("124560"), entered);
        // the caller's fields are copied, not added to, so a retry sends one payPassword
        assertEquals("user_id=0&cardId=1&accessToken=gone", unbind.toString());
        // The dialog closes once the reply arrives, and the toast then carries the reply's
        // message.
        AppDriver.waitFor(() -> !dialog.isShowing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridPasswordReportsSixDigits() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GridPasswordView cells = new GridPasswordView(host, null);
        List<String> changed = new ArrayList<>();
        List<String> finished = new ArrayList<>();
        cells.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                changed.add(psw);
            }

            @Override
            public void onInputFinish(String psw) {
                finished.add(psw);
            }
        });
        // Seven characters are appended straight to the text; only six are kept.
        for (char key : "1234567".toCharArray()) {
            cells.getText().append(key);
        }
        assertEquals("123456", cells.getText().toString());
        // The fifth change reports 12345, one callback per character, and finishing fires once,
        // with all six digits.
        assertEquals("12345", changed.get(4));
        assertEquals(List.of("123456"), finished);
    }

    /** Pull down past the threshold refreshes; pull up at the bottom or a tap on the footer loads more, once at a time. */
    @Test
    public void xListViewCallsRefreshAndLoadMore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(host, null);
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        host.setContentView(list);
        AppDriver.idle();
        int[] calls = new int[2];
        list.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });

        // A 50 px pull stays under the refresh threshold; 300 px passes it, and stopRefresh resets
        // the header for the next pull.
        drag(list, 100, 150);
        assertEquals(0, calls[0]);
        drag(list, 100, 400);
        assertEquals(1, calls[0]);
        list.stopRefresh();

        // A 300 px upward drag does nothing until load-more is enabled; after that, one drag calls
        // it once, a footer click during loading adds nothing, and after stopLoadMore the footer
        // click calls it again.
        drag(list, 400, 100);
        assertEquals("load-more is off until enabled", 0, calls[1]);
        list.setPullLoadEnable(true);
        drag(list, 400, 100);
        assertEquals(1, calls[1]);
        View footer = list.findViewById(R.id.xlistview_footer_content);
        footer.performClick();
        assertEquals("still loading", 1, calls[1]);
        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, calls[1]);
    }

    private static void drag(View view, float fromY, float toY) {
        // Every event shares one down time, and the release comes 80 ms after the press; idle then
        // runs work posted by the list.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2F;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, toY, 0));
        AppDriver.idle();
    }
}
