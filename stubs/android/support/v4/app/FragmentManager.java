// Stands in for the Android support library's FragmentManager (support-v4, not served by Maven
// Central): wraps the platform android.app.FragmentManager, which does the work.
package android.support.v4.app;

public class FragmentManager {
    /**
     * The support library has its own manager, so its tags never meet the platform's (Glide tags
     * its retained fragment alike in both): support tags are kept apart by this prefix.
     */
    static final String TAG_PREFIX = "support:";

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = manager.findFragmentByTag(TAG_PREFIX + tag);
        return fragment instanceof Fragment.Host ? ((Fragment.Host) fragment).owner : null;
    }
}
