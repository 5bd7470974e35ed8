/*
 * greenDAO master for schema version 5 with a single DAO, UserDao. BaseOpenHelper creates the
 * tables on a fresh database. UpgradeHelper handles any version change by dropping every table and
 * creating it again, so stored users are lost on upgrade. The constructors wrap a platform
 * SQLiteDatabase in StandardDatabase and register UserDao. Sessions get the shared daoConfigMap.
 */
package com.fenvatia.waikuai.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
*/
public class UserSchema extends AbstractDaoMaster {

    public static void createTables(Database db, boolean ifNotExists){
        UserDao.createTable(db, ifNotExists);
    }
    
    public static void dropTables(Database db, boolean ifExists){
        UserDao.dropTable(db, ifExists);
    }
    
    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 5);
        }

        @Override
        public void onCreate(Database db) {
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
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true, so the upgrade does not fail if the user table is already missing.
            dropTables(db, true);
            onCreate(db);
        }
    }

    public UserSchema(SQLiteDatabase db) {
            this(new StandardDatabase(db));

    }

    public UserSchema(Database db){
        super(db, 5);
        // Each DAO must be registered here before newSession, or its config is absent from the
        // map.
        registerDaoClass(UserDao.class);
    }
    
    @Override
    public UserSession newSession(){
        // Session scope caches loaded entities inside each session, so loading the same id twice
        // gives back the same object.
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public UserSession newSession(IdentityScopeType type){
        return new UserSession(db, type, daoConfigMap);
    }
    
}
