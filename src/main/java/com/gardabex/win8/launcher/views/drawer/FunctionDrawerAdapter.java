/*
 * Fills the drawer grid with one tile per BasicApplicationTiles value except Desktop and Weather,
 * in declaration order or reversed when the drawer sort is descending. A long press on a tile
 * opens a menu whose pin entry stores a function tile named after the enum constant and then
 * broadcasts a home update.
 */
package com.gardabex.win8.launcher.views.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.MetroSQLDataSource;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileSQLTable;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.appdrawer.FunctionTile;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;
import com.gardabex.win8.launcher.utils.TileUtils;
import com.gardabex.win8.launcher.views.general.AppDrawerSortView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FunctionDrawerAdapter extends AbstractMainDrawer<BasicApplicationTiles> {

    private static final String TAG = "FunctionDrawerAdapter";

    public FunctionDrawerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void init() {

        // Items are cleared first because init also runs on each drawer sort change.
        removeAll();

        setNotificationEnabled(false);

        BasicApplicationTiles[] values = BasicApplicationTiles.values();

        // Arrays.asList returns a fixed-size list whose remove throws
        // UnsupportedOperationException, so the values are copied into an ArrayList first.
        List<BasicApplicationTiles> list = new ArrayList<BasicApplicationTiles>(Arrays.asList(values));

        // remove desktop; weather is skipped below
        list.remove(BasicApplicationTiles.Desktop);

        // reverse?
        if (RuntimeProperty.DRAWER_SORT.get().getInt() == AppDrawerSortView.SORT_DESCENDING) {
            // This reverses only the local copy, so the last declared constant comes first while
            // the array from values() is not affected.
            Collections.reverse(list);
        }


        for (BasicApplicationTiles tile : list) {
            // Weather is filtered out here rather than removed from the list, so it is skipped in
            // both sort orders.
            if (!tile.equals(BasicApplicationTiles.Weather)) {

                FunctionTile container = new FunctionTile(getContext(), tile);


                // The long-press listener is set on the FunctionTile itself, not on a getView()
                // result as in the other adapters. The pressed view must be an IDataViewContainer
                // to open the menu, and returning true consumes the press.
                container.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        if (view instanceof IDataViewContainer) {
                            IDataViewContainer<BasicApplicationTiles> con = (IDataViewContainer<BasicApplicationTiles>) view;
                            showPopupMenu(view, con.getContainer());

                            return true;
                        } else {
                            return false;
                        }

                    }
                });

                addItem(container);
            }
        }


        setNotificationEnabled(true);
        notifyListeners();
    }


    @Override
    protected void showPopupMenu(View v, final BasicApplicationTiles info) {

        PopupMenu menu = new PopupMenu(getContext(), v);
        MenuInflater in = menu.getMenuInflater();
        in.inflate(R.menu.function_drawer_popupmenu, menu.getMenu());

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                boolean processed = false;

                if (menuItem.getItemId() == R.id.mainapp_popup_hide) {
                    processed = true;
                    Toast.makeText(getContext(), "Sorry, not yet completely integrated", Toast.LENGTH_LONG).show();
                } else if (menuItem.getItemId() == R.id.mainapp_popup_add) {
                    processed = performPopupAdd(info);
                }

                return processed;
            }
        });
        menu.show();


    }


    /**
     * Pins the function. Both the analytics event and the stored tile use the constant's name(),
     * with tile type function, so that name is what identifies the function in the tile table.
     */
    private boolean performPopupAdd(BasicApplicationTiles function) {

        AnalyticsManager.initializeAnalyticsTracker(getContext().getApplicationContext());

        AnalyticsManager.sendEvent("Pin", "Function", function.name(), 0l);

        // add shortcut
        try {
            Activity activity = (Activity) context;
            MetroLauncherApplication application = (MetroLauncherApplication) activity.getApplication();
            MetroSQLDataSource datasource = application.getDatasource();
            TileSQLTable table = datasource.getTileTable();


            TileEntity tile = TileUtils.createNewTile(getContext());

            tile.setTType((long) TileEntity.TYPE_FUNCTION);
            tile.setTContent(function.name());
            table.addData(tile);


        } catch (Throwable t) {
            Log.e(FunctionDrawerAdapter.TAG, "Error adding Tile", t);
            Toast.makeText(context, "Error adding Tile. Please contact developer", Toast.LENGTH_SHORT).show();
        }


        // send update message
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.gardabex.win8.home.update");
        getContext().sendBroadcast(updateIntent);
        return true;
    }

}
