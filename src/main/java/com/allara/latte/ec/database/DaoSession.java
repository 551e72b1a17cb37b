/*
 * Builds one working DAO per table from the configs DaoMaster registered and exposes them through
 * getters. Each config is cloned before its identity scope is set, so sessions created with
 * different scope types do not share caches or settings.
 */
package com.allara.latte.ec.database;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig searchHistoryDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userProfileDaoConfig;

    private final SearchHistoryDao searchHistoryDao;
    private final UserProfileDao userProfileDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null, and clone then throws, if DaoMaster did not register this DAO class.
        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        userProfileDaoConfig.initIdentityScope(type);

        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic methods can find it.
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(UserProfile.class, userProfileDao);
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

}
