/*
 * Keeps one process-wide holder for the greenDAO session and its UserProfile and SearchHistory
 * DAOs. getInstance returns the single instance, which the holder class creates on first use. init
 * must then run with a Context to open the "fast_ec.db" database and fill the DAO fields; until
 * then every getter returns null.
 */
package com.allara.latte.ec.database;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {

    private DaoSession daoSession = null;
    private UserProfileDao userProfileDao = null;
    private SearchHistoryDao searchHistoryDao = null;

    /**
     * The first call loads SingletonHolder and creates the instance, and the JVM runs class
     * initialization only once even with concurrent callers.
     */
    public static DatabaseManager getInstance(){
        return SingletonHolder.instance;
    }

    private void initDao(Context context){
        final DatabaseOpenHelper helper = new DatabaseOpenHelper(context,"fast_ec.db");
        final Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        userProfileDao = daoSession.getUserProfileDao();
        searchHistoryDao = daoSession.getSearchHistoryDao();
    }

    /**
     * Returns this so callers can chain getInstance().init(context). Each call opens a writable
     * database again and replaces the session and both DAOs.
     */
    public DatabaseManager init(Context context){
        initDao(context);
        return this;
    }

    public final UserProfileDao getUserProfileDao(){
        return userProfileDao;
    }

    public final SearchHistoryDao getSearchHistoryDao(){
        return searchHistoryDao;
    }

    /**
     * Other name of getUserProfileDao that the login page calls.
     */
    public final UserProfileDao getDao(){
        return getUserProfileDao();
    }

    private static final class SingletonHolder{
        private static final DatabaseManager instance = new DatabaseManager();
    }

    private DatabaseManager(){

    }

}
