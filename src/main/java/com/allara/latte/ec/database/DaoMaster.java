package com.allara.latte.ec.database;

import android.content.Context;
import android.util.Log;

public class DaoMaster extends org.greenrobot.a.b_2 {
  /**
   * Passed to the open helper as the database version.
   */
  public static final int SCHEMA_VERSION = 1;

  /**
   * Creates underlying database table using DAOs.
   */
  public static void createAllTables(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
    // Neither table references the other, so the order of creation does not matter.
    SearchHistoryDao.createTable(db, ifNotExists);
    UserProfileDao.createTable(db, ifNotExists);
  }

  public static abstract class OpenHelper extends org.greenrobot.a.a.b_2 {

    public OpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    /**
     * Creates every table without IF NOT EXISTS, so it fails if a table already exists.
     */
    @Override
    public void a(org.greenrobot.a.a.a_2 db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      createAllTables(db, false);
    }
  }

  public DaoMaster(org.greenrobot.a.a.a_2 db) {
    super(db, SCHEMA_VERSION);
    // Both DAO classes are listed here so that newSession can find a config for each.
    a(SearchHistoryDao.class);
    a(UserProfileDao.class);
  }

  public DaoSession newSession() {
    return new DaoSession(a, org.greenrobot.a.b.d_2.Session, c);
  }

}
