/*
 * Quick tile for a BasicApplicationTiles value, built on AbstractMetroTileView. Its four
 * constructors pass their arguments straight to the base class, and the overrides take the click
 * action, description, image and search match from the wrapped value.
 */
package com.gardabex.win8.launcher.tile.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gardabex.basic.utils.TextUtils;
import com.gardabex.matrix.drag.IHorizonalDragDropGridView;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;

public class BasicQuickTile extends AbstractMetroTileView<BasicApplicationTiles> {

	public BasicQuickTile(Context context, BasicApplicationTiles info, IHorizonalDragDropGridView parent) {
		super(context, info, parent);
	}

	public BasicQuickTile(Context context, BasicApplicationTiles info, IHorizonalDragDropGridView parentView, int columnCount) {
		super(context, info, parentView, columnCount);
	}

	public BasicQuickTile(Context context, BasicApplicationTiles info, int colCount) {
		super(context, info, colCount);
	}

	public BasicQuickTile(Context context, BasicApplicationTiles info) {
		super(context, info);
	}

	/**
	 * A click runs the value's performPreviousClick with this view's context, the same action the
	 * combined view's image buttons use.
	 */
	@Override
	protected void handleClick(View v) {
		this.data.performPreviousClick(getContext());
	}

	@Override
	protected CharSequence getDescription(BasicApplicationTiles info) {
		return this.data.getDescription();
	}

	/**
	 * The factory and the combined view build this class only when getSymbolImage is not -1, so
	 * the value here is a real resource.
	 */
	@Override
	protected void initImage(BasicApplicationTiles info, ImageView imageView) {
		imageView.setImageResource(info.getSymbolImage());

	}

	/**
	 * For a tile whose string form is Camera, both cam and CAM match, and an empty filter matches
	 * every tile.
	 */
	@Override
	public boolean filter(String filter) {
		// Case-insensitive substring match on the tile's string form. A null filter throws here.
		return (TextUtils.toEmptyNullable(data.toString())).toLowerCase().contains(filter.toLowerCase());
	}
}
