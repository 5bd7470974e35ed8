/*
 * Starts the backend once, launches WelcomeActivity, then waits for each screen to start the next
 * and follows it. The guide and advertisement steps run only when that screen is the one reached,
 * and any other end than MainFragmentActivity fails. Every screen reached is passed to show, which
 * numbers it through the shared counter so the files sort in visit order. main runs the same test
 * outside a JUnit runner and exits 1 on any failure.
 */
package com.fenvatia.waikuai;

import android.app.Activity;

import com.fenvatia.waikuai.ui.AdvertisementActivity;
import com.fenvatia.waikuai.ui.GuideActivity;
import com.fenvatia.waikuai.ui.MainFragmentActivity;
import com.fenvatia.waikuai.ui.WelcomeActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the app as Android starts it (TApplication, then the launcher
 * WelcomeActivity) against the backend stand-in, follows it through the guide to the main screen,
 * and saves a screenshot and the texts of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {

    private static final File SCREENS = new File("target/screens");
    /**
     * Counts captures within the one test. It is incremented before use, so the first capture is
     * numbered 01.
     */
    private int count;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void run() throws Exception {
        // Granted at application level before the first screen starts, so permission checks made
        // during start-up already see them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CALL_PHONE");
        Activity screen = AppDriver.launch(WelcomeActivity.class, null);
        show(screen);
        // WelcomeActivity moves on by itself. follow is called only once it has started an
        // activity.
        AppDriver.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        screen = AppDriver.follow();
        if (screen instanceof GuideActivity) {
            show(screen);
            ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_guide)).setCurrentItem(1);
            AppDriver.idle();
            show(screen);
            AppDriver.click(screen, R.id.btn_experience_immediately);
            screen = AppDriver.follow();
        }
        if (screen instanceof AdvertisementActivity) {
            // Lets the advertisement screen run for 500 ms before its capture.
            AppDriver.settle(500);
            show(screen);
            AppDriver.click(screen, R.id.tv_time_advertisement);
            screen = AppDriver.follow();
        }
        if (!(screen instanceof MainFragmentActivity)) {
            throw new AssertionError("expected the main screen, got " + screen);
        }
        AppDriver.settle(2000);
        show(screen);
    }

    private void show(Activity screen) throws Exception {
        // For example, the third capture, on GuideActivity, is named "03-GuideActivity" and saved
        // as 03-GuideActivity.png.
        String name = String.format("%02d-%s", ++count, screen.getClass().getSimpleName());
        AppDriver.screenshot(screen, new File(SCREENS, name + ".png"));
        System.out.println("== " + name + "\n" + AppDriver.texts(screen.getWindow().getDecorView()));
    }
}
