/*
 * Owns the tile table, the group table and the MetroSQLHelper, all created in init(). init() must
 * run before any other method, because both tables start out null. initData() rebuilds a default
 * layout: a "Main" group holding eleven or twelve function tiles on a grid, then an empty "Other"
 * group.
 */
package com.gardabex.win8.launcher.data;

import android.content.Context;
import android.util.Log;

import com.gardabex.basic.network.sqllite.AbstractSQLDataSource;
import com.gardabex.basic.network.sqllite.SQLTableException;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;
import com.gardabex.win8.launcher.utils.IntentUtils;

/**
 * Klasse zur Verteilung von Datenbankanfragen/inhalten
 */
public class MetroSQLDataSource extends AbstractSQLDataSource {

    private static final String TAG = "MetroSQLDataSource";

    private TileSQLTable tileTable;
    private TileGroupSQLTable groupTable;

    public MetroSQLDataSource(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // MetroSQLHelper.create and onUpgrade read both tables back through this data source to
        // build their SQL statements.
        this.databaseHelper = new MetroSQLHelper(context, this);
        tileTable = new TileSQLTable(this);
        groupTable = new TileGroupSQLTable(this);
    }

    public TileSQLTable getTileTable() {
        return this.tileTable;
    }

    public TileGroupSQLTable getTileGroupTable() {
        return this.groupTable;
    }

    /**
     * Reset all data
     */
    public void reset() {
        tileTable.removeAll();
        groupTable.removeAll();
    }

    /**
     * Fill Database with default items
     * @throws SQLTableException
     */
    public void initData() throws SQLTableException {
        // Clearing first means repeated calls replace the defaults instead of adding a second set.
        reset();

        // First group is the main group
        TileGroupEntity group = new TileGroupEntity();
        group.setName("Main");
        // The group returned by addData is kept, so that getGid reads the stored group's ID.
        group = groupTable.addData(group);

        Long gid = group.getGid();

        // First element
        int row = 0;
        // Arguments are size, x, y, colour and index. Per TileEntity's width and height tables,
        // size 1 spans 2x2 cells and size 2 spans 4x2. So x runs 0, 2, 4, 8, and each row starts 2
        // cells below the previous one.
        addEntity(BasicApplicationTiles.Store, gid, 1, 0, row, -286694364, 0);
        addEntity(BasicApplicationTiles.Internet, gid, 1, 2, row, -301942558, 1);
        addEntity(BasicApplicationTiles.Contacts, gid, 2, 4, row, -288143065, 5);
        addEntity(BasicApplicationTiles.Calendar, gid, 2, 8, row, -301954281, 9);

        // Second element
        row = 2;

        addEntity(BasicApplicationTiles.Settings, gid, 1, 0, row, -301941790, 2);

        addEntity(BasicApplicationTiles.Maps, gid, 1, 2, row, -296536657, 3);

        addEntity(BasicApplicationTiles.Message, gid, 2, 4, row, -296602708, 6);

        addEntity(BasicApplicationTiles.Weather, gid, 2, 8, row, -301941021, 10);

        // Third element
        row = 4;

        addEntity(BasicApplicationTiles.Mail, gid, 2, 0, row, -301954025, 4);

        addEntity(BasicApplicationTiles.Filebrowser, gid, 1, 4, row, -300443571, 7);
        addEntity(BasicApplicationTiles.Camera, gid, 1, 6, row, -290711235, 8);

        // Without a phone intent the Phone tile is skipped, leaving index 11 unused and x 8 on row
        // 4 empty.
        if (IntentUtils.phoneIntentAvailable(getContext())) {
            addEntity(BasicApplicationTiles.Phone, gid, 1, 8, row, -291372801, 11);
        }

        // Second group
        TileGroupEntity group2 = new TileGroupEntity();
        group2.setName("Other");
        groupTable.addData(group2);
    }

    /**
     * Every seeded tile is a function tile whose content is the enum constant's name, which
     * TileEntityUtils later matches back. index fills both sequence and smallIndex. If adding one
     * tile fails, the error is logged and seeding continues with the next tile.
     */
    protected void addEntity(BasicApplicationTiles function, long groupID, int size, int x, int y, int color, int index) throws SQLTableException {
        TileEntity entity = new TileEntity();
        entity.setGridX((long) x);
        entity.setGridY((long) y);
        entity.setGroupID(groupID);
        entity.setSize(size);
        entity.setSequence((long) index);
        entity.setSmallIndex((long) index);
        entity.setStatus("A");
        entity.setTType((long) TileEntity.TYPE_FUNCTION);
        entity.setTContent(function.name());
        entity.setBackground(color + "");
        try {
            tileTable.addData(entity);
        } catch (Throwable t) {
            Log.e(TAG, "Error adding Tile", t);
        }
    }

}
