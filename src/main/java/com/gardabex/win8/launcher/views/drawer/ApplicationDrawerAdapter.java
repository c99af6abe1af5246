/*
 * Fills the app drawer grid with one tile per application reported by the launcher application
 * object, in that order or reversed when the drawer sort is descending. Each tile's click first
 * passes a check that sends non-pro users with an active search filter to the premium offer. A
 * long press opens a menu to hide, uninstall, pin or inspect the app. Pinning writes a new app
 * tile row to the tile table and broadcasts a home update.
 */
package com.gardabex.win8.launcher.views.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.gui.image.ImageFetcher;
import com.gardabex.basic.gui.utils.ApplicationUtils;
import com.gardabex.basic.gui.utils.VersionUtils;
import com.gardabex.basic.utils.TextUtils;
import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.MetroSQLDataSource;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileSQLTable;
import com.gardabex.win8.launcher.license.WinVersionUtils;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.appdrawer.AppDrawerApplicationTile;
import com.gardabex.win8.launcher.utils.TileUtils;
import com.gardabex.win8.launcher.views.general.AppDrawerSortView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationDrawerAdapter extends AbstractMainDrawer<ResolveInfo> {

    private static final String TAG = "ApplicationDrawerAdapter";

    public ApplicationDrawerAdapter(Context context) {
        super(context);
    }

    /**
     * Rebuilds the items from scratch. It runs once right after construction and again on each
     * drawer sort change, through the base class listener.
     */
    @Override
    protected void init() {

        removeAll();

        // Notifications stay off while the items are rebuilt and are switched back on before the
        // single notifyListeners() call at the end.
        setNotificationEnabled(false);

        // add all activities from main
        MetroLauncherApplication app = (MetroLauncherApplication) ((Activity) getContext()).getApplication();
        List<ResolveInfo> applist = app.getAllApplications();

        // reverse?
        if (RuntimeProperty.DRAWER_SORT.get().getInt() == AppDrawerSortView.SORT_DESCENDING) {
            // The list is copied before reversing, so the list returned by the application object
            // keeps its order. In ascending mode that list is used as it is.
            applist = new ArrayList<ResolveInfo>(applist);
            Collections.reverse(applist);
        }

        for (final ResolveInfo info : applist) {

            final AppDrawerApplicationTile infoView = new AppDrawerApplicationTile(getContext(), info);
            infoView.setImageFetcher(mImageFetcher);
            infoView.init();

            infoView.getOnClickListener();

            infoView.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In the free version, tapping an app while search text is entered shows the
                    // premium offer instead of launching it. With an empty or null filter, or in
                    // the pro version, the tile's own click listener runs.
                    if (!WinVersionUtils.isProVersion(getContext())) {

                        // check if filter
                        if (!TextUtils.isEmptyNullable(RuntimeProperty.FILTER_SEARCH_CRITERIA.getString())) {
                            VersionUtils.showBuyPremium((Activity) getContext());
                            return;
                        }
                    }

                    infoView.getOnClickListener().onClick(view);


                }
            });


            infoView.getView().setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {

                    // Only a view that carries its ResolveInfo can open the menu. Returning true
                    // consumes the long press, so no click follows it.
                    if (view instanceof IDataViewContainer) {
                        IDataViewContainer<ResolveInfo> con = (IDataViewContainer<ResolveInfo>) view;
                        showPopupMenu(view, con.getContainer());

                        return true;
                    } else {
                        return false;
                    }

                }
            });

            addItem(infoView);
        }

        setNotificationEnabled(true);
        notifyListeners();


    }

    @Override
    protected void showPopupMenu(View v, final ResolveInfo info) {

        PopupMenu menu = new PopupMenu(getContext(), v);
        MenuInflater in = menu.getMenuInflater();
        in.inflate(R.menu.mainapp_popupmenu, menu.getMenu());

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // This stays false for any menu item not handled below, so the menu reports that
                // item as unhandled.
                boolean processed = false;

                if (menuItem.getItemId() == R.id.mainapp_popup_hide) {
                    processed = true;
                    Toast.makeText(getContext(), "Sorry, not yet completely integrated", Toast.LENGTH_LONG).show();
                } else if (menuItem.getItemId() == R.id.mainapp_popup_remove) {
                    processed = true;

                    String pName = info.activityInfo.applicationInfo.packageName;

                    // ACTION_DELETE with a package: URI asks the system to uninstall that package,
                    // normally after the user confirms.
                    Uri packageURI = Uri.parse("package:" + pName);
                    Intent uninstallIntent =
                            new Intent(Intent.ACTION_DELETE, packageURI);
                    getContext().startActivity(uninstallIntent);

                    // send init message
                    Intent updateDrawerIntent = new Intent();
                    // startActivity returns at once, so this drawer update broadcast goes out
                    // before the user has confirmed and before the uninstall has happened.
                    updateDrawerIntent.setAction("com.gardabex.win8.drawer.update");
                    getContext().sendBroadcast(updateDrawerIntent);


                } else if (menuItem.getItemId() == R.id.mainapp_popup_add) {
                    processed = performPopupAdd(info);
                } else if (menuItem.getItemId() == R.id.mainapp_popup_info) {
                    processed = true;

                    ApplicationUtils.showInfo(getContext(), info);
                }

                return processed;
            }
        });
        menu.show();


    }

    /**
     * Pins the app to the start screen. It records an analytics event labelled with the package
     * name, then stores a new tile of type app whose content is that package name.
     */
    private boolean performPopupAdd(ResolveInfo info) {

        AnalyticsManager.initializeAnalyticsTracker(getContext().getApplicationContext());

        String packageName = info.activityInfo.packageName;
        AnalyticsManager.sendEvent("Pin", "App", packageName, 0l);

        // add shortcut
        Activity activity = (Activity) context;
        MetroLauncherApplication application = (MetroLauncherApplication) activity.getApplication();
        // Any failure while creating or storing the tile is logged and shown as a toast. The home
        // update broadcast is still sent, and the method returns true in every case.
        try {
            MetroSQLDataSource datasource = application.getDatasource();
            TileSQLTable table = datasource.getTileTable();


            TileEntity tile = TileUtils.createNewTile(getContext());

            tile.setTType((long) TileEntity.TYPE_APP);
            tile.setTContent(info.activityInfo.packageName);
            table.addData(tile);


        } catch (Throwable t) {
            Log.e(ApplicationDrawerAdapter.TAG, "Error adding Tile", t);
            Toast.makeText(context, "Error adding Tile. Please contact developer", Toast.LENGTH_SHORT).show();
        }


        // send update message
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.gardabex.win8.home.update");
        getContext().sendBroadcast(updateIntent);
        return true;
    }


}
