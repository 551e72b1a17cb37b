/*
 * Opens the named database through DaoMaster.OpenHelper, and its onCreate only hands the new
 * database to the parent's table creation.
 */
package com.allara.latte.ec.database;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DatabaseOpenHelper extends DaoMaster.OpenHelper {

    public DatabaseOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }
}
