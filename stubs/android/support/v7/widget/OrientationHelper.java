// Stands in for the Android support library's OrientationHelper (recyclerview-v7, not served by
// Maven Central): its orientation constants.
package android.support.v7.widget;

import android.widget.LinearLayout;

public class OrientationHelper {
    public static final int VERTICAL = LinearLayout.VERTICAL;
}
