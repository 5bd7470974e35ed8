package com.fenvatia.waikuai.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities (each registers in onCreate and unregisters in onDestroy); exit finishes
 * them all.
 */
public class AppExit {

    /**
     * Holds each activity strongly until it unregisters.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    public static void exit() {
        // Iterates over a copy, so an unregister reached during the loop cannot change the list
        // being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Activities whose onDestroy has not run yet are dropped here; their later unregister
        // finds nothing to remove.
        activities.clear();
    }
}
