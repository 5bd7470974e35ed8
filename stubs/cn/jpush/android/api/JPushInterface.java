package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push SDK entry point. No push channel is opened; init only logs.
 * {@code a(Context)} is the init call under the name the app calls.
 */
public class JPushInterface {

    static final String TAG = "JPush";

    static boolean debugMode;

    public static void a(Context context) {
        Log.d(TAG, "init");
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
