package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * Stand-in for the Qiyu customer-service SDK entry point (Unicorn). No chat service is reached:
 * it keeps the options and user info it is given, reports the service available
 * once initialised, and records each request to open the service screen instead of opening one.
 */
public class Unicorn {

    private static String appKey;
    private static YSFOptions options;
    private static YSFUserInfo userInfo;
    private static boolean notificationOn = true;
    private static String serviceTitle;
    private static ConsultSource serviceSource;

    /**
     * Context and loader go unused, and this always returns true.
     */
    public static boolean init(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        appKey = key;
        options = ysfOptions != null ? ysfOptions : new YSFOptions();
        return true;
    }

    public static boolean isServiceAvailable() {
        return appKey != null;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    /** Keeps the user shown to customer service; null logs the user out. */
    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    /** Records the request (see {@link #getServiceTitle()}, {@link #getServiceSource()}). */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        serviceTitle = title;
        serviceSource = source;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static boolean isNotificationOn() {
        return notificationOn;
    }

    /** Title of the last service screen asked for, or null when none was asked for. */
    public static String getServiceTitle() {
        return serviceTitle;
    }

    public static ConsultSource getServiceSource() {
        return serviceSource;
    }
}
