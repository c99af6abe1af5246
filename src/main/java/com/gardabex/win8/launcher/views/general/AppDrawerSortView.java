/*
 * Tinted icon button that lets the user choose the app drawer sort order from a popup menu and
 * stores the choice in the shared RuntimeProperty.DRAWER_SORT setting. Each constructor runs init,
 * which applies the tint, makes a click open the popup, and sets visibility from the host
 * activity's current mode. Picking an item swaps the arrow image and writes SORT_ASCENDING or
 * SORT_DESCENDING.
 */
package com.gardabex.win8.launcher.views.general;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.MetroHomeMode;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

public class AppDrawerSortView extends ImageView {

	/**
	 * Values written to DRAWER_SORT: 1 for descending, 2 for ascending.
	 */
	public static int SORT_DESCENDING = 1;
	public static int SORT_ASCENDING = 2;

	public AppDrawerSortView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AppDrawerSortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AppDrawerSortView(Context context) {
		super(context);
		init();
	}

	protected void init() {
		// SRC_ATOP keeps the icon's shape and paints it semi-transparent white, with alpha 0x8f
		// out of 0xff.
		setColorFilter(0x8fffffff, PorterDuff.Mode.SRC_ATOP);

		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				showPopupMenu(v);
			}

		});

		// Runs once at construction; after that the visibility changes only when updateVisibility
		// is called again.
		updateVisibility();
	}

	private void showPopupMenu(final View v) {
		PopupMenu popupMenu = new PopupMenu(getContext(), v);
		popupMenu.getMenuInflater().inflate(R.menu.sort_popupmenu,
				popupMenu.getMenu());
		popupMenu
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(final MenuItem item) {
						// Arrow up marks ascending and arrow down marks descending; any other item
						// id changes nothing.
						if (item.getItemId() == R.id.menu_sort_asc) {
							setImageResource(R.drawable.arrow_up);
							RuntimeProperty.DRAWER_SORT.setInt(SORT_ASCENDING);
						} else if (item.getItemId() == R.id.menu_sort_desc) {
							setImageResource(R.drawable.arrow_down);
							RuntimeProperty.DRAWER_SORT
									.setInt(SORT_DESCENDING);
						}
						// Returning false reports the click as not consumed.
						return false;
					}
				});

		popupMenu.show();
	}

	public void updateVisibility() {
		// The cast below needs a MetroHomeActivity context, which the layout editor preview does
		// not supply.
		if (!isInEditMode()) {
			MetroHomeActivity activity = (MetroHomeActivity) getContext();
			MetroHomeMode currentMode = activity.getCurrentMode();
			// Hidden on the home screen and shown in the app drawer; any other mode leaves the
			// visibility as it was.
			switch (currentMode) {
			case HOMESCREEN:
				setVisibility(View.GONE);
				break;
			case APPDRAWER:
				setVisibility(View.VISIBLE);
				break;
			}
		}
	}

}
