/*
 * Callback pair for creating a SQLite database and upgrading it from oldVersion to newVersion.
 */
package com.quavalia.bydfans.commentbase.callback;

import android.database.sqlite.SQLiteDatabase;

/** 数据库回调 */
public interface DatabaseCallback {

    public void onCreate(SQLiteDatabase db);

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
