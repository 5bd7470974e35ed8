// Stands in for SwipeBackHelper (com.jude.swipbackhelper, not served by Maven Central): there is
// no swipe gesture, so the lifecycle hooks do nothing and each activity's page only takes its
// settings.
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackHelper {
    /** In the activity's onCreate. */
    public static void onCreate(Activity activity) {
    }

    /** The activity's page. */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        // A new page on every call, so settings are not kept.
        return new SwipeBackPage();
    }

    /** In the activity's onPostCreate. */
    public static void onPostCreate(Activity activity) {
    }

    /** In the activity's onDestroy. */
    public static void onDestroy(Activity activity) {
    }
}
