/*
 * Builds a session from UserSchema's daoConfigMap. It clones UserDao's config so the identity
 * scope it sets up belongs only to this session, creates the UserDao, and registers it under
 * User.class, so the generic session calls used by EntityStore find it.
 */
package com.fenvatia.waikuai.gen;

import com.fenvatia.waikuai.entity.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * A session on a database connection; entity operations are performed through this object.
 */
public class UserSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;

    private final UserDao userDao;

    public UserSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null unless UserDao was registered in the UserSchema constructor.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);

        registerDao(User.class, userDao);
    }
    
}
