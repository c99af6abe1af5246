/*
 * Adapter for one tile group's grid, fixed at 12 columns by 8 rows. Every item added through
 * addItem is stamped with the group's id and written to the tile table at once, so setTileGroup
 * has to be called first.
 */
package com.gardabex.win8.launcher.views.home;

import android.app.Activity;
import android.content.Context;

import com.gardabex.matrix.data.IMetroViewContainer;
import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.matrix.grid.MetroGridViewAdapter;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.data.MetroSQLDataSource;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileGroupEntity;
import com.gardabex.win8.launcher.data.TileSQLTable;
import com.gardabex.win8.launcher.tile.home.TileEntityTile;

public class CategoryAppGridAdapter extends MetroGridViewAdapter {
    private TileGroupEntity tileGroup;

    public CategoryAppGridAdapter(Context context) {
        super(context);
    }

    public void setTileGroup(TileGroupEntity tileGroup) {
        this.tileGroup = tileGroup;
    }

    public int columnCount() {
        return 12;
    }

    public int rowCount() {
        return 8;
    }

    protected void notifyListeners() {
    }

    public void deleteItem(IDataViewContainer dataContainer) {
    }

    @Override
    public void addItem(IMetroViewContainer item) {
        super.addItem(item);
        TileEntityTile tet = (TileEntityTile) item;
        TileEntity te = tet.getContainer();
        te.setGroupID(tileGroup.getGid());


        MetroLauncherApplication application = (MetroLauncherApplication) ((Activity) getContext()).getApplication();
        MetroSQLDataSource datasource = application.getDatasource();
        TileSQLTable table = datasource.getTileTable();
        table.updateData(te);
    }

    @Override
    public void removeItem(IMetroViewContainer item) {
        super.removeItem(item);
    }

}
