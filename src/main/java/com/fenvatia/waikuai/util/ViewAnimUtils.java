/*
 * Plays a short, one-off sideways shake on a view with a translate animation.
 */
package com.fenvatia.waikuai.util;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class ViewAnimUtils {

    /** Shakes the view sideways, e.g. a hint after a wrong gesture. */
    public static void startTranslateAnim(Context context, View view) {
        // This is 10 dp in pixels; for example, 20 px at density 2.
        float distance = 10 * context.getResources().getDisplayMetrics().density;
        TranslateAnimation shake = new TranslateAnimation(0, distance, 0, 0);
        shake.setDuration(500);
        // Over the 500 ms, the offset swings through four sine cycles between -distance and
        // +distance and ends back at rest.
        shake.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(shake);
    }
}
