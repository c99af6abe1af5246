/*
 * Wraps one quick tile as a draggable grid item. getView inflates an image button that runs the
 * tile's click on tap and hands long presses to the parent drag-drop grid. The grid is known only
 * after setParent, so setParent must run before the button is long-pressed, and the context must
 * be an Activity for inflation.
 */
package com.gardabex.win8.launcher.tiles;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.gardabex.matrix.drag.DataViewContainerAdapter;
import com.gardabex.matrix.drag.HorizontalDragDropGridView;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

public class QuickTileImageView extends DataViewContainerAdapter<BasicApplicationTiles> {

	private final Context context;
	private final BasicApplicationTiles tile;
	/**
	 * Assigned in setParent; the constructor does not store its grid argument.
	 */
	private HorizontalDragDropGridView gridView;

	public QuickTileImageView(Context context, BasicApplicationTiles value, HorizontalDragDropGridView quickAppGridView) {
		super();
		this.context = context;
		this.tile = value;
	}

	@Override
	public View getView() {
		LayoutInflater lf = ((Activity) context).getLayoutInflater();
		// Inflated without attaching; gridView as root only supplies layout params once it is set.
		ImageButton button = (ImageButton) lf.inflate(R.layout.basic_tile_view, gridView, false);
		
		button.setImageResource(tile.getImageSource());
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tile.performPreviousClick(context);
			}
		});

		// The inflated params are copied into MarginLayoutParams so the dimension margin applies
		// on all four sides.
		int margin = (int) context.getResources().getDimension(R.dimen.activity_app_margin);
		ViewGroup.LayoutParams params = button.getLayoutParams();
		ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(params);
		marginParams.setMargins(margin, margin, margin, margin);
		button.setLayoutParams(marginParams);
		
		button.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// only drag if not locked..
				if(RuntimeProperty.HOME_DRAG_LOCKED.getBoolean().booleanValue()){
					// Returning false while dragging is locked leaves the long press unconsumed.
					return false; // event cascades..
				} else {
					// Otherwise the grid starts its drag handling, receiving itself as the view.
					return gridView.onLongClick(gridView);
				}
				
			}
		});

		return button;
	}

	@Override
	public BasicApplicationTiles getContainer() {
		return tile;
	}

	@Override
	public void setParent(ViewGroup parent) {
		super.setParent(parent);
		// The parent is cast to HorizontalDragDropGridView, so any other ViewGroup type throws
		// ClassCastException.
		this.gridView = (HorizontalDragDropGridView) parent;
	}

}
