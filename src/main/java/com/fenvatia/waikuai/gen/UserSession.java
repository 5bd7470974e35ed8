package com.fenvatia.waikuai.gen;

import com.fenvatia.waikuai.entity.User;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * A session on a database connection; entity operations are performed through this object.
 */
public class UserSession extends org.greenrobot.greendao.c {

    private final org.greenrobot.greendao.b.a userDaoConfig;

    private final UserDao userDao;

    public UserSession(org.greenrobot.greendao.a.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, org.greenrobot.greendao.b.a>
            daoConfigMap) {
        super(db);

        // The config is copied first so that setting the identity scope does not change the shared
        // schema-level config.
        userDaoConfig = daoConfigMap.get(UserDao.class).a();
        userDaoConfig.a(type);

        userDao = new UserDao(userDaoConfig, this);

        // Maps User to its DAO so that generic session calls accepting a User entity reach
        // UserDao.
        a(User.class, userDao);
    }
    
}
