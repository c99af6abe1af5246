/*
 * Wraps a ResolveInfo in a tile view. The constructor stores the info and the optional parent
 * grid, then init inflates the small app layout into this container and attaches click and
 * long-click listeners. Long clicks go to the parent grid when it handles them, and getContainer
 * returns the stored info.
 */
package com.gardabex.matrix.data;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardabex.matrix.R;
import com.gardabex.matrix.drag.HorizontalDragDropGridView;
import com.gardabex.matrix.drag.IDataViewContainer;

public class AppDrawerApplicationTile extends DataViewContainer<ResolveInfo> implements IDataViewContainer<ResolveInfo> {

	private final ResolveInfo info;
	private OnClickListener onClickListener;
	private int colorIndex;

	/**
	 * Builds a tile with no parent grid, so its long clicks are never consumed.
	 */
	public AppDrawerApplicationTile(Context context, ResolveInfo info) {
		this(context, info, null);
	}

	public AppDrawerApplicationTile(Context context, ResolveInfo info, HorizontalDragDropGridView parent) {
		super(context);
		parentView = parent;
		this.info = info;
		init(info);
	}

	private void init(ResolveInfo info) {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout to the tile and returns the tile, so v
		// is this container and the listeners below are set on the whole tile.
		View v = inflater.inflate(R.layout.view_tile_app_small, this);
		ImageView imageView = (ImageView) v.findViewById(R.id.view_app_small_image);
		TextView t = (TextView) v.findViewById(R.id.view_app_small_text);

		imageView.setBackgroundColor(Color.MAGENTA);
		t.setText("Wuff");
		t.setTextColor(Color.RED);

		onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("Wuff");
			}
		};
		v.setOnClickListener(onClickListener);
		v.setClickable(true);
		v.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Long clicks go to the parent grid view, whose result decides whether the event
				// is consumed; without a parent that handles long clicks it is not.
				return parentView instanceof OnLongClickListener && ((OnLongClickListener) parentView).onLongClick(v);
			}
		});
	}

	@Override
	public ResolveInfo getContainer() {
		return info;
	}

	/**
	 * Any filter string matches this tile, including an empty one.
	 */
	@Override
	public boolean filter(String filter) {
		return true;
	}

	/**
	 * Returns the same listener that init attached, so callers can run the tile's click action
	 * without a real click.
	 */
	public OnClickListener getOnClickListener() {
		return onClickListener;
	}

	@Override
	public View initView() {
		return null;
	}

}
