// Stands in for the Android support library's LinearLayoutManager (recyclerview-v7, not served by
// Maven Central). The RecyclerView stand-in stacks rows vertically, the only orientation callers
// ask for, so this only marks the list as a linear one.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Orientation and reverseLayout are ignored and rows stack top-down, unlike the support
     * library.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
