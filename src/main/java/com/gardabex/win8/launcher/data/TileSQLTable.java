/*
 * Defines the "tiletable" schema for TileEntity rows. Its add, update and remove overrides write a
 * debug log line, then delegate to the base table unchanged. getTilesByGroupID reads one group's
 * tiles and turns a query failure into an empty list, so callers never get null. The two-argument
 * constructor lets a subclass such as DesktopSQLTable register these columns under a name it
 * passes in.
 */
package com.gardabex.win8.launcher.data;

import android.util.Log;

import com.gardabex.basic.network.sqllite.AbstractSQLTable;
import com.gardabex.basic.network.sqllite.SQLTableException;

import java.util.Collections;
import java.util.List;

public class TileSQLTable extends AbstractSQLTable<TileEntity, MetroSQLDataSource> {

    /**
     * DesktopSQLTable inherits this name as well.
     */
    public static final String TABLE_NAME = "tiletable";

    // Position im Raster
    public static final String COLUMN_GRIDX = "gridX";
    public static final String COLUMN_GRIDY = "gridY";
    // Breite und Hoehe
    public static final String COLUMN_HEIGHT = "height";
    public static final String COLUMN_WIDTH = "width";

    public static final String COLUMN_SIZE = "size";
    // Gruppierung
    public static final String COLUMN_GROUPID = "groupID";
    // Typ der Kachel
    public static final String COLUMN_TILETYPE = "tType";
    // Inhalt
    public static final String COLUMN_TILECONTENT = "tContent";
    // Zusatzfeld
    public static final String COLUMN_ADDITIONAL_TEXT = "addtxt";
    // Bilder
    public static final String COLUMN_BACKGROUND = "background";
    public static final String COLUMN_ICON = "icon";

    // Sequence
    public static final String COLUMN_SEQUENCE = "sequence";
    // Sequence der kleinen Ansicht
    public static final String COLUMN_SMALL_INDEX = "smallIndex";

    private static final String TAG = "TileSQLTable";

    /**
     * Uses the default table name; MetroSQLDataSource.init builds the tile table this way.
     */
    protected TileSQLTable(MetroSQLDataSource datasource) {
        this(datasource, TABLE_NAME);
    }

    protected TileSQLTable(MetroSQLDataSource datasource, String name) {
        super(datasource, name);
        addColumn(COLUMN_GRIDX, DATATYPE_INTEGER);
        addColumn(COLUMN_GRIDY, DATATYPE_INTEGER);
        addColumn(COLUMN_HEIGHT, DATATYPE_INTEGER);
        addColumn(COLUMN_WIDTH, DATATYPE_INTEGER);
        addColumn(COLUMN_SIZE, DATATYPE_INTEGER);
        addColumn(COLUMN_GROUPID, DATATYPE_INTEGER_NOT_NULL);
        addColumn(COLUMN_TILETYPE, DATATYPE_INTEGER);// Typ der Kachel => Art des Inhaltes
        addColumn(COLUMN_TILECONTENT, DATATYPE_TEXT);
        addColumn(COLUMN_ADDITIONAL_TEXT, DATATYPE_TEXT);
        addColumn(COLUMN_BACKGROUND, DATATYPE_TEXT);
        addColumn(COLUMN_ICON, DATATYPE_TEXT);
        addColumn(COLUMN_SEQUENCE, DATATYPE_INTEGER);
        addColumn(COLUMN_SMALL_INDEX, DATATYPE_INTEGER);
    }

    @Override
    public int updateData(TileEntity data) {
        Log.d(TAG, "updateData");
        return super.updateData(data);
    }

    @Override
    public void removeData(TileEntity data) {
        Log.d(TAG, "removeData");
        super.removeData(data);
    }

    @Override
    public TileEntity addData(TileEntity data) throws SQLTableException {
        Log.d(TAG, "addData");
        return super.addData(data);
    }

    @Override
    protected TileEntity createEntity() {
        return new TileEntity();
    }

    /**
     * Returns all tiles filtered by GroupID
     */
    public List<TileEntity> getTilesByGroupID(long groupID) {
        List<TileEntity> list;

        try {
            // Filters on groupID and passes COLUMN_SEQUENCE, the column that setSequence fills, as
            // the third argument.
            list = this.getDatasByValues(COLUMN_GROUPID, groupID, COLUMN_SEQUENCE);
        } catch (SQLTableException e) {
            e.printStackTrace();
            // Collections.emptyList is immutable, so callers must copy the result before adding
            // tiles to it.
            list = Collections.emptyList();
        }

        return list;
    }

}
