/*
 * A SQLiteOpenHelper base that routes both first creation and version upgrades into one abstract
 * create method, and keeps the Context and data source for subclasses to read.
 */
package com.gardabex.basic.network.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class AbstractSQLHelper<Source extends AbstractSQLDataSource>
		extends SQLiteOpenHelper {

	private final Context context;
	private final Source datasource;

	public AbstractSQLHelper(Context context, Source sqlDataSource, String name, int version) {
		super(context, name, null, version);
		this.context = context;
		this.datasource = sqlDataSource;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		create(database);
	}

	protected Source getDatasource() {
		return datasource;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {
		Log.w(AbstractSQLHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// Upgrade only logs and reruns create on the existing database, so dropping or migrating
		// old tables is left to the subclass's create.
		create(db);
	}

	protected Context getContext() {
		return context;
	}

	/**
	 * Creates the database schema; called on creation and on upgrade.
	 * @param database
	 */
	public abstract void create(SQLiteDatabase database);
}
