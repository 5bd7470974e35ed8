/*
 * Adds pull-to-refresh and load-more to a ListView by resizing a header row and driving a footer's
 * hint text and progress bar. onTouchEvent tracks the finger across events through lastY and
 * pullUpDistance, grows the header while the list is at the top, and on release either starts a
 * refresh or collapses the header. Load-more can start from a release after pulling up, from the
 * list coming to rest at the bottom, or from a footer tap. All three go through startLoadMore,
 * whose loading flag keeps it to one run at a time. The caller ends each run with stopRefresh,
 * stopLoadMore or stopLoading.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatia.waikuai.R;

/**
 * 下拉刷新、上拉加载更多的ListView
 * The refresh header is the list's first header row (so item positions start at 1) and the
 * load-more footer its last footer row. Pulling the header down past the threshold calls
 * onRefresh; pulling up at the bottom, scrolling to the bottom or tapping the footer calls
 * onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 下拉/上拉超过该距离(dp)松开即刷新/加载
     */
    private static final int PULL_THRESHOLD_DP = 60;
    /**
     * The header grows by the finger's distance divided by this, so it feels heavy.
     */
    private static final float PULL_RATIO = 1.8F;

    private XListViewListener listener;

    private View headerContent;
    private TextView headerHint;
    private ProgressBar headerProgress;
    private View footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * Pull distance in px for both directions, for example 120 px at density 2.
     */
    private int threshold;
    /**
     * -1 means there is no baseline yet; the next move takes its own position as the start.
     */
    private float lastY = -1;
    /**
     * Upward finger distance while already at the bottom; reset on each down and each release.
     */
    private float pullUpDistance;

    /**
     * 刷新和加载更多的回调
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        threshold = (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
        LayoutInflater inflater = LayoutInflater.from(context);

        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = header.findViewById(R.id.xlistview_header_hint);
        headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
        headerHint.setText("下拉刷新");
        // Not selectable, so item clicks never report the header row.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerHint = footer.findViewById(R.id.xlistview_footer_hint);
        footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
        footerHint.setText("查看更多");
        // A footer tap goes through startLoadMore, so it is ignored while a load is running or
        // after setPullLoadComplete.
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Collapses a header that is open or refreshing.
            stopRefresh();
        }
    }

    /**
     * 是否允许加载更多，关闭时隐藏底部
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Clears loading even if a request is still out, so a later load-more can start at once.
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerHint.setText("查看更多");
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 数据已全部加载：底部显示msg，不再加载更多
     */
    public void setPullLoadComplete(String msg) {
        // With load-more off, startLoadMore returns early, so taps, pulls and scrolls leave msg in
        // place.
        pullLoadEnable = false;
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerHint.setText(msg);
        footerContent.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerProgress.setVisibility(View.GONE);
        headerHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        // After setPullLoadComplete, the finished message is kept.
        if (pullLoadEnable) {
            footerHint.setText("查看更多");
        }
    }

    /**
     * 停止刷新和加载更多
     */
    public void stopLoading() {
        stopRefresh();
        stopLoadMore();
    }

    private void startRefresh() {
        refreshing = true;
        // Holds the header open at exactly the threshold height while refreshing.
        setHeaderHeight(threshold);
        headerProgress.setVisibility(View.VISIBLE);
        headerHint.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Single entry for every load-more trigger; it does nothing when load-more is off or a
        // load is already running.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerHint.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContent.getLayoutParams();
        // Negative heights, from pushing back up past zero, are clamped to 0.
        params.height = Math.max(height, 0);
        headerContent.setLayoutParams(params);
    }

    private boolean atBottom() {
        // getCount includes the header and footer rows, so this holds when the footer row is the
        // last visible row.
        return getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullUpDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // No down was seen since the last reset, so this move sets the baseline and gives
                // dy 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header grows while the first row shows and the finger moves down, and it
                // follows the finger back up while it is still open.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || getHeaderHeight() > 0)) {
                    // 下拉：头部随手指变高
                    setHeaderHeight(getHeaderHeight() + (int) (dy / PULL_RATIO));
                    // The header grows by dy / 1.8: a 90 px drag adds 50 px, so passing a 120 px
                    // threshold takes a drag of just over 216 px.
                    headerHint.setText(getHeaderHeight() > threshold ? "松开刷新数据" : "下拉刷新");
                    // Keeps the header row at the top while it resizes; returning true skips the
                    // list's own scrolling for this move.
                    setSelection(0);
                    return true;
                }
                if (pullLoadEnable && !loading && atBottom() && dy < 0) {
                    // 上拉：在底部继续向上拖
                    pullUpDistance -= dy;
                    footerHint.setText(pullUpDistance > threshold ? "松开载入更多" : "查看更多");
                }
                break;
            // Up, cancel and every other action end the pull.
            default:
                lastY = -1;
                // Past the threshold the refresh starts with the header held open; otherwise the
                // header collapses.
                if (pullRefreshEnable && !refreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() > threshold) {
                        startRefresh();
                    } else {
                        stopRefresh();
                    }
                }
                // startLoadMore itself checks that load-more is on and not already running.
                if (pullUpDistance > threshold) {
                    startLoadMore();
                } else if (pullLoadEnable && !loading) {
                    footerHint.setText("查看更多");
                }
                pullUpDistance = 0;
                break;
        }
        // The list still gets every event except the moves taken for the header.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动停在底部时加载更多
        if (scrollState == SCROLL_STATE_IDLE && atBottom()) {
            // Fires each time scrolling stops with the footer in view; startLoadMore drops repeats
            // while a load is running.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
