// Stands in for the Android support library's RecyclerView (recyclerview-v7, not served by Maven
// Central): a vertical list that asks its adapter for one ViewHolder per item, binds each row,
// stacks the rows with the item decorations' offsets and scrolls them with a vertical drag.
// notifyDataSetChanged binds all rows again, reusing the holders it already has.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and keeps a view holder and a child view for every item, and scrolls by moving its own
 * scroll offset, unlike the library's RecyclerView, which only builds the rows on screen and
 * recycles them.
 */
public class RecyclerView extends ViewGroup {

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                // Rebinds and re-adds every row at once, where the library defers the rebuild to
                // its next layout pass.
                recyclerView.bindRows();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    /** Passed to item decorations; the list keeps no extra state for them. */
    public static class State {
    }

    public abstract static class ItemDecoration {
        /** Space to leave around the row {@code view}, written into {@code outRect}. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        /** Draws under the rows. */
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    private Adapter adapter;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private final int touchSlop;
    private int contentHeight;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    /** A size hint only: the rows are measured on every layout. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** The rows are always stacked vertically. */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        bindRows();
    }

    @SuppressWarnings("unchecked")
    private void bindRows() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        for (int position = 0; position < count; position++) {
            if (position == holders.size()) {
                // Every holder is created with view type 0, because this adapter has no
                // getItemViewType, unlike the library's adapter.
                holders.add(adapter.onCreateViewHolder(this, 0));
            }
            ViewHolder holder = holders.get(position);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private Rect itemOffsets(View child) {
        Rect offsets = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : decorations) {
            decoration.getItemOffsets(one, child, this, state);
            offsets.left += one.left;
            offsets.top += one.top;
            offsets.right += one.right;
            offsets.bottom += one.bottom;
        }
        return offsets;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect offsets = itemOffsets(child);
            int used = getPaddingLeft() + getPaddingRight() + offsets.left + offsets.right;
            child.measure(getChildMeasureSpec(exactWidth, used, child.getLayoutParams().width),
                    getChildMeasureSpec(unbounded, 0, child.getLayoutParams().height));
            y += offsets.top + child.getMeasuredHeight() + offsets.bottom;
        }
        contentHeight = y + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect offsets = itemOffsets(child);
            int left = getPaddingLeft() + offsets.left;
            int top = y + offsets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            y = top + child.getMeasuredHeight() + offsets.bottom;
        }
        scrollTo(0, Math.min(getScrollY(), maxScroll()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && maxScroll() > 0 && Math.abs(ev.getY() - lastY) > touchSlop) {
            dragging = true;
            lastY = ev.getY();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return maxScroll() > 0;
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + (int) (lastY - ev.getY()))));
                lastY = ev.getY();
                return true;
            // Releasing leaves the list where it is, while the library flings on with the release
            // velocity.
            default:
                dragging = false;
                return true;
        }
    }
}
