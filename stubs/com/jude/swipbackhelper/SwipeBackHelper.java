// Stands in for SwipeBackHelper (com.jude.swipbackhelper, not served by Maven Central): keeps one
// SwipeBackPage, with its settings, per activity from onCreate to onDestroy. There is no swipe
// gesture. Members keep the shrunk names the code calls them by.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> pages = new HashMap<>();

    /** In the activity's onCreate: gives it a page. */
    public static void b(Activity activity) {
        pages.put(activity, new SwipeBackPage());
    }

    /** The activity's page. */
    public static SwipeBackPage a(Activity activity) {
        return pages.get(activity);
    }

    /** In the activity's onPostCreate: there is no swipe layer to attach. */
    public static void c(Activity activity) {
    }

    /** In the activity's onDestroy: drops its page. */
    public static void d(Activity activity) {
        pages.remove(activity);
    }
}
