package com.fenvatia.waikuai.entity;

import android.graphics.Bitmap;

/**
 * EventBus event telling that the avatar changed: the new picture and the address it is kept under.
 */
public class BitmapEvent {
    private Bitmap bitmap;
    private String url;

    /**
     * Carries the picture itself, so receivers can show it without loading the url again.
     */
    public BitmapEvent(Bitmap bitmap, String url) {
        this.bitmap = bitmap;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }
}
