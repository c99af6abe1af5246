/*
 * Describes the alarm table to the generic table base type: its name, its nine columns with their
 * SQL types, and a factory for empty AlarmEntity objects.
 */
package com.gardabex.basic.alarm;

import com.gardabex.basic.network.mysql.AbstractSQLTable;

public class AlarmSQLTable extends AbstractSQLTable<AlarmEntity,AlarmSQLDataSource>{

	public static final String TABLE_NAME = "alarmtable";


	// Alarm ----------------------------------

	public static final String COLUMN_HOUR = "hour";

	public static final String COLUMN_MINUTES = "minutes";

	public static final String COLUMN_DAYSOFWEEK = "daysOfWeek";

	public static final String COLUMN_ALARMTIME = "alarmTime";

	public static final String COLUMN_ENABLED = "enabled";

	public static final String COLUMN_VIBRATE = "vibrate";

	public static final String COLUMN_MESSAGE = "message";

	public static final String COLUMN_ALERT = "alert";
	
	public static final String COLUMN_STATIONGID = "stationID";

	/**
	 * Columns are registered once, here, in the order of these addColumn calls; the data source's
	 * init builds this table right after its helper.
	 */
	protected AlarmSQLTable(AlarmSQLDataSource datasource) {
		super(datasource, TABLE_NAME);
		addColumn(COLUMN_HOUR, DATATYPE_INTEGER);
		addColumn(COLUMN_MINUTES,DATATYPE_INTEGER);
		addColumn(COLUMN_DAYSOFWEEK,DATATYPE_INTEGER);
		addColumn(COLUMN_ALARMTIME,DATATYPE_INTEGER);
		// SQLite has no boolean type, so the enabled and vibrate flags are stored as INTEGER
		// columns.
		addColumn(COLUMN_ENABLED,DATATYPE_INTEGER);
		addColumn(COLUMN_VIBRATE,DATATYPE_INTEGER);
		addColumn(COLUMN_MESSAGE,DATATYPE_TEXT);
		addColumn(COLUMN_ALERT,DATATYPE_TEXT);
		addColumn(COLUMN_STATIONGID,DATATYPE_INTEGER);
	}

	@Override
	protected AlarmEntity createEntity() {
		return new AlarmEntity();
	}
}
