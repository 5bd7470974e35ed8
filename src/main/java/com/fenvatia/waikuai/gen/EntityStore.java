/*
 * A generic wrapper that runs load, insert, delete and clearTable on the shared UserSession from
 * DatabaseManager. Each constructor call resets the singleton's context, so the latest store
 * decides which context opens the database if it is not open yet. Failures come back as false:
 * insert logs them, delete prints the stack trace, and clearTable drops them silently.
 */
package com.fenvatia.waikuai.gen;

import android.content.Context;

import com.fenvatia.waikuai.util.ExceptionLogger;

public class EntityStore<Entity> {

    private DatabaseManager manager;


    public EntityStore(Context context) {

        this.manager = DatabaseManager.getInstance();
        manager.setContext(context);

    }

    public Entity load(Class<?> cls, long id) {

        // Unchecked cast with no catch; the caller must pass a class whose DAO is registered in
        // the session.
        return (Entity) manager.getSession().load(cls, id);
    }


    public boolean clearTable(Class<?> cls) {

        boolean isSuccess = false;
        try {
            manager.getSession().deleteAll(cls);
            isSuccess = true;

        } catch (Exception ex) {
            isSuccess = false;
        }
        return isSuccess;

    }


    public boolean insert(Entity entity) {
        boolean flag = false;
        try {
            long rowId = manager.getSession().insert(entity);
            // A row id of -1 counts as a failed insert, and so does an exception.
            if (rowId != -1) {
                flag = true;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        return flag;
    }

    public boolean delete(Entity entity) {
        boolean flag = false;
        try {
            manager.getSession().delete(entity);
            flag = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

}
