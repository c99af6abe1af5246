package com.gardabex.win8.launcher.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gardabex.basic.network.sqllite.AbstractSQLHelper;

/**
 * Klasse fuer die letztendliche Bearbeitung der Daten
 */
public class MetroSQLHelper extends AbstractSQLHelper<MetroSQLDataSource> {

	public static final String DATABASE_NAME = "metro.db";

	/**
	 * Definition der Datenbank Version
	 * Bei Update um eins erhoehen, sobald sich an der Struktur der Datenbanken etwas aendert
	 */
	private static final int DATABASE_VERSION = 3;

	public MetroSQLHelper(Context context, MetroSQLDataSource datasource) {
		super(context, datasource, DATABASE_NAME, DATABASE_VERSION);
	}

	@Override
	public void create(SQLiteDatabase database) {
		database.execSQL(getDatasource().getTileTable().getCreateStatement());
		database.execSQL(getDatasource().getTileGroupTable().getCreateStatement());
	}

	/**
	 * Any version change drops and recreates both tables, so stored tiles and groups do not
	 * survive an upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// The base upgrade runs first. Both tables are then rebuilt from their current column
		// definitions.
		super.onUpgrade(database, oldVersion, newVersion);
		// Drop entities if version changes
		database.execSQL(getDatasource().getTileTable().getDeleteStatement());
		database.execSQL(getDatasource().getTileTable().getCreateStatement());
		// Drop entities if version changes
		database.execSQL(getDatasource().getTileGroupTable().getDeleteStatement());
		database.execSQL(getDatasource().getTileGroupTable().getCreateStatement());
	}
	
}
