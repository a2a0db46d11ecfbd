package com.quavalia.bydfans.util;

import android.database.sqlite.SQLiteDatabase;

import com.quavalia.bydfans.commentbase.callback.DatabaseCallback;

/**
 * Connects the database callbacks to DatabaseManager's table creation and upgrade.
 */
final class DatabaseUpdateListener implements DatabaseCallback {
    @Override
    public void onUpgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades and same-version opens do nothing.
        if (newVersion > oldVersion) {
        	DatabaseManager.upgradeTables(db);
        }
    }

	@Override
	public void onCreateDatabase(SQLiteDatabase db) {
		DatabaseManager.createTables(db);
	}
}
