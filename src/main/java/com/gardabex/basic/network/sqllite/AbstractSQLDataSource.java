package com.gardabex.basic.network.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the helper and the tables of one database. The constructor runs init(), which creates
 * them; the database itself is opened on first use.
 */
public abstract class AbstractSQLDataSource {

	protected Context context;
	protected AbstractSQLHelper<?> databaseHelper;
	private SQLiteDatabase database;

	public AbstractSQLDataSource(Context context) {
		this.context = context;
		init();
	}

	/**
	 * Creates databaseHelper and the tables
	 */
	public abstract void init();

	public SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = databaseHelper.getWritableDatabase();
		}
		return database;
	}

	public Context getContext() {
		return context;
	}
}
