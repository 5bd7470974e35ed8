// Stands in for XRefreshView (com.andview.refreshview, not served by Maven Central): a vertical
// container whose content can be pulled down, when it is scrolled to its top, to show the custom
// header and, past the header's height, start a refresh; startRefresh() starts one from code.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    /** The screen's listener. */
    public interface XRefreshViewListener {
        /** A refresh has started. */
        void onRefresh();

        /** Load more; never started here, as the screens turn loading more off. */
        void onLoadMore(boolean isSilence);

        /** The header was pulled to {@code offsetY} px, {@code headerMovePercent} of its height. */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private XRefreshViewListener listener;
    private View header;
    private int headerHeight;
    private boolean refreshing;
    private int pinnedTime;
    private final int touchSlop;
    private float downX, downY;
    private boolean pulling;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setCustomHeaderView(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(unbounded, unbounded);
        headerHeight = header.getMeasuredHeight();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    // The next four are taken and ignored: there is no load-more footer, a refresh starts only
    // by pulling or from code, and sideways moves always stay with the content.
    public void setPullLoadEnable(boolean enable) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
    }

    /** Shows the header and tells the listener a refresh has started. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        setHeaderOffset(headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Ends the refresh and hides the header after the pinned time. */
    public void stopRefresh() {
        refreshing = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !pulling) {
                    setHeaderOffset(0);
                }
            }
        }, pinnedTime);
    }

    private void setHeaderOffset(int offset) {
        if (header != null) {
            ViewGroup.LayoutParams params = header.getLayoutParams();
            params.height = offset;
            header.setLayoutParams(params);
        }
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        return content == null || content == header || !content.canScrollVertically(-1);
    }

    /** A downward, mostly vertical move over content at its top pulls; sideways moves stay with the content. */
    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        return header != null && !refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX)
                && contentAtTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
            pulling = startsPull(ev);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return header != null && !refreshing;
        }
        if (!pulling) {
            pulling = ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsPull(ev);
            if (!pulling) {
                return true;
            }
        }
        int offset = Math.max(0, (int) ((ev.getY() - downY) / 2));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderOffset(offset);
                if (listener != null) {
                    listener.onHeaderMove(headerHeight == 0 ? 1 : offset / (double) headerHeight, offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setHeaderOffset(0);
                }
                break;
        }
        return true;
    }
}
