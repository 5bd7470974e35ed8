package com.fenvatia.waikuai.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status-bar icon style for the screens' light top backgrounds.
 */
public class NotchChecker {

    /**
     * Gives the status bar dark (or light) icons and returns its height in px. Returns -1 where
     * the system cannot draw dark icons (before Android 6.0): such screens use a black top.
     */
    public static int styleStatusBar(Activity activity, boolean darkIcons) {
        // Callers must handle -1 before using the value as a height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return -1;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            // Only the light-status-bar bit changes. The other system UI flags read above are kept
            // as they were.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 means the platform "status_bar_height" dimen was not found, not that there is no bar.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
