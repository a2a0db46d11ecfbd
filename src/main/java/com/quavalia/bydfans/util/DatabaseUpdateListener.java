/*
 * Bridges DatabaseCallback to DatabaseManager: onCreate builds every table, and onUpgrade runs the
 * column migrations only when the version rises. A downgrade does nothing.
 */
package com.quavalia.bydfans.util;

import android.database.sqlite.SQLiteDatabase;

import com.quavalia.bydfans.commentbase.callback.DatabaseCallback;

final class DatabaseUpdateListener implements DatabaseCallback {
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
        	DatabaseManager.upgradeTables(db);
        }
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		DatabaseManager.createTables(db);
	}
}
