package com.fenvatia.waikuai.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.b_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
*/
public class UserSchema extends b_2 {

    /**
     * Creates every table this schema knows; with ifNotExists false, creating an existing table
     * fails.
     */
    public static void createTables(org.greenrobot.greendao.a.a db, boolean ifNotExists){
        UserDao.createTable(db, ifNotExists);
    }
    
    public static void dropTables(org.greenrobot.greendao.a.a db, boolean ifExists){
        UserDao.dropTable(db, ifExists);
    }
    
    public static abstract class BaseOpenHelper extends org.greenrobot.greendao.a.b {
        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Schema version 5; raising it triggers the upgrade path below on existing installs.
            super(context, name, factory, 5);
        }

        @Override
        public void a(org.greenrobot.greendao.a.a db) {
            Log.i("greenDAO", "Creating tables for schema version 5");
            createTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class UpgradeHelper extends BaseOpenHelper {
        public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void a(org.greenrobot.greendao.a.a db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropTables(db, true);
            a(db);
        }
    }

    public UserSchema(SQLiteDatabase db) {
            this(new org.greenrobot.greendao.a.d(db));

    }

    public UserSchema(org.greenrobot.greendao.a.a db){
        super(db, 5);
        // Each DAO must be registered here before createSession, or its config is absent from the
        // map.
        a(UserDao.class);
    }
    
    public UserSession createSession(){
        return new UserSession(a, IdentityScopeType.Session, c_3);
    }
    
}
