package com.fenvatia.waikuai.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.fenvatia.waikuai.AppDriver;
import com.fenvatia.waikuai.RunningApp;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.request.UserLoginRequest;
import com.fenvatia.waikuai.ui.TApplication;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;

import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The logged-in user's store (greenDAO over mydb.sqlite): registering clears the table and saves
 * the new user, so after a restart getUser reads back the last user only.
 */
public class UserStoreTest extends RunningApp {

    @Test
    public void registeredUserIsTheOnlyStoredRow() throws Exception {
        // A bare activity is enough to host the requests; the register screens themselves are not
        // opened.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Two registrations let the test show that the first user's row is gone.
        User first = register(host);
        User second = register(host);

        // Drops the open session, as a new process would, so the next call opens mydb.sqlite afresh.
        AppDriver.newProcess();
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        User stored = app.getUser(User.class, second.getId());
        assertEquals(second.getPhone(), stored.getPhone());
        assertEquals(second.getAccessToken(), stored.getAccessToken());
        assertEquals(second.getTotalAccount(), stored.getTotalAccount());
        assertEquals(second.getUserRank(), stored.getUserRank());
        // The first user cannot be found, because saving the second one cleared the table.
        assertNull(app.getUser(User.class, first.getId()));
        // Opens the file directly, so the count does not depend on the DAO's session.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mydb.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(1, DatabaseUtils.queryNumEntries(db, UserDao.TABLENAME));
        }
    }

    /** Registers a new phone the way the register screens do and returns the user the app keeps. */
    private static User register(Activity host) {
        // An 11-digit phone starting 139: nextInt gives 0 to 99999999, padded to 8 digits, e.g. 42
        // gives "13900000042".
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        Handler handler = new Handler(Looper.getMainLooper());
        AppUtils.requestSmsCode(handler, host, new TextView(host),
                CipherUtil.encrypt("phone=" + phone + "&smsType=register"));
        // Polls until the backend has issued the SMS code for this phone.
        AppDriver.waitFor(() -> AppDriver.smsCode(phone) != null);
        new UserLoginRequest(handler, host).login(CipherUtil.encrypt(
                "phone=" + phone + "&password=abc123&phoneCode=" + AppDriver.smsCode(phone)));
        // Matches this phone and not just any user, because the list still holds the previous
        // registration until it is replaced.
        AppDriver.waitFor(() -> !AppConstants.users.isEmpty() && phone.equals(AppConstants.users.get(0).getPhone()));
        return AppConstants.users.get(0);
    }

}
