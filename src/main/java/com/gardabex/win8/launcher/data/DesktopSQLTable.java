/*
 * Registers the same thirteen tile columns as TileSQLTable, in the same order, for a table built
 * through the superclass constructor that takes a name.
 */
package com.gardabex.win8.launcher.data;

/**
 * Klasse zur Desktop-(Tile)-DB-Verwaltung
 */
public class DesktopSQLTable extends TileSQLTable {

	private static final String TAG = "DesktopSQLTable";

	protected DesktopSQLTable(MetroSQLDataSource datasource) {
		// TABLE_NAME is inherited from TileSQLTable, so this table is also named "tiletable".
		super(datasource, TABLE_NAME);
		addColumn(COLUMN_GRIDX, DATATYPE_INTEGER);
		addColumn(COLUMN_GRIDY, DATATYPE_INTEGER);
		addColumn(COLUMN_HEIGHT, DATATYPE_INTEGER);
		addColumn(COLUMN_WIDTH, DATATYPE_INTEGER);
		addColumn(COLUMN_SIZE, DATATYPE_INTEGER);
		// groupID is the only column declared NOT NULL.
		addColumn(COLUMN_GROUPID, DATATYPE_INTEGER_NOT_NULL);
		addColumn(COLUMN_TILETYPE, DATATYPE_INTEGER);// Typ der Kachel => Art
														// des Inhaltes
		addColumn(COLUMN_TILECONTENT, DATATYPE_TEXT);
		addColumn(COLUMN_ADDITIONAL_TEXT, DATATYPE_TEXT);
		addColumn(COLUMN_BACKGROUND, DATATYPE_TEXT);
		addColumn(COLUMN_ICON, DATATYPE_TEXT);
		addColumn(COLUMN_SEQUENCE, DATATYPE_INTEGER);
		addColumn(COLUMN_SMALL_INDEX, DATATYPE_INTEGER);
	}

}
