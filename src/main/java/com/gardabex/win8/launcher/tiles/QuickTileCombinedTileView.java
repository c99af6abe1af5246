/*
 * Shows two quick-tile values side by side in one container. The constructor stores both values
 * and the grid, then initView inflates a two-part layout and calls configureDoubleTile once for
 * each half. Each half gets a BasicQuickTile when its value has a symbol image, a FilebrowserTile
 * for the file browser value, and otherwise a full-size ImageButton whose click runs the value's
 * performPreviousClick. Long clicks on the children and on the whole layout reach the grid only
 * while HOME_DRAG_LOCKED is false.
 */
package com.gardabex.win8.launcher.tiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gardabex.matrix.data.DataViewContainer;
import com.gardabex.matrix.drag.HorizontalDragDropGridView;
import com.gardabex.matrix.drag.HorizontalGridAdapter;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.home.BasicQuickTile;
import com.gardabex.win8.launcher.tile.home.FilebrowserTile;

public class QuickTileCombinedTileView extends DataViewContainer<BasicApplicationTiles> {

	private final BasicApplicationTiles left;
	private final BasicApplicationTiles right;
	private final HorizontalDragDropGridView quickAppGridView;
	private final Context context;
	private ViewGroup view;

	public QuickTileCombinedTileView(Context context, HorizontalDragDropGridView quickAppGridView, HorizontalGridAdapter adapter, BasicApplicationTiles left,
			BasicApplicationTiles right) {
		super(context);
		this.context = context;
		this.quickAppGridView = quickAppGridView;
		this.left = left;
		this.right = right;
		// initView must run after the fields are assigned, because configureDoubleTile reads
		// context and quickAppGridView.
		initView();
	}

	/**
	 * Only the left value identifies this container; the right value is never reported.
	 */
	@Override
	public BasicApplicationTiles getContainer() {
		return left;
	}

	/**
	 * The checks run in order with the symbol image first, so a Filebrowser value with a symbol
	 * image gets a BasicQuickTile, not a FilebrowserTile.
	 */
	private void configureDoubleTile(final HorizontalDragDropGridView quickAppGridView, final BasicApplicationTiles tile, ViewGroup parentView) {
		final View tileView;

		if (tile.getSymbolImage() != -1) {
			tileView = new BasicQuickTile(this.context, tile);
		} else {
			if (tile.equals(BasicApplicationTiles.Filebrowser)) {
				tileView = new FilebrowserTile(this.context, null);
			} else {
				ImageButton imageButton = new ImageButton(this.context);
				imageButton.setImageResource(tile.getImageSource());

				imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
				imageButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						tile.performPreviousClick(QuickTileCombinedTileView.this.context);
					}
				});
				imageButton.setOnLongClickListener(new OnLongClickListener() {
					public boolean onLongClick(View v) {
						if (RuntimeProperty.HOME_DRAG_LOCKED.getBoolean()) {
							return false;
						} else {
							return quickAppGridView.onLongClick(quickAppGridView);
						}
					}
				});

				// The button fills its half with no margin or padding, and FIT_XY stretches the
				// image to that exact size.
				MarginLayoutParams marginParams = new MarginLayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				marginParams.setMargins(0, 0, 0, 0);
				imageButton.setLayoutParams(marginParams);
				imageButton.setPadding(0, 0, 0, 0);

				tileView = imageButton;
			}
		}
		// This replaces any long-click listener set above, so it checks the lock itself. The grid
		// view gets the long click directly for all three kinds.
		tileView.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				return !RuntimeProperty.HOME_DRAG_LOCKED.getBoolean() && quickAppGridView.onLongClick(v);
			}
		});
		parentView.addView(tileView);
	}

	@Override
	public View initView() {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as root, the inflated layout is attached to this container and the returned
		// view is the container itself.
		View view = inflater.inflate(R.layout.basic_combined_tile_view, this);

		ViewGroup leftView = (ViewGroup) view.findViewById(R.id.combined_tile_left);
		ViewGroup rightView = (ViewGroup) view.findViewById(R.id.combined_tile_right);

		// The right value goes into the left half and the left value into the right half.
		configureDoubleTile(this.quickAppGridView, this.right, leftView);
		configureDoubleTile(this.quickAppGridView, this.left, rightView);

		// A long click on the layout outside the children passes the grid itself to onLongClick,
		// while the children's listener passes the clicked child.
		view.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				if (RuntimeProperty.HOME_DRAG_LOCKED.getBoolean()) {
					return false;
				} else {
					return QuickTileCombinedTileView.this.quickAppGridView.onLongClick(QuickTileCombinedTileView.this.quickAppGridView);
				}
			}
		});
		return view;
	}
}
