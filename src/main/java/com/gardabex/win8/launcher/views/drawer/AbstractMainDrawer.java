/*
 * Base class for the drawer's grid adapters, each of which fills the grid with one kind of tile.
 * The constructor takes the image fetcher from the hosting activity and subscribes to the drawer
 * sort property. When the sort changes, init() runs again so a subclass can rebuild its items in
 * the new order. Subclasses override init() to fill the grid and showPopupMenu() to handle the
 * long-press menu of one item.
 */
package com.gardabex.win8.launcher.views.drawer;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.gardabex.basic.gui.image.ImageFetcher;
import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.matrix.drag.GridListViewAdapter;
import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

public abstract class AbstractMainDrawer<E> extends GridListViewAdapter {


    public static final int CATEGORY_APPS = 0;
    public static final int CATEGORY_FUNCTIONS = 2;
    public static final int CATEGORY_WIDGET = 1;
    public static final int CATEGORY_LIVE = 3;
    public static final int CATEGORY_CONTACTS = 4;
    public static final int CATEGORY_SETTINGS = 5;
    public static final int CATEGORY_FILES = 6;
    public static final int CATEGORY_COUNT = 7;
    private static final String TAG = "MainAppAdapter";

    protected ImageFetcher mImageFetcher;
    protected IObjectChangeListener listener;

    /**
     * The context must be a MetroHomeActivity; any other context makes the cast below throw
     * ClassCastException.
     */
    public AbstractMainDrawer(Context context) {
        super(context);

        MetroHomeActivity metrocontext = (MetroHomeActivity) getContext();
        setImageFetcher(metrocontext.getImageFetcher());

        // The listener is kept in a field so the owning grid view can remove it and add it again
        // on detach and attach.
        listener = new IObjectChangeListener() {
            @Override
            public void onChange(ObjectChangeEvent event) {
                Log.d(TAG, "Sort changed");
                init();
            }
        };
        RuntimeProperty.DRAWER_SORT.addListener(listener);

    }

    @Override
    public int columnCount() {
        return -1;
    }

    @Override
    public int rowCount() {
        return -1;
    }




    @Override
    public void notifyListeners() {
        super.notifyListeners();
    }


    protected void showPopupMenu(View v, E container) {
        Log.d(TAG, "popup not implemented");
    }

    protected void init() {
    }

    public void setImageFetcher(ImageFetcher mImageFetcher) {
        this.mImageFetcher = mImageFetcher;

    }
}
