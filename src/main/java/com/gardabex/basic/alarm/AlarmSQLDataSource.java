/*
 * Wires up the alarm database. init builds the SQLite helper and the alarm table, and passes this
 * source to both, so the helper can reach the table's SQL statements through getAlarmTable.
 */
package com.gardabex.basic.alarm;

import android.content.Context;

import com.gardabex.basic.network.sqllite.AbstractSQLDataSource;

public class AlarmSQLDataSource extends AbstractSQLDataSource{
	private AlarmSQLTable alarmTable;
	
	public AlarmSQLDataSource(Context context) {
		super(context);
	}

	@Override
	public void init() {
		databaseHelper = new AlarmSQLHelper(context, this);
		alarmTable = new AlarmSQLTable(this);
	}
	
	public AlarmSQLTable getAlarmTable(){
		return alarmTable;
	}

}
