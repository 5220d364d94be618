package com.torvero.yst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's SQLite database. Tables are created on first use ("create table if not exists"),
 * so the helper itself has no schema.
 */
public class DbManager extends SQLiteOpenHelper {
	private static DbManager instance;

	private DbManager(Context context) {
		super(context, "yst_sdk.db", null, 1);
	}

	public static synchronized DbManager getManger(Context context) {
		if (instance == null) {
			instance = new DbManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The open database, with the table created if needed. */
	public SQLiteDatabase open(String createSql) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(createSql);
		return db;
	}

	public <T> List<T> getAll(Table<T> table) {
		List<T> list = new ArrayList<T>();
		Cursor c = open(table.createSql()).query(table.name(), null, null, null, null, null, "_id");
		try {
			while (c.moveToNext()) list.add(table.fromCursor(c));
		} finally {
			c.close();
		}
		return list;
	}

	/** Inserts the row, or replaces the row with the same _id. */
	public <T> long add(Table<T> table, T bean) {
		return open(table.createSql()).insertWithOnConflict(table.name(), null, table.toValues(bean), SQLiteDatabase.CONFLICT_REPLACE);
	}

	public <T> void deleteById(Table<T> table, long id) {
		open(table.createSql()).delete(table.name(), "_id=?", new String[] { "" + id });
	}

	public void closeDatabase() {
		close();
	}

	/** A field of a row read by findList; "" when missing. */
	public String getFieldValue(HashMap<String, String> row, String field) {
		String v = row.get(field);
		return v == null ? "" : v;
	}

	/** Maps a bean type to a table. */
	public interface Table<T> {
		String name();

		String createSql();

		ContentValues toValues(T bean);

		T fromCursor(Cursor c);
	}
}
