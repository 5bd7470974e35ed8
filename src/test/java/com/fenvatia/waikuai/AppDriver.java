package com.fenvatia.waikuai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.fenvatia.waikuai.gen.DatabaseManager;
import com.fenvatia.waikuai.server.BackendServer;
import com.fenvatia.waikuai.ui.TApplication;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZoneOffset;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app under Robolectric the way Android would: starts the backend stand-in once per JVM
 * (pointing ApiUrls at it), launches the activities the app starts, lets the main looper and the
 * network run, and reads SMS codes from the stand-in's log.
 */
public final class AppDriver {

    private static final File LOG = new File("target/backend.log");
    private static final Random RANDOM = new Random();

    private AppDriver() {
    }

    /** Starts the backend stand-in on a free port, once per JVM, before ApiUrls is read. */
    public static synchronized void startServer() {
        // The property is only set once the server is running, so later calls in this JVM return
        // here. synchronized keeps two callers from starting two servers.
        if (System.getProperty(ApiUrls.HOST_PROPERTY) != null) {
            return;
        }
        try {
            // Port 0 lets the system pick a free port unless the port property names one.
            BackendServer server = BackendServer.start(Integer.getInteger(BackendServer.PORT_PROPERTY, 0));
            System.setProperty(ApiUrls.HOST_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The stand-in's log is kept in a file: tests in other Robolectric sandboxes read it too.
        try {
            PrintStream out = System.out;
            OutputStream file = new FileOutputStream(LOG);
            // Tees every byte to the console and to the log file. Both streams stay open for the
            // life of the JVM.
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    out.write(b);
                    file.write(b);
                }
            }, true));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What a new process of the app would start without, though Robolectric keeps static fields from
     * test to test: the logged-in user, the hotline, the greenDAO session, the first TApplication,
     * ButterKnife's click gate and the EventBus with the subscribers of earlier tests' screens.
     */
    public static void newProcess() {
        AppConstants.users.clear();
        // Resets the hotline to a fixed number that tests can expect.
        AppConstants.servicePhone = "4000000000";
        ReflectionHelpers.setStaticField(DatabaseManager.class, "session", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "schema", null);
        // Points the app's instance at this test's application, not the one from the first test.
        ReflectionHelpers.setStaticField(TApplication.class, "instance", RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** A phone number no earlier test has used. */
    public static String newPhone() {
        // Eight zero-padded random digits: 42 gives 13900000042.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Calls the stand-in as the app does (data = the encrypted query); the reply's plain data, failing on a refusal. */
    public static JsonElement api(String path, String query) {
        // The query goes encrypted in the form field data, as the app sends it.
        Request request = new Request.Builder().url(ApiUrls.apiHost + path)
                .post(new FormBody.Builder().add("data", CipherUtil.encrypt(query)).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // A false status fails the test, and the message shows the path and the whole reply.
            assertTrue(path + ": " + reply, reply.get("status").getAsBoolean());
            String data = reply.get("data").getAsString();
            // An empty data string means a reply without a payload and gives null.
            return data.isEmpty() ? null : JsonParser.parseString(CipherUtil.decrypt(data));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The last SMS code the stand-in sent to phone, or null. */
    public static String smsCode(String phone) {
        String code = null;
        try {
            // Spaces are removed from phone so that formatted numbers match the log. The loop
            // keeps the last match, i.e. the newest code.
            Matcher m = Pattern.compile("SMS to " + phone.replace(" ", "") + ": code (\\d{6})")
                    .matcher(new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8));
            while (m.find()) {
                code = m.group(1);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup takes the activity through create, start, resume and visible before the looper
        // runs.
        T activity = Robolectric.buildActivity(screen, i).setup().get();
        idle();
        return activity;
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Launches the next activity the app asked to start; fails when it asked for none. */
    public static Activity follow() {
        Intent intent = nextStarted();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            // The activity class comes from the component the app set on the intent.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return launch(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the default time zone so that the local clock reads about hour:minute now (RunningApp puts it back). */
    public static void clockAt(int hour, int minute) {
        // Waits out the last 5 s of a minute so the UTC minute read below is still current when
        // the zone takes effect.
        while (System.currentTimeMillis() % 60000 > 55000) {
            settle(100); // not across a minute's end
        }
        // Minutes since UTC midnight.
        long utc = System.currentTimeMillis() / 60000 % 1440;
        // The offset is kept within -720..720 minutes. At 23:00 UTC, 01:00 gives +120 and 22:00
        // gives 1380 - 1440 = -60.
        long offset = Math.floorMod(hour * 60 + minute - utc, 1440);
        if (offset > 720) {
            offset -= 1440;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) offset * 60)));
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // Runs only tasks already due; the looper's clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on by ms, running the timers that fall due. */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, with real time for the network, until done holds (or fails after 10 s). */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is wall-clock time, since the network replies on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request is in flight and their replies are handled. */
    public static void quiet() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Handling a reply can start another request, so the count is checked again after idling.
        do {
            waitFor(() -> calls.runningCallsCount() == 0);
            idle();
        } while (calls.runningCallsCount() > 0);
    }

    /** Lets replies in flight arrive for ms of real time. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The first view with this id that is shown, searching the whole window. */
    public static View find(View root, int id) {
        // Hidden subtrees, INVISIBLE or GONE, are skipped along with all their children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Activity activity, int id) {
        View view = find(activity.getWindow().getDecorView(), id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the digits of pin on the pay-password dialog's key pad (keys 1-9, then blank, 0, delete). */
    public static void enterPin(Dialog dialog, String pin) {
        GridView keys = dialog.findViewById(R.id.pay_pwd_keyboard);
        for (char c : pin.toCharArray()) {
            // The pad's positions 0-8 hold 1-9 and position 10 holds 0, so '1' maps to 0 and '0'
            // to 10.
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(keys.getChildAt(position), position, position);
        }
        idle();
    }

    /** The texts of the visible TextViews under view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, so a window not yet laid out gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory if it is missing.
        file.getParentFile().mkdirs();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            png.writeTo(out);
        }
    }
}
