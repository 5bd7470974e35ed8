package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Qiyu customer-service SDK's image-loading hook, which the app implements
 * (util/UnicornImageLoaderImpl) and hands to {@link Unicorn#init}.
 */
public interface UnicornImageLoader {

    /** Returns the image at uri scaled to about width x height, or null when it is not at hand. */
    Bitmap loadImageSync(String uri, int width, int height);

    /** Loads the image at uri and reports it to the listener. */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);

    interface ImageLoaderListener {

        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed(Throwable error);
    }
}
