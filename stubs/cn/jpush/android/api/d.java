package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush SDK's activity lifecycle hooks, under the shrunk names the app calls:
 * {@code b(Context)} on resume and {@code c(Context)} on pause. They only log in debug mode.
 */
public class d {

    public static void b(Context context) {
        if (JPushInterface.debugMode) {
            Log.d(JPushInterface.TAG, "resume " + context.getClass().getSimpleName());
        }
    }

    public static void c(Context context) {
        if (JPushInterface.debugMode) {
            Log.d(JPushInterface.TAG, "pause " + context.getClass().getSimpleName());
        }
    }
}
