/*
 * Exercises each custom view in one of two ways: built directly on a bare activity from host()
 * with attributes from attrs(), or reached through the real screen launched by AppDriver. Directly
 * built views are given a fixed size by show() and driven with synthetic events from touch() and
 * tap(). RecordingCanvas stands in for real drawing, so a test can count lines, read text
 * positions and get the bounds of the last filled path. KeyboardScrollView fakes a keyboard
 * height, and thumbX reads RangeBar's private rightThumb field by reflection. The account and
 * notice tests go through AppDriver.api to reach the app's backend.
 */
package com.fenvatia.waikuai.view;

import static com.fenvatia.waikuai.AppDriver.click;
import static com.fenvatia.waikuai.AppDriver.idle;
import static com.fenvatia.waikuai.AppDriver.launch;
import static com.fenvatia.waikuai.AppDriver.text;
import static com.fenvatia.waikuai.AppDriver.type;
import static com.fenvatia.waikuai.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.KeyboardAdapter;
import com.fenvatia.waikuai.ui.LoginActivity;
import com.fenvatia.waikuai.ui.MainFragmentActivity;
import com.fenvatia.waikuai.ui.WebJobsTest;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 68-76: the custom views with their own logic, on the screens that use them and, for those no
 * screen uses, as a layout would create them.
 */
public class CustomViewsTest extends RunningApp {

    // ---- job 68

    @Test
    public void rangeBarDragsAndSnapsToTicks() throws Exception {
        // Five ticks give four intervals; tick assumes the track is inset by the thumb's starting
        // x on both sides, so with a start x of 50 each interval is (500 - 100) / 4 = 100 px.
        RangeBar bar = new RangeBar(host(), attrs().addAttribute(R.attr.tickCount, "5").build());
        List<Integer> changes = new ArrayList<>();
        bar.setOnRangeBarChangeListener((b, index) -> changes.add(index));
        show(bar, 500, 100);
        float left = thumbX(bar);
        float tick = (500 - 2 * left) / 4;
        // only a press on the right thumb drags it
        touch(bar, MotionEvent.ACTION_DOWN, left + 3 * tick);
        touch(bar, MotionEvent.ACTION_MOVE, left + 3 * tick);
        assertEquals(left, thumbX(bar), 0);
        touch(bar, MotionEvent.ACTION_UP, left + 3 * tick);
        touch(bar, MotionEvent.ACTION_DOWN, left);
        // While dragging, the thumb follows the finger exactly; 1.4, 1.6 and 2.7 ticks lie nearest
        // to ticks 1, 2 and 3.
        touch(bar, MotionEvent.ACTION_MOVE, left + 1.4F * tick);
        touch(bar, MotionEvent.ACTION_MOVE, left + 1.6F * tick);
        touch(bar, MotionEvent.ACTION_MOVE, left + 2.7F * tick);
        assertEquals(left + 2.7F * tick, thumbX(bar), 0.01);
        // outside the bar the thumb stays
        touch(bar, MotionEvent.ACTION_MOVE, 499);
        assertEquals(left + 2.7F * tick, thumbX(bar), 0.01);
        touch(bar, MotionEvent.ACTION_UP, 499);
        // The release snaps from 2.7 to the nearest tick, 3, not to the release point; the
        // listener has seen indices 1, 2 and 3 once each.
        assertEquals(left + 3 * tick, thumbX(bar), 0.01);
        assertEquals(Arrays.asList(1, 2, 3), changes);
        assertEquals(3, bar.getRightIndex());

        // its state comes back from the saved bundle
        Bundle state = (Bundle) bar.onSaveInstanceState();
        // A bar built with no attributes takes the saved index.
        RangeBar again = new RangeBar(host(), null);
        again.onRestoreInstanceState(state);
        assertEquals(3, again.getRightIndex());
    }

    @Test
    public void rangeBarRules() throws Exception {
        // A tickCount of 1 in the attributes is logged under the RangeBar tag and ignored, so the
        // saved bundle still holds the default of 3 under TICK_COUNT.
        RangeBar bar = new RangeBar(host(), attrs().addAttribute(R.attr.tickCount, "1").build());
        assertTrue(ShadowLog.getLogsForTag("RangeBar").get(0).msg.equals("tickCount less than 2; invalid tickCount. XML input ignored."));
        assertEquals(3, ((Bundle) bar.onSaveInstanceState()).getInt("TICK_COUNT"));
        List<Integer> changes = new ArrayList<>();
        bar.setOnRangeBarChangeListener((b, index) -> changes.add(index));
        show(bar, 500, 100);
        float left = thumbX(bar);
        // the first tick count before any touch puts the thumb on the last tick
        bar.setTickCount(6);
        assertEquals(5, bar.getRightIndex());
        assertEquals(500 - left, thumbX(bar), 0.01);
        bar.setThumbIndices(2);
        // Index 2 of five intervals sits at left + 2 * (500 - 2 * left) / 5.
        assertEquals(left + 2 * (500 - 2 * left) / 5, thumbX(bar), 0.01);
        // Index 2 is still in range with four ticks, so it is kept and nothing new is reported:
        // the changes come only from setTickCount(6) and setThumbIndices(2).
        bar.setTickCount(4);
        assertEquals(2, bar.getRightIndex());
        assertEquals(Arrays.asList(5, 2), changes);
        try {
            bar.setTickCount(1);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("tickCount less than 2; invalid tickCount.", e.getMessage());
        }
        try {
            // With four ticks the valid indices are 0 to 3, so 4 must throw.
            bar.setThumbIndices(4);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("A thumb index is out of bounds. Check that it is between 0 and mTickCount - 1", e.getMessage());
        }
    }

    // ---- job 69

    @Test
    public void curveViewDrawsSevenPoints() {
        // With no data, the chart draws 8 lines (the axis and 7 grid lines) and no text.
        CurveView chart = new CurveView(host(), null);
        show(chart, 700, 400);
        RecordingCanvas canvas = new RecordingCanvas(700, 400);
        chart.draw(canvas);
        assertEquals("axis and 7 grid lines", 8, canvas.lines);
        assertTrue(canvas.texts.isEmpty());
        List<String> days = Arrays.asList("1日", "2日", "3日", "4日", "5日", "6日", "7日");
        chart.setData(new ArrayList<>(days), new ArrayList<>(Arrays.asList(10.0, 20.0, 15.0, 40.0, 35.0, 60.0, 88.5)));
        canvas = new RecordingCanvas(700, 400);
        chart.draw(canvas);
        // Seven points add six joining segments, giving 8 + 6 = 14 lines; the text is the seven
        // day labels followed only by the last value, 88.5.
        assertEquals("and 6 segments", 14, canvas.lines);
        List<String> shown = new ArrayList<>(days);
        shown.add("88.5");
        assertEquals(shown, canvas.texts);
        // a lower week fills only below its own line
        chart.setData(new ArrayList<>(days), new ArrayList<>(Arrays.asList(5.0, 6.0, 7.0, 8.0, 9.0, 10.0, 11.0)));
        RecordingCanvas again = new RecordingCanvas(700, 400);
        chart.draw(again);
        // y grows downward, so a larger top means the filled area starts lower on the view.
        assertTrue(again.fill.top > canvas.fill.top);
    }

    // ---- job 70

    @Test
    public void passwordEyeToggles() {
        // The password input type is set through the attributes, as a layout would set it.
        PasswordEditText field = new PasswordEditText(host(), attrs().addAttribute(android.R.attr.inputType, "textPassword").build());
        show(field, 400, 80);
        field.setText("abc123");
        assertEquals(R.mipmap.icon_eyes, eyeIcon(field));
        // x of the centre of the right-hand icon: for example, with a right padding of 10 and a 40
        // px icon, 400 - 10 - 20 = 370.
        float eye = 400 - field.getPaddingRight() - field.getCompoundDrawables()[2].getBounds().width() / 2F;
        // A tap on the text area keeps the text masked and shows no toast.
        tap(field, 10);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(field, eye);
        assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // After the text is revealed, the cursor stays at the end of the six characters.
        assertEquals(6, field.getSelectionEnd());
        assertEquals(R.mipmap.eyers_linght, eyeIcon(field));
        tap(field, eye);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.mipmap.icon_eyes, eyeIcon(field));
    }

    // ---- job 71

    @Test
    public void clearIconOnTheLoginPhone() {
        // The login screen is opened with the login-type extra set to 1001.
        Activity login = launch(LoginActivity.class, new Intent().putExtra(AppConstants.loginTypeKey, 1001));
        ClearEditText phone = login.findViewById(R.id.cet_user_phone);
        // Focus is moved away first so the typing happens in an unfocused field; the icon must
        // appear only once the field has focus and holds text.
        login.findViewById(R.id.edt_login_pwd).requestFocus();
        type(login, R.id.cet_user_phone, "139");
        assertNull("not focused", phone.getCompoundDrawables()[2]);
        phone.requestFocus();
        assertNotNull(phone.getCompoundDrawables()[2]);
        type(login, R.id.cet_user_phone, "");
        assertNull(phone.getCompoundDrawables()[2]);
        type(login, R.id.cet_user_phone, "13912345678");
        // A tap away from the icon leaves the 11 digits, shown grouped 3-4-4 with dashes.
        tap(phone, 5);
        assertEquals("139-1234-5678", text(login, R.id.cet_user_phone));
        // A tap on the centre of the icon empties the field and hides the icon.
        tap(phone, phone.getWidth() - phone.getPaddingRight() - phone.getCompoundDrawables()[2].getBounds().width() / 2F);
        assertEquals("", text(login, R.id.cet_user_phone));
        assertNull(phone.getCompoundDrawables()[2]);
    }

    // ---- job 72

    @Test
    public void amountsMaskedWhenHidden() {
        // a user who has claimed the registration gift, so the gift line shows
        String phone = AppDriver.newPhone();
        // A fresh account that has finished task 1 through the API, so the gift line has an amount
        // to show.
        JsonObject user = WebJobsTest.register(phone);
        AppDriver.api(ApiUrls.taskFinishPath, "user_id=" + user.get("id").getAsString() + "&accessToken="
                + user.get("accessToken").getAsString() + "&taskId=1");
        WebJobsTest.logIn(phone);
        Activity main = launch(MainFragmentActivity.class, null);
        click(main, R.id.btn_me_fragment);
        AppDriver.quiet();
        assertTrue(main.findViewById(R.id.tv_privilege_gift).isShown());
        assertEquals("特权礼金:5000.00元", text(main, R.id.tv_privilege_gift).trim());
        String balance = text(main, R.id.tv_balance);
        // One click on the eye button masks the four amounts and the gift amount, which keeps its
        // label; a second click brings back the earlier balance text.
        click(main, R.id.ib_show_hint_number);
        for (int id : new int[]{R.id.tv_balance, R.id.ntv_total_revenue, R.id.ntv_earnings_yesterday, R.id.ntv_all_income}) {
            assertEquals("****", text(main, id));
        }
        assertEquals("特权礼金:****元", text(main, R.id.tv_privilege_gift).trim());
        click(main, R.id.ib_show_hint_number);
        assertEquals(balance, text(main, R.id.tv_balance));
        assertEquals("特权礼金:5000.00元", text(main, R.id.tv_privilege_gift).trim());
    }

    // ---- job 73

    @Test
    public void marqueeScrollsTheLatestNotice() {
        // A controller is used instead of AppDriver.launch so the test can pause the activity
        // later.
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MarqueeText marquee = main.get().findViewById(R.id.marquee_text);
        // Waits until scrolling starts; the text shown must be the title of noticeList from
        // /product/index, and pausing the activity must stop the scroll.
        waitFor(() -> marquee.scrolling);
        String latest = AppDriver.api("/product/index", "").getAsJsonObject().getAsJsonObject("noticeList").get("title").getAsString();
        assertEquals(latest, marquee.getText().toString());
        main.pause();
        assertFalse(marquee.scrolling);

        // from the right edge it moves 2 px a frame, and starts over once it has left on the left
        marquee.cacheTextMetrics();
        marquee.startScroll();
        Rect bounds = new Rect();
        marquee.getPaint().getTextBounds(latest, 0, latest.length(), bounds);
        RecordingCanvas canvas = new RecordingCanvas(10, 10);
        int width = marquee.getWidth();
        assertTrue(width > 0);
        int k = 1;
        // Two frames are drawn, then drawing continues while each x is smaller than the one
        // before; k stops at the first frame whose x jumps back up, which is the restart.
        for (marquee.onDraw(canvas), marquee.onDraw(canvas); canvas.xs.get(k) < canvas.xs.get(k - 1); k++) {
            marquee.onDraw(canvas);
        }
        // For example, at a width of 300 with text 100 px wide, x runs 200, 198, … down to -100,
        // then restarts at 300.
        assertEquals(width - marquee.getPaint().measureText(latest), canvas.xs.get(0), 0.01);
        assertEquals(canvas.xs.get(0) - 2, canvas.xs.get(1), 0.01);
        assertEquals(width, canvas.xs.get(k), 0);
        float last = canvas.xs.get(k - 1);
        // The last x before the restart lies within one 2 px step of the text having fully left
        // the view.
        assertTrue(last >= -bounds.width() && last < 2 - bounds.width());
        // Once scrolling stops, two more frames draw at the same x.
        marquee.stopScroll();
        marquee.onDraw(canvas);
        marquee.onDraw(canvas);
        assertEquals(canvas.xs.get(k + 1), canvas.xs.get(k + 2), 0);
    }

    // ---- job 74

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundCornersFromTheTwoAttributes() {
        // plain uses the default corners; custom has corners 10 px wide and 20 px high.
        RoundAngleImageView plain = new RoundAngleImageView(host(), null);
        RoundAngleImageView custom = new RoundAngleImageView(host(), attrs().addAttribute(R.attr.roundWidth, "10px")
                .addAttribute(R.attr.roundHeight, "20px").build());
        for (RoundAngleImageView image : new RoundAngleImageView[]{plain, custom}) {
            image.setImageDrawable(new ColorDrawable(Color.BLUE));
            image.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            image.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); // not laid out yet: draws nothing
            show(image, 100, 100);
        }
        // Both are drawn at 100 x 100: the centre is blue and the pixel just inside each corner is
        // transparent.
        Bitmap p = drawn(plain);
        Bitmap c = drawn(custom);
        assertEquals(Color.BLUE, p.getPixel(50, 50));
        for (Bitmap b : new Bitmap[]{p, c}) {
            assertEquals(0, Color.alpha(b.getPixel(1, 1)));
            assertEquals(0, Color.alpha(b.getPixel(98, 1)));
            assertEquals(0, Color.alpha(b.getPixel(1, 98)));
            assertEquals(0, Color.alpha(b.getPixel(98, 98)));
        }
        // 30 x 30 by default; 10 wide and 20 high from the layout
        assertEquals(0, Color.alpha(p.getPixel(12, 2)));
        assertEquals(Color.BLUE, c.getPixel(12, 2));
        assertEquals(0, Color.alpha(c.getPixel(2, 3)));
        assertEquals(Color.BLUE, c.getPixel(3, 17));
    }

    // ---- job 75

    @Test
    public void scrollKeepsTheButtonAboveTheKeyboard() {
        // The filler is screen - 100 tall, so the button starts about 100 px above the bottom of
        // the screen, and 600 px below it leave room to scroll.
        Activity host = host();
        int screen = host.getResources().getDisplayMetrics().heightPixels;
        KeyboardScrollView scroll = new KeyboardScrollView(host);
        SmoothScrollTo content = new SmoothScrollTo(host);
        content.setOrientation(SmoothScrollTo.VERTICAL);
        content.addView(new View(host), new ViewGroup.LayoutParams(100, screen - 100));
        Button button = new Button(host);
        content.addView(button, new ViewGroup.LayoutParams(100, 60));
        content.addView(new View(host), new ViewGroup.LayoutParams(100, 600));
        scroll.addView(content);
        host.setContentView(scroll);
        idle();
        // The response is driven by the dispatchOnGlobalLayout calls below, so this call has to
        // come first.
        content.scrollToViewOnKeyboard(scroll, button);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // a 400 px keyboard: the button ends 15 px above it
        scroll.keyboard = 400;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // The expected scroll is the keyboard height minus the gap under the button, plus 15: with
        // an 800 px screen and the button at y 700, the gap is 800 - 700 - 60 = 40 and the scroll
        // is 400 - 40 + 15 = 375.
        assertEquals(400 - (screen - at[1] - 60) + 15, scroll.scrolled());
        // a 50 px change is no keyboard: back to the top
        scroll.keyboard = 50;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // A 50 px drop in the visible height is not treated as a keyboard, so the view scrolls
        // back to 0.
        assertEquals(0, scroll.scrolled());
    }

    // ---- job 76

    @Test
    public void keypadKeys() {
        // Builds the twelve-key layout a pay keypad uses: position 9 is blank and must be
        // disabled, and position 11 is delete, with the selector_key_del background.
        Activity host = host();
        ArrayList<Map<String, String>> keys = new ArrayList<>();
        for (String name : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"}) {
            Map<String, String> key = new HashMap<>();
            key.put("name", name);
            keys.add(key);
        }
        KeyboardAdapter adapter = new KeyboardAdapter(host, keys);
        GridView grid = new GridView(host);
        assertEquals(12, adapter.getCount());
        TextView one = key(adapter.getView(0, null, grid));
        assertEquals("1", one.getText().toString());
        assertTrue(one.isEnabled());
        TextView blank = key(adapter.getView(9, null, grid));
        assertEquals("", blank.getText().toString());
        assertFalse(blank.isEnabled());
        TextView zero = key(adapter.getView(10, null, grid));
        assertEquals("0", zero.getText().toString());
        TextView delete = key(adapter.getView(11, null, grid));
        assertEquals("删除", delete.getText().toString());
        assertEquals(R.drawable.selector_key_del, shadowOf(delete.getBackground()).getCreatedFromResId());
        // a recycled key shows its new label
        View row = adapter.getView(0, null, grid);
        assertEquals("5", key(adapter.getView(4, row, grid)).getText().toString());
    }

    // ---- helpers

    /** A scroll view whose window has a keyboard of the given height over its bottom. */
    private static class KeyboardScrollView extends ScrollView {
        /**
         * Height in pixels taken off the bottom of the visible frame; 0 means no keyboard.
         */
        int keyboard;

        KeyboardScrollView(Activity host) {
            super(host);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            // The visible frame is the full display minus the keyboard, the same frame a real
            // window reports while a keyboard is showing.
            outRect.set(0, 0, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels - keyboard);
        }

        /** Where the smooth scroll ends. */
        int scrolled() {
            // Moving the clock 1000 ms ahead lets the smooth scroll finish, and computeScroll
            // applies its final offset before it is read.
            AppDriver.advance(1000);
            computeScroll();
            return getScrollY();
        }
    }

    /** A canvas that keeps the text drawn, where, counts the lines and keeps the bounds of the last path filled. */
    private static class RecordingCanvas extends Canvas {
        /**
         * None of the overrides call super, so nothing is painted onto the bitmap.
         */
        final List<String> texts = new ArrayList<>();
        final List<Float> xs = new ArrayList<>();
        final RectF fill = new RectF();
        int lines;

        RecordingCanvas(int width, int height) {
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            xs.add(x);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            // With exact set to true, each call overwrites fill, so only the last path's bounds
            // remain.
            path.computeBounds(fill, true);
        }
    }

    private static Activity host() {
        // Each call builds a new activity, so views from separate calls live in separate windows.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static org.robolectric.android.AttributeSetBuilder attrs() {
        return Robolectric.buildAttributeSet();
    }

    /** Puts the view in a window, laid out at width x height. */
    private static void show(View view, int width, int height) {
        Activity host = (Activity) view.getContext();
        // Measuring and laying out with EXACTLY fixes the size whatever the window is; idle then
        // runs any posted work.
        host.setContentView(view, new ViewGroup.LayoutParams(width, height));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        idle();
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x) {
        long time = SystemClock.uptimeMillis();
        // Down time and event time are the same, and y is half the view's height, so a touch
        // always lands on the vertical middle.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, view.getHeight() / 2F, 0));
    }

    /** Taps the view at x, half way down. */
    private static void tap(View view, float x) {
        touch(view, MotionEvent.ACTION_DOWN, x);
        touch(view, MotionEvent.ACTION_UP, x);
        // The idle after the release lets posted click handling run before the caller checks the
        // result.
        idle();
    }

    private static float thumbX(RangeBar bar) throws Exception {
        // Reflection on the private field rightThumb: renaming that field breaks this helper.
        Field f = RangeBar.class.getDeclaredField("rightThumb");
        f.setAccessible(true);
        return ((Thumb) f.get(bar)).getX();
    }

    private static int eyeIcon(PasswordEditText field) {
        // Reads which resource the right-hand icon was made from, so the eye state can be compared
        // by resource id.
        return shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static TextView key(View view) {
        // Each keypad row holds its label in the btn_keys TextView.
        return view.findViewById(R.id.btn_keys);
    }
}
