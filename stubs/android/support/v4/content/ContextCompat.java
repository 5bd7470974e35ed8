// Stands in for the Android support library's ContextCompat (support-v4, not served by Maven
// Central): hands on to the platform Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        // Needs API 23, unlike the support library, which falls back on older platforms.
        return context.getColor(id);
    }
}
