/*
 * Starts the screen of class cls from activity with a plain intent.
 */
package com.fenvatia.waikuai.util;

import android.app.Activity;
import android.content.Intent;

public class IntentUtils {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
