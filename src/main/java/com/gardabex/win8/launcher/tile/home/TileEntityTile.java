/*
 * Tile backed by a stored TileEntity. Its click, description and image are delegated to an adapter
 * looked up for that entity in performInit. A shared TILE_MARKED property holds the gid of the
 * marked tile, with -1 meaning none. While a mark exists, a click moves the mark to this tile
 * instead of opening it, and a long click marks this tile and passes on to the parent view. Size
 * and order index come from the entity; the tile color comes from the container's background text
 * when that parses as an integer.
 */
package com.gardabex.win8.launcher.tile.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gardabex.basic.binding.Property;
import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.matrix.data.IMetroViewContainer;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileEntityUtils;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.container.ITileAdapter;

public class TileEntityTile extends AbstractMetroTileView<TileEntity> implements
		IMetroViewContainer<TileEntity>, IMarkListener {

	private ITileAdapter<TileEntity> adapter;

	public TileEntityTile(Context context, TileEntity data) {
		super(context, data);
	}

	@Override
	protected void performInit() {
		// Set before super.performInit runs; getDescription and initImage fall back to error text
		// or no image while it is null.
		this.adapter = TileEntityUtils.retrieveContainer(getContext(), data);
		super.performInit();
	}

	@Override
	protected void handleClick(View v) {
		// A mark already present means marking mode: the click moves the mark to this tile's gid
		// instead of opening anything.
		if (RuntimeProperty.TILE_MARKED.getInt() != -1) {
			long gid = data.getGid();
			RuntimeProperty.TILE_MARKED.setInt((int) gid);
		} else {
			if (adapter != null) {

				// Analytics is initialised with the application context before each event, then
				// the adapter performs the real click.
				AnalyticsManager.initializeAnalyticsTracker(getContext()
						.getApplicationContext());
				AnalyticsManager.sendEvent("Home", "App", data.getTContent(),
						data.getTType());
				adapter.handleClick(v);
			} else {
				Toast.makeText(getContext(),
						"Click could not be handled. Please contact developer",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void performVisibilityChanged() {
		configureColor();
	}

	@Override
	protected void configureColor() {
		String background = getContainer().getBackground();
		if (!TextUtils.isEmpty(background)) {
			try {
				// The background holds the color as a decimal int string, for example "-1" parses
				// to -1; anything unparseable, caught as Throwable, falls back to the base color.
				int color = Integer.valueOf(background);
				this.setTileColor(color);
			} catch (Throwable t) {
				super.configureColor();
			}
		} else {
			super.configureColor();
		}
	}

	@Override
	protected void configureLongClick() {
		tileView.setLongClickable(true);

		tileView.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				// While the drag lock is on, returning false leaves the long press unhandled by
				// this tile.
				if (RuntimeProperty.HOME_DRAG_LOCKED.getBoolean()) {
					return false;
				}

				// Mark tile with gid
				if (RuntimeProperty.TILE_MARKED.getInt() != -1) {
					long gid = data.getGid();
					RuntimeProperty.TILE_MARKED.setInt((int) gid);
				}
				{
					// Whatever the earlier value, the mark ends as the container's gid cast to
					// int, the same form isMarked compares against.
					long markedGid = getContainer().getGid();
					Property marked = RuntimeProperty.TILE_MARKED.get();
					marked.setInt((int) markedGid);
				}
				// Drag handling belongs to the parent view when it accepts long clicks, and its
				// result becomes this listener's result.
				if (parentView instanceof OnLongClickListener) {
					OnLongClickListener parentLongClick = (OnLongClickListener) parentView;
					return parentLongClick.onLongClick(v);
				} else {
					return false;
				}
			}
		});

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected CharSequence getDescription(TileEntity data) {
		return (adapter != null) ? adapter.getDescription()
				: "Error, no description";
	}

	@Override
	protected void initImage(TileEntity data, ImageView imageView) {
		if (adapter != null) {
			adapter.initImage(imageView);
		}
	}

	@Override
	public void setTileColor(int tileColor) {
		super.setTileColor(tileColor);
	}

	@Override
	public int getColumCount() {
		return data.getWidth().intValue();
	}

	@Override
	public int getRowCount() {
		return data.getHeight().intValue();
	}

	@Override
	protected boolean isMarked() {
		Property markedProp = RuntimeProperty.TILE_MARKED.get();
		int markedIndex = markedProp.getInt();
		long markedGid = getContainer().getGid();
		// Compares both sides as int, using the same truncation applied when the mark is set.
		return ((int) markedGid) == markedIndex;
	}

	@Override
	public int getIndex() {
		// Sequence is stored as a long and narrowed to int here; setIndex widens it back.
		long index = data.getSequence();
		return (int) index;
	}

	@Override
	public void setIndex(int index) {
		data.setSequence((long) index);
	}

	@Override
	public int getSmallIndex() {
		long index = data.getSmallIndex();
		return (int) index;
	}

	@Override
	public void markChanged() {
		// A mark change triggers only a color refresh.
		updateTileColor();
	}
}
