/*
 * Draws a horizontal bar with evenly spaced ticks and maps a thumb's x to the nearest tick. The
 * spacing is length / (tickCount - 1), so the first and last ticks sit on the bar's ends. Tick
 * index and tick coordinate both come from that spacing.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * RangeBar底部的刻度尺
 * A horizontal bar from x to x + length at height y with tickCount evenly spaced ticks, and the
 * helpers that snap a thumb to the nearest tick.
 */
class TickBar {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float leftX;
    private final float rightX;
    private final float y;
    private final int tickCount;
    private final float tickDistance;
    private final float tickHeight;

    TickBar(Context context, float x, float y, float length, int tickCount, float tickHeight,
            float barWeight, int barColor) {
        this.leftX = x;
        this.rightX = x + length;
        this.y = y;
        this.tickCount = tickCount;
        // Ticks sit at both ends: a length of 300 with 4 ticks gives a spacing of 100.
        this.tickDistance = length / (tickCount - 1);
        this.tickHeight = tickHeight;
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(barWeight);
    }

    float getLeftX() {
        return leftX;
    }

    float getRightX() {
        return rightX;
    }

    /**
     * 离滑块最近的刻度序号
     */
    int getNearestTickIndex(Thumb thumb) {
        // Rounds to the nearest tick and clamps. With spacing 100, a thumb 160 past leftX maps to
        // index 2 (coordinate leftX + 200), and a thumb past the right end maps to tickCount - 1.
        int index = Math.round((thumb.getX() - leftX) / tickDistance);
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    /**
     * 离滑块最近的刻度的x坐标
     */
    float getNearestTickCoordinate(Thumb thumb) {
        return leftX + getNearestTickIndex(thumb) * tickDistance;
    }

    void draw(Canvas canvas) {
        canvas.drawLine(leftX, y, rightX, y, barPaint);
    }

    void drawTicks(Canvas canvas) {
        for (int i = 0; i < tickCount; i++) {
            float x = leftX + i * tickDistance;
            // Each tick is tickHeight tall, centred vertically on the bar, and drawn with the
            // bar's paint and stroke width.
            canvas.drawLine(x, y - tickHeight / 2, x, y + tickHeight / 2, barPaint);
        }
    }
}
