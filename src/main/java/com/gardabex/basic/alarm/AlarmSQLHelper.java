/*
 * Builds the "alarms.db" schema from the SQL that the data source's alarm table produces, and
 * rebuilds it on upgrade; the helper keeps no schema text of its own.
 */
package com.gardabex.basic.alarm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gardabex.basic.network.sqllite.AbstractSQLHelper;

public class AlarmSQLHelper extends AbstractSQLHelper<AlarmSQLDataSource>{

	public static final String DATABASE_NAME = "alarms.db";
	private static final int DATABASE_VERSION = 1;

	
	
	public AlarmSQLHelper(Context context,AlarmSQLDataSource datasource) {
		super(context,datasource, DATABASE_NAME, DATABASE_VERSION);
	}

	
	
	@Override
	public void create(SQLiteDatabase db) {
		// getAlarmTable must already return a table, so the data source's init has to run before
		// the database is first created.
		db.execSQL(getDatasource().getAlarmTable().getCreateStatement());
	}


	@Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
		// The delete statement runs before the create statement, so an upgrade rebuilds the table
		// instead of migrating its rows.
		db.execSQL(getDatasource().getAlarmTable().getDeleteStatement());
		db.execSQL(getDatasource().getAlarmTable().getCreateStatement());
	}

}
