/*
 * Every call is posted to a Handler on the main looper, so it can come from any thread. On the
 * main thread, the one static toast is cancelled and a new one takes its place. The three public
 * methods differ only in where the text comes from and how long it shows.
 */
package com.fenvatia.waikuai.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread. One toast is reused, so a new message replaces the one showing.
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, final String message, final int duration) {
        // The queued Runnable and the static toast hold the application context rather than the
        // caller's Activity.
        final Context appContext = context.getApplicationContext();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This runs only on the main thread, so no lock guards the static field.
                if (toast != null) {
                    toast.cancel();
                }
                // A null message shows as an empty toast.
                toast = Toast.makeText(appContext, message == null ? "" : message, duration);
                toast.show();
            }
        });
    }
}
