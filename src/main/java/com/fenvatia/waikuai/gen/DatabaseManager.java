/*
 * Keeps one shared DatabaseManager and a single UserSchema and UserSession in static fields used
 * by every caller. The first getSchema or getSession call opens the "mydb.sqlite" database through
 * UserSchema.UpgradeHelper, using the context stored by setContext, so setContext has to run
 * before that first call. Any exception while opening is logged and leaves schema null, and
 * getSession then returns null.
 */
package com.fenvatia.waikuai.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvatia.waikuai.util.ExceptionLogger;

public class DatabaseManager {

    private static UserSession session;
    private static UserSchema schema;

    private static volatile DatabaseManager instance = null;
    private Context context;

    private static final String logTag = DatabaseManager.class.getSimpleName();

    public static DatabaseManager getInstance() {
        // Double-checked locking makes only the first caller allocate the instance, and the
        // volatile field lets other threads see it once it is assigned.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public UserSchema getSchema() {
        try {
            if (schema == null) {
                UserSchema.UpgradeHelper helper = new UserSchema.UpgradeHelper(context, "mydb.sqlite", null);

                SQLiteDatabase db = helper.getWritableDatabase();
                schema = new UserSchema(db);
            }
        } catch (Exception ex) {
            ExceptionLogger.log(ex);
        }

        return schema;
    }

    public UserSession getSession() {
        if (session == null) {
            if (schema == null) {
                schema = getSchema();
            }
            // If opening the schema failed, session stays null, so the next call tries to open the
            // database again.
            if (schema != null)
                session = schema.newSession();
        }

        return session;
    }

}
