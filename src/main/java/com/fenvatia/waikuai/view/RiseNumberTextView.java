/*
 * Each setNumber call cancels any running animation and starts a 1.5 s ValueAnimator from 0 to the
 * number, whose update listener rewrites the text on each frame.
 */
package com.fenvatia.waikuai.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 数字滚动增长的TextView
 * setNumber counts the text up from 0 to the number, shown with two decimals.
 */
public class RiseNumberTextView extends TextView {

    private static final long DURATION = 1500;

    private ValueAnimator animator;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(float number) {
        // Cancelling first keeps the old animator's listener from writing over the new count.
        if (animator != null) {
            animator.cancel();
        }
        // A negative number counts down from 0 instead of up.
        animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.US keeps a dot as the decimal separator whatever the device language; for
                // example, 12.345 ends up shown as 12.35.
                setText(String.format(Locale.US, "%.2f", (Float) animation.getAnimatedValue()));
            }
        });
        // Shows 0.00 at once, so the previous value is not visible before the first update.
        setText(String.format(Locale.US, "%.2f", 0F));
        animator.start();
    }
}
