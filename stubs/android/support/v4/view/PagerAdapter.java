// Stands in for the Android support library's PagerAdapter (support-v4, not served by Maven
// Central): supplies the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public void finishUpdate(ViewGroup container) {
    }

    /** Overridden by the app's FragmentPageAdapter; this pager never rebuilds its pages, so never asks. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }
}
