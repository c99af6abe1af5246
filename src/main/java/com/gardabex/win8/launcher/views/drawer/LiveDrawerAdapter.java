/*
 * Fills the drawer with two fixed function tiles, Weather and Gallery, and each tile opens the
 * inherited popup menu on a long press. init clears the old items and turns listener notification
 * off while adding, then turns it back on and notifies once, so listeners see a single change.
 */
package com.gardabex.win8.launcher.views.drawer;

import android.content.Context;
import android.view.View;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.tile.appdrawer.FunctionTile;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;

public class LiveDrawerAdapter extends FunctionDrawerAdapter{
	private static final String TAG = "LiveDrawerAdapter";
	
	public LiveDrawerAdapter(Context context) {
		super(context);
	}

	@Override
	public void init() {
		removeAll();
		setNotificationEnabled(false);
		
		FunctionTile weatherTile = new FunctionTile(getContext(), BasicApplicationTiles.Weather);
		weatherTile.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				boolean result = false;
				
				// Only views that carry a BasicApplicationTiles value open the menu. For any other
				// view the press is not consumed, so returning false lets normal handling
				// continue.
				if (v instanceof IDataViewContainer<?>){
					IDataViewContainer<BasicApplicationTiles> datav = (IDataViewContainer<BasicApplicationTiles>)v;
					LiveDrawerAdapter.this.showPopupMenu(v, datav.getContainer());
					result = true;
				}
				
				return result;
			};
		});
		addItem(weatherTile);
		
		FunctionTile galleryTile = new FunctionTile(getContext(), BasicApplicationTiles.Gallery);
		
		galleryTile.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				boolean result = false;
				
	    		// Initialize the Tracker
	    		AnalyticsManager.initializeAnalyticsTracker(getContext().getApplicationContext());
	    		// The gallery tile sends an analytics event on every long press, before the type
	    		// check, labelled with the tile's container value.
	    		AnalyticsManager.sendEvent("Pin", "Livetile", galleryTile.getContainer().toString(), 0L);
				
				if (v instanceof IDataViewContainer<?>){
					IDataViewContainer<BasicApplicationTiles> datav = (IDataViewContainer<BasicApplicationTiles>)v;
					LiveDrawerAdapter.this.showPopupMenu(v, datav.getContainer());
					result = true;
				}
				
				return result;
			};
		});
		
		addItem(galleryTile);
		
		setNotificationEnabled(true);
		notifyListeners();
	}

	
}
