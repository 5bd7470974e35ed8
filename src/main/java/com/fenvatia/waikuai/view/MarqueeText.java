/*
 * Draws one line of text that slides left by two pixels per frame and wraps back in from the
 * right, in place of TextView's own text drawing. Callers set the text, call cacheTextMetrics once
 * the view has a width, then call startScroll; stopScroll freezes the text where it is.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *跑马灯效果TextView
 */
public class MarqueeText extends TextView {
    float textWidth = 0;
    float viewWidth = 0;

    /**
     * Distance in pixels the text has moved from the right edge; the drawing x is the view width
     * minus this value.
     */
    float scrollOffset = 0;

    public boolean scrolling = false;

    private Paint paint = null;

    private String text = "";

    public MarqueeText(Context context) {
        super(context);
        initPaint();
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = this.getPaint();
        paint.setTextSize(22);// 默认字体大小
        paint.setColor(Color.parseColor("#666666"));
    }

    /**
     * 计算Text的宽
     */
    public void cacheTextMetrics() {
        paint = this.getPaint();

        text = this.getText().toString();
        textWidth = paint.measureText(text);
        viewWidth = this.getWidth();
        // Starting at the text width puts the text's right end flush with the view's right edge.
        scrollOffset = textWidth;
    }

    /**
     * 开启滚动
     */
    public void startScroll() {
        scrolling = true;
        invalidate();
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        scrolling = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = this.getHeight();
        Rect bounds = new Rect();
        if (text != null) {
            paint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, this.getWidth() - scrollOffset, height / 2
                            + bounds.height() / 2 - 2, paint);
        }

        if (scrolling) {
            scrollOffset += 2;

            // With width 300 and text 100 wide, the reset happens past 400, when x is below -100
            // and the text is gone; offset 0 then restarts it just beyond the right edge.
            if (scrollOffset > this.getWidth() + bounds.width()) {
                scrollOffset = 0;
            }

            // 重绘
            invalidate();
        }

    }
}
