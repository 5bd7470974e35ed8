package com.fenvatia.waikuai.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. init is called once from the Application before any read or
 * write.
 */
public class PreferenceUtil {

    /**
     * Null until init, so any read or write before it throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context keeps this static field from holding on to an Activity.
        preferences = context.getApplicationContext().getSharedPreferences("waikuai", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background and returns at once. Reads see the new value
        // straight away.
        preferences.edit().putBoolean(key, value).apply();
    }

    /** A null value removes the key. */
    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
