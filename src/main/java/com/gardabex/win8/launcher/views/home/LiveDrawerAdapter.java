/*
 * Fills the drawer with a single Weather function tile. init removes all items while notification
 * is off, adds the tile, then turns notification back on and calls notifyListeners once. A long
 * click on the tile opens the popup menu for its BasicApplicationTiles value.
 */
package com.gardabex.win8.launcher.views.home;

import android.content.Context;
import android.view.View;

import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.tile.appdrawer.FunctionTile;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;
import com.gardabex.win8.launcher.views.drawer.AbstractMainDrawer;

public class LiveDrawerAdapter extends AbstractMainDrawer {

	public LiveDrawerAdapter(Context context) {
		super(context);
	}

	@Override
	public void init() {
		removeAll();
		setNotificationEnabled(false);

		FunctionTile tile = new FunctionTile(getContext(), BasicApplicationTiles.Weather);
		tile.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				boolean result = false;
				// Views that do not implement IDataViewContainer return false, so the long click
				// is left unhandled.
				if (v instanceof IDataViewContainer) {
					IDataViewContainer<BasicApplicationTiles> data = (IDataViewContainer<BasicApplicationTiles>) v;
					showPopupMenu(v, data.getContainer());
					result = true;
				}
				return result;
			}
		});
		addItem(tile);
		setNotificationEnabled(true);
		notifyListeners();
	}
}
