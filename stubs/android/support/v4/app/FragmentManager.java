// Stands in for the Android support library's FragmentManager (support-v4, not served by Maven
// Central): wraps the platform android.app.FragmentManager, which does the work.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = manager.findFragmentByTag(tag(tag));
        return fragment instanceof Fragment.Host ? ((Fragment.Host) fragment).owner : null;
    }

    /** Support tags are kept apart from the platform manager's own: Glide adds a fragment under one tag to each. */
    static String tag(String tag) {
        return "support:" + tag;
    }
}
