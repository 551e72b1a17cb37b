package com.allara.latte.ec.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "search_history".
 */
public class SearchHistoryDao extends org.greenrobot.greendao.AbstractDao {

  public static final String TABLENAME = "search_history";

  /**
   * Properties of entity SearchHistory.
   */
  public static class Properties {
    /**
     * Ordinal 0 and column "_id" must agree with the column order in createTable and with the
     * cursor offsets in readEntity.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    /**
     * The property is named key and stored in column "keyword", but the entity reads and writes it
     * through getName.
     */
    public final static Property Key = new Property(1, String.class, "key", false, "keyword");
  }

  public SearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }
  /**
   * Creates the underlying database table.
   */
  public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    db.execSQL("CREATE TABLE " + constraint + "\"search_history\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"keyword\" TEXT NOT NULL );"); // 1: key
  }

  /**
   * Bind slots are 1-based, so id goes to slot 1 and keyword to slot 2. A null id leaves slot 1
   * unbound after clearBindings, and SQLite then assigns the next AUTOINCREMENT value.
   */
  protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // The keyword column is NOT NULL, and bindString throws on a null name.
    stmt.bindString(2, entity.getName());
  }

  // untyped binding hook of the base DAO
  @Override
  protected void bindValues(SQLiteStatement stmt, Object entity) {
    bindValues(stmt, (SearchHistory) entity);
  }

  /**
   * This does the same binding for the other statement type, so the two methods must stay in step.
   */
  protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, SearchHistory entity) {
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindString(2, entity.getName());
  }

  // untyped binding hook of the base DAO
  @Override
  protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
    bindValues(stmt, (SearchHistory) entity);
  }

  public Long readKey(Cursor cursor, int offset) {
    // offset is the index of this entity's first column in the cursor row.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  // untyped key reader of the base DAO
  public Object c(Cursor cursor, int offset) {
    return readKey(cursor, offset);
  }

  public SearchHistory readEntity(Cursor cursor, int offset) {
    SearchHistory entity = new SearchHistory( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.getString(offset + 1) // key
    );
    return entity;
  }

  // untyped entity reader of the base DAO
  public Object d(Cursor cursor, int offset) {
    return readEntity(cursor, offset);
  }

  public Long getKey(SearchHistory entity) {
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  // untyped key getter of the base DAO
  @Override
  public Object getKey(Object entity) {
    return getKey((SearchHistory) entity);
  }

  /**
   * "_id" is the INTEGER PRIMARY KEY and therefore the SQLite rowid, so the insert's rowId becomes
   * the entity id.
   */
  protected final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
    entity.setId(rowId);
    return rowId;
  }

  // untyped key update of the base DAO after an insert
  @Override
  protected Object updateKeyAfterInsert(Object entity, long rowId) {
    return updateKeyAfterInsert((SearchHistory) entity, rowId);
  }
  
  // untyped in-place entity reader of the base DAO (used by refresh)
  @Override
  public void readEntity(Cursor cursor, Object entity, int offset) {
    SearchHistory history = (SearchHistory) entity;
    history.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    history.name = cursor.getString(offset + 1);
  }

  @Override
  public boolean hasKey(Object entity) {
    return ((SearchHistory) entity).getId() != null;
  }

  @Override
  protected boolean isEntityUpdateable() {
    return true;
  }

  // typed query builder of the base DAO, so callers read SearchHistory rows without a cast
  @Override
  public org.greenrobot.greendao.query.QueryBuilder<SearchHistory> queryBuilder() {
    return super.queryBuilder();
  }
}
