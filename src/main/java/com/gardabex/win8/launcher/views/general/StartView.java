/*
 * Title label that names the current screen and, in the app drawer, the selected search category.
 * Clicking it on the home screen switches the activity to the app drawer. While attached to a
 * window it listens to FILTER_SEARCH_CATEGORY and rebuilds its text through updateText, which maps
 * the stored index to a string resource and shifts indices on older Android versions.
 */
package com.gardabex.win8.launcher.views.general;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.MetroHomeMode;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.views.app.MetroTextView;
import com.gardabex.win8.launcher.views.drawer.AbstractMainDrawer;

public class StartView extends MetroTextView {

	public StartView(Context context) {
		super(context);

		
		init();
	}

	public StartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public StartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	/**
	 * Held so the listener instance registered on attach can be removed on detach.
	 */
	private IObjectChangeListener categoryListener;

	@Override
	protected void init() {
		super.init();

		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MetroHomeActivity activity = (MetroHomeActivity) getContext();
				MetroHomeMode currentMode = activity.getCurrentMode();
				// Already in the drawer, a click does nothing.
				switch (currentMode) {
				case APPDRAWER:
					break;
				case HOMESCREEN:
					activity.switchMode(MetroHomeMode.APPDRAWER);
					break;
				}
			}

		});

		categoryListener = new IObjectChangeListener() {
			@Override
			public void onChange(ObjectChangeEvent e) {
				updateText();
			}
		};

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is skipped in the layout editor preview.
		if (!isInEditMode()) {
			RuntimeProperty.FILTER_SEARCH_CATEGORY.addListener(categoryListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		RuntimeProperty.FILTER_SEARCH_CATEGORY.get().removeListener(categoryListener);
		super.onDetachedFromWindow();
	}

	public void updateText() {
		// The text also depends on the mode, which is read fresh on every call.
		int value = RuntimeProperty.FILTER_SEARCH_CATEGORY.getInt();
		MetroHomeActivity activity = (MetroHomeActivity) getContext();
		MetroHomeMode currentMode = activity.getCurrentMode();
		switch (currentMode) {
		case APPDRAWER:
			// Below API 16 the widgets category is absent, so later indices shift by one
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				// A stored value equal to CATEGORY_WIDGET becomes the next index, so the widgets
				// label is never picked on these versions.
				if (value >= AbstractMainDrawer.CATEGORY_WIDGET) {
					value++;
				}
			}
			switch (value) {
			case AbstractMainDrawer.CATEGORY_APPS:
				setText(activity.getString(R.string.title_activity_app));
				break;
			case AbstractMainDrawer.CATEGORY_WIDGET:
				setText(activity.getString(R.string.appsearchbar_widgets));
				break;
			case AbstractMainDrawer.CATEGORY_FUNCTIONS:
				setText(activity.getString(R.string.appsearchbar_functions));
				break;
			case AbstractMainDrawer.CATEGORY_LIVE:
				setText(activity.getString(R.string.appsearchbar_live));
				break;
			case AbstractMainDrawer.CATEGORY_CONTACTS:
				setText(activity.getString(R.string.appsearchbar_people));
				break;
			case AbstractMainDrawer.CATEGORY_SETTINGS:
				setText(activity.getString(R.string.appsearchbar_settings));
				break;
			case AbstractMainDrawer.CATEGORY_FILES:
				setText(activity.getString(R.string.appsearchbar_files));
				break;
			// Unknown indices fall back to the apps title.
			default:
				setText(activity.getString(R.string.title_activity_app));
				break;
			}
			break;
		case HOMESCREEN:
			// Only APPDRAWER and HOMESCREEN set text; any other mode leaves the previous label in
			// place.
			setText(activity.getString(R.string.title_activity_home));
		}
	}

}
