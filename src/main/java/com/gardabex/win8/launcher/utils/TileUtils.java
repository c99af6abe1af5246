/*
 * Saves a widget-to-tile mapping in the default shared preferences, picks an app icon with the
 * launcher theme tried first, and builds a new tile for the last active tile group. createNewTile
 * reads groups and tiles from the application's SQL data source and adds a new group when the last
 * one is full. It then places the group's tiles on a grid to find a free cell for the new tile. It
 * does not write the new tile to the tile table.
 */
package com.gardabex.win8.launcher.utils;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.gardabex.basic.network.sqllite.SQLTableException;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.data.MetroSQLDataSource;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileGroupEntity;
import com.gardabex.win8.launcher.data.TileGroupSQLTable;
import com.gardabex.win8.launcher.data.TileSQLTable;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.theme.AbstractTheme;
import com.gardabex.win8.launcher.views.drawer.TileEntityStorageHelper;

import java.util.List;

public class TileUtils {

    public static void writePackage(Context context, int index, AppWidgetProviderInfo appWidgetProviderInfo, int appWidgetId) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor ed = mPrefs.edit();
        // The key is TILE_PREFIX plus the index and the value is WIDGET_PREFIX plus the widget id,
        // so a later call for the same index replaces the earlier mapping.
        ed.putString(RuntimeProperty.TILE_PREFIX + index, RuntimeProperty.WIDGET_PREFIX + appWidgetId);
        ed.commit();
    }

    public static Drawable getDrawable(Context context, ResolveInfo info) {
        Drawable d = null;

        // The context must be an Activity whose application is a MetroLauncherApplication, or this
        // cast throws.
        MetroLauncherApplication app = (MetroLauncherApplication) ((Activity) context).getApplication();
        // Try to get a themed drawable
        AbstractTheme theme = app.getLauncherTheme();

        if (theme != null) {
            int density = context.getResources().getDisplayMetrics().densityDpi;
            int drawableId = theme.getDrawableId(info, density);
            d = theme.getDrawable(drawableId, density);

        }
        // The activity's own icon is used when there is no theme or the theme gives no drawable.
        if (d == null) {
            d = info.activityInfo.loadIcon(context.getPackageManager());
        }
        return d;
    }

    public static TileEntity createNewTile(Context context) throws SQLTableException {
        MetroLauncherApplication application = (MetroLauncherApplication) context.getApplicationContext();
        MetroSQLDataSource datasource = application.getDatasource();

        TileGroupSQLTable groupTable = datasource.getTileGroupTable();
        TileSQLTable tileTable = datasource.getTileTable();


        List<TileGroupEntity> groups = groupTable.getAllActiveData();
        // This takes the last element of the active groups list, so an empty list makes this
        // throw.
        TileGroupEntity targetGroup = groups.get(groups.size() - 1);
        Long groupID = targetGroup.getGid();


        List<TileEntity> tiles = tileTable.getDatasByValues(TileSQLTable.COLUMN_GROUPID, groupID);
        // A group counts as full at 10 or more tiles. The new group is saved with an empty name,
        // and its tiles are read again by the new group id.
        if (tiles.size() > 9) {
            // Last group is full, continue in a new one
            TileGroupEntity newGroup = new TileGroupEntity();
            newGroup.setName("");
            TileGroupEntity dataWithKeys = groupTable.addData(newGroup);
            groupID = dataWithKeys.getGid();

            tiles = tileTable.getDatasByValues(TileSQLTable.COLUMN_GROUPID, groupID);
        }

        TileEntity[][] tileGrid = new TileEntity[10][8];
        TileEntityStorageHelper storageHelper = new TileEntityStorageHelper(tileGrid);
        storageHelper.setCanExtend(true);

        // Each existing tile is placed at its stored grid position before a free cell is searched.
        for (TileEntity te : tiles)
            storageHelper.applyContainer(te, te.getGridX().intValue(), te.getGridY().intValue());


        TileEntity newTile = new TileEntity();
        newTile.setGroupID(groupID);
        newTile.setSize(1);
        newTile.setStatus("A");
        // The sequence is the group's tile count, so a group with 3 tiles gives sequence 3.
        newTile.setSequence((long) tiles.size());
        final List<Integer> colors = application.getColors();
        // Index runs from 0 to size-1. For example, 5 colors gives 0 to 4.
        int colorIndex = (int) (Math.random()*colors.size());
        int newColor = colors.get(colorIndex);
        newTile.setBackground(String.valueOf(newColor));

        Point freeCell = storageHelper.findNextFree(newTile);
        // When no cell is free, the user sees a toast, but the tile is still returned with no grid
        // position set.
        if (freeCell != null) {
            newTile.setGridX((long) freeCell.x);
            newTile.setGridY((long) freeCell.y);
        } else {
            Toast.makeText(context, "Could not pin application", Toast.LENGTH_SHORT).show();
        }

        return newTile;
    }

}
