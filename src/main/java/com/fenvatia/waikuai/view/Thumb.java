/*
 * Holds a range bar knob's position, pressed state and touch zone, and draws it. The vertical
 * position and look are fixed at construction. The owning bar moves the knob with setX and calls
 * press or release as touches start and end. A radius of -1 selects the drawable images, and any
 * other value selects a plain circle of that radius.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * RangeBar的滑块
 * A knob centred at (x, y). With a radius of -1 it is drawn with the normal/pressed images,
 * otherwise as a circle in the normal/pressed colour.
 */
class Thumb {

    /**
     * 触摸判定的最小半径(dp)
     */
    private static final float MIN_TARGET_RADIUS_DP = 24;

    private final float y;
    private final float radius;
    private final Drawable imageNormal;
    private final Drawable imagePressed;
    private final Paint paintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintPressed = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the knob's width: half the normal image's intrinsic width, or the circle's radius.
     */
    private final float halfWidth;
    /**
     * Touch half-size, never below 24 dp: at density 2, a knob with a 10 px radius still accepts
     * touches up to 48 px away.
     */
    private final float targetRadius;
    private float x;
    private boolean pressed;

    Thumb(Context context, float y, int colorNormal, int colorPressed, float radius,
          int imageNormalRes, int imagePressedRes) {
        this.y = y;
        this.radius = radius;
        paintNormal.setColor(colorNormal);
        paintPressed.setColor(colorPressed);
        if (radius == -1) {
            imageNormal = context.getResources().getDrawable(imageNormalRes);
            imagePressed = context.getResources().getDrawable(imagePressedRes);
            halfWidth = imageNormal.getIntrinsicWidth() / 2F;
        } else {
            imageNormal = null;
            imagePressed = null;
            halfWidth = radius;
        }
        float minTarget = MIN_TARGET_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        targetRadius = Math.max(minTarget, halfWidth);
    }

    float getHalfWidth() {
        return halfWidth;
    }

    float getX() {
        return x;
    }

    void setX(float x) {
        this.x = x;
    }

    boolean isPressed() {
        return pressed;
    }

    void press() {
        pressed = true;
    }

    void release() {
        pressed = false;
    }

    /**
     * 触点是否落在滑块的判定范围内
     */
    boolean isInTargetZone(float x, float y) {
        // The zone is a square of side 2 × targetRadius around the centre, not a circle.
        return Math.abs(x - this.x) <= targetRadius && Math.abs(y - this.y) <= targetRadius;
    }

    void draw(Canvas canvas) {
        if (imageNormal != null) {
            Drawable image = pressed ? imagePressed : imageNormal;
            // Bounds are recomputed on each draw from the chosen image's own size, so a pressed
            // image of a different size stays centred on the same point.
            float halfHeight = image.getIntrinsicHeight() / 2F;
            float halfW = image.getIntrinsicWidth() / 2F;
            image.setBounds((int) (x - halfW), (int) (y - halfHeight), (int) (x + halfW), (int) (y + halfHeight));
            image.draw(canvas);
        } else {
            canvas.drawCircle(x, y, radius, pressed ? paintPressed : paintNormal);
        }
    }
}
