/*
 * Tile that hosts an Android app widget whose id is stored as text in the entity's content field.
 * createView resolves the widget's provider info, builds a host view through the activity's
 * AppWidgetHost, inflates the tile layout into this tile and adds the host view filling it. The
 * host view and provider info are kept in fields that the getters expose.
 */
package com.gardabex.win8.launcher.tile.home;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gardabex.win8.launcher.MetroActivity;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileEntity;

public class WidgetTile extends TileEntityTile {

    protected AppWidgetHostView hostView;
    protected AppWidgetProviderInfo providerInfo;

    public WidgetTile(Context context, TileEntity data) {
        super(context, data);
    }


    @Override
    protected View createView() {
        String widgetID = data.getTContent();

        // The content must be a decimal integer; otherwise Integer.valueOf throws
        // NumberFormatException and no view is built.
        int appWidgetId = Integer.valueOf(widgetID);

        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(getContext());
        // The activity's host is the one listening for widget updates.
        AppWidgetHost appWidgetHost = ((MetroActivity) getContext()).getAppWidgetHost();
        providerInfo = appWidgetManager
                .getAppWidgetInfo(appWidgetId);
        hostView = appWidgetHost.createView(getContext(),
                appWidgetId, providerInfo);
        hostView.setAppWidget(appWidgetId, providerInfo);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated into this tile, so tileView is the tile itself, and the host view is added
        // after the layout's own children.
        ViewGroup tileView = (ViewGroup) inflater.inflate(
                R.layout.view_metro_widget, this);

        hostView.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        tileView.addView(hostView);

        return tileView;
    }


    public AppWidgetHostView getHostView() {
        return hostView;
    }


    public AppWidgetProviderInfo getProviderInfo() {
        return providerInfo;
    }
}
