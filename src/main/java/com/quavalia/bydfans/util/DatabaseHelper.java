/*
 * Wraps an SQLite helper that passes table creation and version changes to an optional callback,
 * and keeps one open database and the last query cursor in fields. Insert, update, delete and
 * clear each get the writable database and run one statement. When their close flag is set they
 * close the whole helper. close() also closes the last cursor, so a cursor from query must be read
 * before any closing call.
 */
package com.quavalia.bydfans.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private SQLiteDatabase db = null;
	private com.quavalia.bydfans.commentbase.callback.DatabaseCallback callback;

	private Cursor cur = null;
	
	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The factory argument is not passed on, so the default cursor factory is used.
		super(context, name, null, version);
	}
	
	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version, com.quavalia.bydfans.commentbase.callback.DatabaseCallback callback) {
		super(context, name, null, version);
		this.callback = callback;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (callback != null) {
			callback.onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (callback != null) {
			callback.onUpgrade(db, oldVersion, newVersion);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Downgrades go to the callback's onUpgrade with the versions unchanged, so there
		// oldVersion is greater than newVersion.
		if (callback != null) {
			callback.onUpgrade(db, oldVersion, newVersion);
		}
	}
	
	/**
	 * Reuses the cached database unless it is missing or read-only, so after close() the next call
	 * reopens it.
	 */
	public SQLiteDatabase getWritableDb() {
		if (db == null || db.isReadOnly()) {
			db = getWritableDatabase();
		}
		return db;
	}

	public SQLiteDatabase getReadableDb() {
		if (db == null || !db.isReadOnly()) {
			db = getReadableDatabase();
		}
		return db;
	}
	
	/**
	 * Returns false without touching the database when the name and value arrays differ in length
	 * or the database is not open. Names and values pair up by index.
	 */
	public boolean insert(boolean close, String tbName, String[] nameArr, String[] valueArr) {
		boolean ok = false;
		if (nameArr.length == valueArr.length) {
			if (db == null || db.isReadOnly()) {
				db = getWritableDatabase();
			}
			
			if (db.isOpen()) {
				ContentValues values = new ContentValues();
				for (int i = 0; i < nameArr.length; ++i) {
					values.put(nameArr[i], valueArr[i]);
				}
				getWritableDb().insert(tbName, null, values);
				if (close) {
					close();
				}
				ok = true;
			}
		}
		return ok;
	}
	
	public void delete(boolean close,String tbName, String condi, String[] args) {
		if (db == null || db.isReadOnly()) {
			db = getWritableDatabase();
		}
		if (db.isOpen()) {
			getWritableDb().delete(tbName, condi, args);
		}
		if (close) {
			close();
		}
	}
	
	public boolean update(boolean close,String tbName, String[] nameArr, String[] valueArr,
			String whereClause, String[] whereArgs) {
		boolean ok = false;
		if (nameArr.length == valueArr.length) {
			if (db == null || db.isReadOnly()) {
				db = getWritableDatabase();
			}
			if (db.isOpen()) {
				ContentValues values = new ContentValues();
				for (int i = 0; i < nameArr.length; ++i) {
					values.put(nameArr[i], valueArr[i]);
				}
				getWritableDb().update(tbName, values, whereClause, whereArgs);
				if (close) {
					close();
				}
				ok = true;
			}
		}
		return ok;
	}
	
	public Cursor query(String tbName, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		
		// The cursor is also kept in a field so close() can release it. A later query replaces
		// that reference, leaving the earlier cursor to the caller.
		cur = getReadableDb().query(tbName, columns, selection, selectionArgs, groupBy, having,
				orderBy, limit);
		return cur;
	}
	
	public void clearTable(boolean close, String tbName) {
		// Deletes every row, since there is no condition. The table name is joined into the SQL
		// text as given.
		getWritableDb().execSQL("delete from " + tbName);
		if (close) {
			close();
		}
	}

	@Override
	public void close() {
		if (cur != null && !cur.isClosed()) {
			cur.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
			db = null;
		}
		super.close();
	}
	
}
