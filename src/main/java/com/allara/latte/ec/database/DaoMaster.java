/*
 * Sets up the greenDAO schema for the search history and user profile tables at version 1.
 * createAllTables asks each DAO to issue its own CREATE TABLE, and OpenHelper runs it without IF
 * NOT EXISTS when the database file is first made. The constructor registers both DAO classes,
 * filling daoConfigMap, which newSession hands to DaoSession to build working DAOs.
 */
package com.allara.latte.ec.database;

import android.content.Context;
import android.util.Log;

public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
  public static final int SCHEMA_VERSION = 1;

  /**
   * Creates underlying database table using DAOs.
   */
  public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
    SearchHistoryDao.createTable(db, ifNotExists);
    UserProfileDao.createTable(db, ifNotExists);
  }

  public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

    public OpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      createAllTables(db, false);
    }
  }

  public DaoMaster(org.greenrobot.greendao.database.Database db) {
    super(db, SCHEMA_VERSION);
    registerDaoClass((Class) SearchHistoryDao.class);
    registerDaoClass((Class) UserProfileDao.class);
  }

  public DaoSession newSession() {
    // Session scope means loads of the same key within one session return one cached instance.
    return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
  }

  public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }

}
