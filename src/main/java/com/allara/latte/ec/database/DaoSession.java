package com.allara.latte.ec.database;

import java.util.Map;

public class DaoSession extends org.greenrobot.a.c_2 {

    private final org.greenrobot.a.c.a_2 searchHistoryDaoConfig;
    private final org.greenrobot.a.c.a_2 userProfileDaoConfig;

    private final SearchHistoryDao searchHistoryDao;
    private final UserProfileDao userProfileDao;

    public DaoSession(org.greenrobot.a.a.a_2 db, org.greenrobot.a.b.d_2 type, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.c.a_2>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for each DAO class, or get returns null and this line
        // throws NullPointerException.
        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).a();
        searchHistoryDaoConfig.a(type);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).a();
        userProfileDaoConfig.a(type);

        // Built once per session, so the getters below always return these same instances.
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);

        a(SearchHistory.class, searchHistoryDao);
        a(UserProfile.class, userProfileDao);
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

}
