/*
 * Shows one image at a time from a list of URLs, with a row of dots marking the current page.
 * setImgUrlData rebuilds the page views and the dots in matching order. Every page change goes
 * through setCurrent, which wraps the index and updates both rows. Flings, the repeating roll task
 * and the data setter all move the shared current index, and taps read it to tell the listener
 * which page was hit. startRoll and stopRoll pair up to post and remove the timer.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图
 * One page per image URL (an empty URL shows the placeholder), a dot per page, a swipe or the
 * roll timer moves to the next page, and a tap on a loaded page reports its position.
 */
public class RollHeaderView extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page moves, and before the first move after
     * startRoll.
     */
    private static final long ROLL_INTERVAL = 3000;
    private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;
    private static final int DOT_SELECTED = 0xFFFFFFFF;
    private static final int DOT_NORMAL = 0x80FFFFFF;

    private final FrameLayout pages;
    private final LinearLayout dots;
    private final List<String> imgUrls = new ArrayList<>();
    private final GestureDetector detector;
    /**
     * Index of the shown page; only setCurrent assigns it, so once any URL is set it stays within
     * 0 to size - 1.
     */
    private int current;
    /**
     * Guards startRoll so the task is posted at most once; two pending posts would move the pages
     * twice per interval.
     */
    private boolean rolling;
    private OnHeaderViewClickListener listener;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            setCurrent(current + 1);
            // Re-posts itself, so pages keep moving every interval until stopRoll removes the
            // pending run; with no URLs setCurrent does nothing, but the task still repeats.
            postDelayed(this, ROLL_INTERVAL);
        }
    };

    /**
     * 点击轮播图的回调
     */
    public interface OnHeaderViewClickListener {
        void onHeaderViewClick(int position);
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new FrameLayout(context);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps on a placeholder page, whose URL is empty or null, are not reported.
                if (listener != null && !imgUrls.isEmpty() && !TextUtils.isEmpty(imgUrls.get(current))) {
                    listener.onHeaderViewClick(current);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly horizontal fling turns pages. A negative X velocity, from the
                // finger moving left, shows the next page, and because setCurrent wraps, a left
                // fling on the last page returns to page 0.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    setCurrent(velocityX < 0 ? current + 1 : current - 1);
                }
                return true;
            }
        });
    }

    private int dp(int value) {
        // Truncates: 6 dp at density 1.5 gives 9 px, and at density 1.75 gives 10 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnHeaderViewClickListener(OnHeaderViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置图片地址，每个地址一页
     */
    public void setImgUrlData(List<String> urls) {
        // Copied, as the caller keeps changing its list.
        imgUrls.clear();
        // urls must not be null; null entries are kept and shown as placeholders.
        imgUrls.addAll(urls);
        pages.removeAllViews();
        dots.removeAllViews();
        // Pages and dots are added in the same order as imgUrls, so child i of each matches URL i,
        // which setCurrent relies on.
        for (String url : imgUrls) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (TextUtils.isEmpty(url)) {
                page.setImageDrawable(new ColorDrawable(PLACEHOLDER_COLOR));
            } else {
                Glide.with(getContext()).load(url).placeholder(new ColorDrawable(PLACEHOLDER_COLOR)).into(page);
            }
            pages.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            View dot = new View(getContext());
            // Each dot gets its own drawable so setCurrent can colour one without changing the
            // others; setCurrent below also gives each dot its first colour.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dp(3);
            dotParams.rightMargin = dp(3);
            dots.addView(dot, dotParams);
        }
        // Re-applies the page state and wraps the old index into the new list: current 4 with 3
        // new URLs becomes 1.
        setCurrent(current);
    }

    /**
     * 显示第position页（超出范围时循环）
     */
    public void setCurrent(int position) {
        int count = imgUrls.size();
        // With no pages there is nothing to show, and current keeps its old value.
        if (count == 0) {
            return;
        }
        // Wraps in both directions: with 3 pages, -1 gives (-1 + 3) % 3 = 2, and 3 gives 0.
        current = (position % count + count) % count;
        for (int i = 0; i < count; i++) {
            pages.getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
            ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == current ? DOT_SELECTED : DOT_NORMAL);
        }
    }

    /**
     * 开始自动轮播
     */
    public void startRoll() {
        if (!rolling) {
            rolling = true;
            postDelayed(rollTask, ROLL_INTERVAL);
        }
    }

    /**
     * 停止自动轮播
     */
    public void stopRoll() {
        rolling = false;
        removeCallbacks(rollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, including ACTION_DOWN, so the whole gesture keeps reaching
        // this view and its detector.
        detector.onTouchEvent(event);
        return true;
    }
}
