/*
 * Alarm database source: init creates the helper and then the alarm table that the helper's create
 * and upgrade read. getAlarmTable returns null before init.
 */
package com.gardabex.basic.gui.alarm;

import android.content.Context;

import com.gardabex.basic.network.sqllite.AbstractSQLDataSource;

public class AlarmSQLDataSource extends AbstractSQLDataSource {

	private AlarmSQLTable alarmTable;

	public AlarmSQLDataSource(Context context) {
		super(context);
	}

	@Override
	public void init() {
		this.databaseHelper = new AlarmSQLHelper(this.context, this);

		this.alarmTable = new AlarmSQLTable(this);

	}

	public AlarmSQLTable getAlarmTable() {
		return this.alarmTable;
	}

}
