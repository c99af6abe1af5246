/*
 * Opens alarms.db at version 1. Creating the database runs the alarm table's create statement. An
 * upgrade runs the base upgrade and then the table's delete and create statements.
 */
package com.gardabex.basic.gui.alarm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gardabex.basic.network.sqllite.AbstractSQLHelper;

public class AlarmSQLHelper extends AbstractSQLHelper<AlarmSQLDataSource> {

	public static final String DATABASE_NAME = "alarms.db";

	/**
	 * Raising this number triggers onUpgrade, which reruns the table's delete and create
	 * statements.
	 */
	private static final int DATABASE_VERSION = 1;

	public AlarmSQLHelper(Context context, AlarmSQLDataSource datasource) {
		super(context, datasource, DATABASE_NAME, DATABASE_VERSION);
	}

	@Override
	public void create(SQLiteDatabase database) {
		database.execSQL(getDatasource().getAlarmTable().getCreateStatement());
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

		super.onUpgrade(database, oldVersion, newVersion);
		database.execSQL(getDatasource().getAlarmTable().getDeleteStatement());
		database.execSQL(getDatasource().getAlarmTable().getCreateStatement());

	}

}
