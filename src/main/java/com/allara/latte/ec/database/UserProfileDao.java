/*
 * Maps UserProfile objects to the user_info_profile_new table, one text column per field with the
 * text USER_ID as primary key. Writing goes through bindValues, which binds each non-null field at
 * its column position; reading goes through readEntity, which builds a new object or refills an
 * existing one from a cursor. Column order is shared by createTable, the Properties ordinals, the
 * bind indexes and the cursor offsets, so adding or moving a column means changing all four
 * together.
 */
package com.allara.latte.ec.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "user_info_profile_new".
 */
public class UserProfileDao extends org.greenrobot.greendao.AbstractDao {

  /**
   * Must match the quoted name inside createTable; the two are written separately.
   */
  public static final String TABLENAME = "user_info_profile_new";

  /**
   * Properties of entity UserProfile.
   */
  public static class Properties {
    /**
     * The first argument is the column position: the bind index is ordinal plus 1 and the cursor
     * offset is ordinal plus the caller's offset, e.g. Mobile is ordinal 10, bound at 11, read at
     * offset + 10. The true flag marks UserId alone as the primary key.
     */
    public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
    public final static Property CompanyId = new Property(1, String.class, "companyId", false, "COMPANY_ID");
    public final static Property PlatFormId = new Property(2, String.class, "platFormId", false, "PLAT_FORM_ID");
    public final static Property LoginName = new Property(3, String.class, "loginName", false, "LOGIN_NAME");
    public final static Property Photo = new Property(4, String.class, "photo", false, "PHOTO");
    public final static Property Name = new Property(5, String.class, "name", false, "NAME");
    public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
    public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
    public final static Property Qq = new Property(8, String.class, "qq", false, "QQ");
    public final static Property WeChat = new Property(9, String.class, "weChat", false, "WE_CHAT");
    public final static Property Mobile = new Property(10, String.class, "mobile", false, "MOBILE");
    public final static Property CompanyAuth = new Property(11, String.class, "companyAuth", false, "COMPANY_AUTH");
    public final static Property UserOpenAcc = new Property(12, String.class, "userOpenAcc", false, "USER_OPEN_ACC");
    public final static Property AccountType = new Property(13, String.class, "accountType", false, "ACCOUNT_TYPE");
  }

  public UserProfileDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }
  /**
   * Creates the underlying database table.
   */
  public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
    // With ifNotExists false, as DaoMaster.OpenHelper passes on first creation, an existing table
    // makes the statement fail.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // Each trailing comment pairs a column with its ordinal; every column is TEXT, so every field
    // reads back through getString.
    db.execSQL("CREATE TABLE " + constraint + "\"user_info_profile_new\" (" +
        "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
        "\"COMPANY_ID\" TEXT," + // 1: companyId
        "\"PLAT_FORM_ID\" TEXT," + // 2: platFormId
        "\"LOGIN_NAME\" TEXT," + // 3: loginName
        "\"PHOTO\" TEXT," + // 4: photo
        "\"NAME\" TEXT," + // 5: name
        "\"SEX\" TEXT," + // 6: sex
        "\"EMAIL\" TEXT," + // 7: email
        "\"QQ\" TEXT," + // 8: qq
        "\"WE_CHAT\" TEXT," + // 9: weChat
        "\"MOBILE\" TEXT," + // 10: mobile
        "\"COMPANY_AUTH\" TEXT," + // 11: companyAuth
        "\"USER_OPEN_ACC\" TEXT," + // 12: userOpenAcc
        "\"ACCOUNT_TYPE\" TEXT);"); // 13: accountType
  }

  /**
   * Clearing first matters because null fields are simply not bound. On a reused statement, a
   * profile with a null email would otherwise be written with the email of the previous profile
   * still bound there. After clearing, unbound parameters go in as SQL NULL.
   */
  protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
    stmt.clearBindings();
 
    String userId = entity.getUserId();
    // A null userId leaves parameter 1 NULL, which the PRIMARY KEY NOT NULL column rejects, so the
    // insert fails.
    if (userId != null) {
      stmt.bindString(1, userId);
    }
 
    String companyId = entity.getCompanyId();
    if (companyId != null) {
      stmt.bindString(2, companyId);
    }
 
    String platFormId = entity.getPlatFormId();
    if (platFormId != null) {
      stmt.bindString(3, platFormId);
    }
 
    String loginName = entity.getLoginName();
    if (loginName != null) {
      stmt.bindString(4, loginName);
    }
 
    String photo = entity.getPhoto();
    if (photo != null) {
      stmt.bindString(5, photo);
    }
 
    String name = entity.getName();
    if (name != null) {
      stmt.bindString(6, name);
    }
 
    String sex = entity.getSex();
    if (sex != null) {
      stmt.bindString(7, sex);
    }
 
    String email = entity.getEmail();
    if (email != null) {
      stmt.bindString(8, email);
    }
 
    String qq = entity.getQq();
    if (qq != null) {
      stmt.bindString(9, qq);
    }
 
    String weChat = entity.getWeChat();
    if (weChat != null) {
      stmt.bindString(10, weChat);
    }
 
    String mobile = entity.getMobile();
    if (mobile != null) {
      stmt.bindString(11, mobile);
    }
 
    String companyAuth = entity.getCompanyAuth();
    if (companyAuth != null) {
      stmt.bindString(12, companyAuth);
    }
 
    String userOpenAcc = entity.getUserOpenAcc();
    if (userOpenAcc != null) {
      stmt.bindString(13, userOpenAcc);
    }
 
    String accountType = entity.getAccountType();
    if (accountType != null) {
      // Index 14 is the last column, ACCOUNT_TYPE, at ordinal 13.
      stmt.bindString(14, accountType);
    }
  }

  // untyped binding hook of the base DAO
  @Override
  protected void bindValues(SQLiteStatement stmt, Object entity) {
    // The cast throws ClassCastException if the base DAO is handed anything but a UserProfile.
    bindValues(stmt, (UserProfile) entity);
  }

  /**
   * Same bindings as the SQLiteStatement form above, for the library's own statement wrapper; any
   * column change has to be made in both.
   */
  protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, UserProfile entity) {
    stmt.clearBindings();
 
    String userId = entity.getUserId();
    if (userId != null) {
      stmt.bindString(1, userId);
    }
 
    String companyId = entity.getCompanyId();
    if (companyId != null) {
      stmt.bindString(2, companyId);
    }
 
    String platFormId = entity.getPlatFormId();
    if (platFormId != null) {
      stmt.bindString(3, platFormId);
    }
 
    String loginName = entity.getLoginName();
    if (loginName != null) {
      stmt.bindString(4, loginName);
    }
 
    String photo = entity.getPhoto();
    if (photo != null) {
      stmt.bindString(5, photo);
    }
 
    String name = entity.getName();
    if (name != null) {
      stmt.bindString(6, name);
    }
 
    String sex = entity.getSex();
    if (sex != null) {
      stmt.bindString(7, sex);
    }
 
    String email = entity.getEmail();
    if (email != null) {
      stmt.bindString(8, email);
    }
 
    String qq = entity.getQq();
    if (qq != null) {
      stmt.bindString(9, qq);
    }
 
    String weChat = entity.getWeChat();
    if (weChat != null) {
      stmt.bindString(10, weChat);
    }
 
    String mobile = entity.getMobile();
    if (mobile != null) {
      stmt.bindString(11, mobile);
    }
 
    String companyAuth = entity.getCompanyAuth();
    if (companyAuth != null) {
      stmt.bindString(12, companyAuth);
    }
 
    String userOpenAcc = entity.getUserOpenAcc();
    if (userOpenAcc != null) {
      stmt.bindString(13, userOpenAcc);
    }
 
    String accountType = entity.getAccountType();
    if (accountType != null) {
      stmt.bindString(14, accountType);
    }
  }

  // untyped binding hook of the base DAO
  @Override
  protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
    bindValues(stmt, (UserProfile) entity);
  }

  public String readKey(Cursor cursor, int offset) {
    // The key is the first column, so it sits at offset itself; offset lets the profile's columns
    // start anywhere in a wider cursor row.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }    

  // untyped key reader of the base DAO
  public Object c(Cursor cursor, int offset) {
    return readKey(cursor, offset);
  }

  public UserProfile readEntity(Cursor cursor, int offset) {
    // Arguments follow the column order, so they must stay in step with UserProfile's constructor
    // parameters. Each isNull check turns an SQL NULL into a Java null field.
    UserProfile entity = new UserProfile( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companyId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // platFormId
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginName
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photo
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // qq
        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // weChat
        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mobile
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // companyAuth
        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userOpenAcc
        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // accountType
    );
    return entity;
  }

  // untyped entity reader of the base DAO
  public Object d(Cursor cursor, int offset) {
    return readEntity(cursor, offset);
  }

  public String getKey(UserProfile entity) {
    // A null entity yields a null key rather than an exception.
    if(entity != null) {
      return entity.getUserId();
    } else {
      return null;
    }
  }

  // untyped key getter of the base DAO
  @Override
  public Object getKey(Object entity) {
    // Throws ClassCastException for anything but a UserProfile; a null passes the cast and gets a
    // null key.
    return getKey((UserProfile) entity);
  }

  protected final String updateKeyAfterInsert(UserProfile entity, long rowId) {
    // rowId is ignored because the key is the text userId the caller already set, not SQLite's
    // numeric row id. The method just reports that existing key, so the entity is left unchanged.
    return entity.getUserId();
  }

  // untyped key update of the base DAO after an insert
  @Override
  protected Object updateKeyAfterInsert(Object entity, long rowId) {
    return updateKeyAfterInsert((UserProfile) entity, rowId);
  }
  
  // untyped in-place entity reader of the base DAO (used by refresh)
  @Override
  public void readEntity(Cursor cursor, Object entity, int offset) {
    // Overwrites all fourteen fields, including the key, so nothing from the object's old state
    // survives; a NULL column clears its field to null.
    UserProfile profile = (UserProfile) entity;
    profile.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    profile.setCompanyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    profile.setPlatFormId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    profile.setLoginName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    profile.setPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    profile.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    profile.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    profile.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    profile.setQq(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    profile.setWeChat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    profile.setMobile(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    profile.setCompanyAuth(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    profile.setUserOpenAcc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    profile.setAccountType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
  }

  @Override
  public boolean hasKey(Object entity) {
    // A profile counts as keyed only when userId is set; an empty string still counts as a key.
    return ((UserProfile) entity).getUserId() != null;
  }

  @Override
  protected boolean isEntityUpdateable() {
    return true;
  }

  // typed query builder of the base DAO, so callers read UserProfile rows without a cast
  @Override
  public org.greenrobot.greendao.query.QueryBuilder<UserProfile> queryBuilder() {
    // super returns a raw QueryBuilder, accepted here by unchecked conversion, so the element type
    // is not checked at this point.
    return super.queryBuilder();
  }
}
