/*
 * Defines the "grouptable" table with a text name column and an integer locked column. It also
 * gives the base table a blank TileGroupEntity whenever the base needs a new entity instance.
 */
package com.gardabex.win8.launcher.data;

import com.gardabex.basic.network.sqllite.AbstractSQLTable;

public class TileGroupSQLTable extends AbstractSQLTable<TileGroupEntity, MetroSQLDataSource> {

    public static final String TABLE_NAME = "grouptable";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_LOCKED = "locked";

    protected TileGroupSQLTable(MetroSQLDataSource datasource) {
        super(datasource, TABLE_NAME);
        addColumn(COLUMN_NAME, DATATYPE_TEXT);
        addColumn(COLUMN_LOCKED, DATATYPE_INTEGER);
    }

    @Override
    protected TileGroupEntity createEntity() {
        return new TileGroupEntity();
    }

}
