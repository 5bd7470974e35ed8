// Stands in for SwipeBackHelper (com.jude.swipbackhelper, not served by Maven Central): there is
// no swipe gesture, so the lifecycle hooks do nothing and each activity's page only takes its
// settings. Members keep the shrunk names the code calls them by.
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackHelper {
    /** In the activity's onCreate. */
    public static void b(Activity activity) {
    }

    /** The activity's page. */
    public static SwipeBackPage a(Activity activity) {
        return new SwipeBackPage();
    }

    /** In the activity's onPostCreate. */
    public static void c(Activity activity) {
    }

    /** In the activity's onDestroy. */
    public static void d(Activity activity) {
    }
}
