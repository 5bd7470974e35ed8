package com.fenvatia.waikuai;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that run the app: the backend stand-in is up, and each test starts as a new
 * process of the app would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {

    /**
     * Read once when the class loads, before any test changes the default zone, so restoreClock
     * can undo each test's change.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Before
    public void newProcess() {
        // Each test starts without the previous test's session or in-memory user.
        AppDriver.newProcess();
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(ZONE);
    }
}
