/*
 * Chooses the quick-tile view for a BasicApplicationTiles value. createTile calls the
 * four-argument addBasicTile, which returns null for Weather and Filebrowser, a BasicQuickTile
 * when the value has a symbol image, and otherwise a QuickTileImageView bound to the grid. A
 * second addBasicTile overload wraps two values in a QuickTileCombinedTileView.
 */
package com.gardabex.win8.launcher.tiles;

import android.content.Context;

import com.gardabex.matrix.drag.HorizontalDragDropGridView;
import com.gardabex.matrix.drag.HorizontalGridAdapter;
import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.tile.home.BasicQuickTile;

public class QuickTileViewFactory {

	/**
	 * Callers get null for Weather and Filebrowser and must check for it before using the result.
	 */
	public static IDataViewContainer<BasicApplicationTiles> createTile(HorizontalDragDropGridView categoryAppGridView, HorizontalGridAdapter adapter,
			final BasicApplicationTiles tile, TileEntity tileEntity) {
		IDataViewContainer<BasicApplicationTiles> view = null;

		view = addBasicTile(categoryAppGridView, adapter, tile, tileEntity);

		return view;
	}

	private static IDataViewContainer<BasicApplicationTiles> addBasicTile(HorizontalDragDropGridView quickAppGridView, HorizontalGridAdapter quickAppAdapter,
			final BasicApplicationTiles tile, TileEntity tileEntity) {
		IDataViewContainer<BasicApplicationTiles> view = null;
		final Context context = quickAppGridView.getContext();

		// These two values are checked first, so they yield null even when they have a symbol
		// image.
		if (tile.equals(BasicApplicationTiles.Weather)) {
			// no quick tile is created for this type
		} else if (tile.equals(BasicApplicationTiles.Filebrowser)) {
			// no quick tile is created for this type
		} else {
			// -1 marks a value without a symbol image; only those values get a QuickTileImageView
			// tied to the grid.
			if (tile.getSymbolImage() != -1) {
				// Vector image
				view = new BasicQuickTile(context, tile);
			} else {
				view = new QuickTileImageView(context, tile, quickAppGridView);
			}
		}
		return view;
	}

	private static IDataViewContainer<BasicApplicationTiles> addBasicTile(HorizontalDragDropGridView quickAppGridView, HorizontalGridAdapter adapter,
			final BasicApplicationTiles left, final BasicApplicationTiles right) {
		// The combined view takes the grid's context, and its container is the left value.
		final Context context =
				quickAppGridView.getContext();
		IDataViewContainer<BasicApplicationTiles> view = new QuickTileCombinedTileView(context, quickAppGridView, adapter, left, right);
		return view;
	}
}
