/*
 * The gesture is held as a StringBuilder of dot digits in the order they were joined, and both the
 * touch handling and onDraw read it. Touches add dots through addDot. onDraw draws lines between
 * consecutive digits, then a line from the last dot to the finger while touchX is not negative,
 * then the nine dots coloured by whether they were joined. The 3x3 grid is a square with a side of
 * min(width, height), centred in the view, and every position is worked out again from the current
 * size on each call.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势密码九宫格
 * Dots are numbered 0 to 8, row by row. Dragging over dots joins them; when the finger lifts the
 * joined dots are reported as a string of their numbers, e.g. "01258". Checking the length is
 * the caller's job. The drawn path stays until reset() or the next touch. A pad without a
 * callback (the small preview pad) ignores touches and only shows what showGesture() gives it.
 */
public class LockView extends View {

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFFE66117;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 已连接的点，按连接顺序
     */
    private final StringBuilder path = new StringBuilder();
    private GestureCallback callBack;
    /**
     * A touchX of -1 means no finger is down, which hides the line that follows the finger; touchY
     * is only read while touchX is set.
     */
    private float touchX = -1;
    private float touchY;

    /**
     * 手势绘制完成的回调
     */
    public interface GestureCallback {
        void onGestureComplete(String gesture);
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(COLOR_SELECTED);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCallBack(GestureCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * 清除已绘制的手势
     */
    public void reset() {
        path.setLength(0);
        touchX = -1;
        invalidate();
    }

    /**
     * 显示给定的手势（用于上方的小预览图）
     */
    public void showGesture(String gesture) {
        path.setLength(0);
        path.append(gesture);
        touchX = -1;
        invalidate();
    }

    private float cellSize() {
        // The grid is always square, so a 300x400 view has 100 px cells and a 50 px margin above
        // and below.
        return Math.min(getWidth(), getHeight()) / 3F;
    }

    private float centerX(int dot) {
        // A dot's column is dot % 3 and its row is dot / 3; for example, dot 5 in a 300x400 view
        // is centred at x = 250 and y = 50 + 150 = 200.
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (dot % 3 + 0.5F);
    }

    private float centerY(int dot) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (dot / 3 + 0.5F);
    }

    private float dotRadius() {
        return cellSize() / 6;
    }

    /**
     * 返回触点所在的点，不在任何点上返回-1
     */
    private int dotAt(float x, float y) {
        // A touch counts as hitting a dot within a third of a cell of its centre, which is twice
        // the drawn radius. Centres are a whole cell apart, so the hit circles never overlap and
        // the first match is the only one.
        float hit = cellSize() / 3;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= hit * hit) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of that touch is not delivered here.
        if (callBack == null || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a fresh gesture, clearing whatever was left drawn.
                path.setLength(0);
                addDot(event.getX(), event.getY());
                // Stops a scrolling parent from taking over the drag while the gesture is drawn;
                // this is released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            // On CANCEL, the finger line and the parent lock are cleared, but nothing is reported
            // and the partial path stays drawn.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                touchX = -1;
                invalidate();
                // A touch that joined no dot is not a gesture.
                if (event.getAction() == MotionEvent.ACTION_UP && path.length() > 0) {
                    callBack.onGestureComplete(path.toString());
                }
                return true;
            default:
                return false;
        }
    }

    private void addDot(float x, float y) {
        int dot = dotAt(x, y);
        // Each dot joins at most once. A dot is only added when an event lands inside its hit
        // circle, so a fast drag can pass over a dot without adding it.
        if (dot >= 0 && path.indexOf(String.valueOf(dot)) < 0) {
            path.append(dot);
        }
        touchX = x;
        touchY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dotRadius();
        // The line width is half the dot radius, so it scales with the view's size.
        linePaint.setStrokeWidth(radius / 2);
        for (int i = 0; i < path.length(); i++) {
            // Each dot number is a single digit character, so subtracting '0' gives the dot index.
            int dot = path.charAt(i) - '0';
            if (i > 0) {
                int prev = path.charAt(i - 1) - '0';
                canvas.drawLine(centerX(prev), centerY(prev), centerX(dot), centerY(dot), linePaint);
            }
        }
        // 跟随手指的线段
        if (touchX >= 0 && path.length() > 0) {
            int last = path.charAt(path.length() - 1) - '0';
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        // The dots are drawn last, so they cover the ends of the lines at their centres.
        for (int i = 0; i < 9; i++) {
            boolean selected = path.indexOf(String.valueOf(i)) >= 0;
            dotPaint.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), radius, dotPaint);
        }
    }
}
