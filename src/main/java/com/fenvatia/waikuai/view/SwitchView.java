/*
 * Draws an on/off switch as a rounded track with a white knob at one end, and flips it on each
 * click. Clicks and setChecked share one path, so the listener hears about both, even when
 * setChecked is given the current value.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件
 * A tap flips the switch; a tap and setChecked both tell the listener.
 */
public class SwitchView extends View implements View.OnClickListener {

    private static final int COLOR_ON = 0xFFE66117;
    private static final int COLOR_OFF = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOn;
    private OnClickedChangeListener listener;

    /**
     * 开关改变时的回调（点击或setChecked）
     */
    public interface OnClickedChangeListener {
        void onSwitchChanged(boolean isOn);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnClickedChange(OnClickedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置开关状态，并通知listener
     */
    public void setChecked(boolean checked) {
        isOn = checked;
        invalidate();
        // Called for programmatic changes too, and even when the value did not change.
        if (listener != null) {
            listener.onSwitchChanged(isOn);
        }
    }

    @Override
    public void onClick(View v) {
        setChecked(!isOn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认大小 50dp x 30dp
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default of 50 x 30 dp (150 x 90 px at density 3) for wrap_content,
        // shrinks it to an AT_MOST limit, and uses an EXACTLY size as given.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height, so the track's ends are full semicircles.
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's centre sits one radius in from the left edge when off and from the right edge
        // when on; its radius is 2 px smaller, leaving a rim of track around it.
        float knobX = isOn ? getWidth() - radius : radius;
        canvas.drawCircle(knobX, radius, radius - 2, paint);
    }
}
