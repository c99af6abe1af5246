/*
 * Describes the alarm table for the generic table base: its name, nine columns registered in order
 * (seven INTEGER, two TEXT), and a factory for empty AlarmEntity objects.
 */
package com.gardabex.basic.gui.alarm;

import com.gardabex.basic.network.sqllite.AbstractSQLTable;

public class AlarmSQLTable extends AbstractSQLTable<AlarmEntity, AlarmSQLDataSource> {

	protected AlarmSQLTable(AlarmSQLDataSource datasource) {
		// The constants below are compile-time constants, so they hold their values here even
		// though they are declared after this constructor.
		super(datasource, TABLE_NAME);

		addColumn(COLUMN_HOUR, DATATYPE_INTEGER);
		addColumn(COLUMN_MINUTES, DATATYPE_INTEGER);
		addColumn(COLUMN_DAYS_OF_WEEK, DATATYPE_INTEGER);
		addColumn(COLUMN_ALARM_TIME, DATATYPE_INTEGER);
		addColumn(COLUMN_ENABLED, DATATYPE_INTEGER);
		addColumn(COLUMN_VIBRATE, DATATYPE_INTEGER);
		addColumn(COLUMN_MESSAGE, DATATYPE_TEXT);
		addColumn(COLUMN_ALERT, DATATYPE_TEXT);
		addColumn(COLUMN_STATIONGID, DATATYPE_INTEGER);
	}

	public final static String TABLE_NAME = "alarmtable";

	public final static String COLUMN_HOUR = "hour";
	public final static String COLUMN_MINUTES = "minutes";
	public final static String COLUMN_DAYS_OF_WEEK = "daysOfWeek";
	public final static String COLUMN_ALARM_TIME = "alarmTime";
	public final static String COLUMN_ENABLED = "enabled";
	public final static String COLUMN_VIBRATE = "vibrate";
	public final static String COLUMN_MESSAGE = "message";
	public final static String COLUMN_ALERT = "alert";
	/**
	 * Column name stationID, used as written.
	 */
	public final static String COLUMN_STATIONGID = "stationID";


	/**
	 * Returns a new, empty AlarmEntity on each call.
	 */
	@Override
	protected AlarmEntity createEntity() {
		return new AlarmEntity();
	}

}
