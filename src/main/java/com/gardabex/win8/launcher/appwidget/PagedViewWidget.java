/*
 * Shows one AppWidgetProviderInfo in a drawer cell. applyFromAppWidgetProviderInfo stores the
 * provider and writes its name and span into the child views, and getContainer and filter then
 * read that stored provider, so it must be called first.
 */
package com.gardabex.win8.launcher.appwidget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardabex.matrix.data.DataViewContainer;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.utils.HolographicOutlineHelper;

/**
 * A widget of the widget drawer: its preview, its name and its size in cells. Inflated from
 * apps_customize_widget.
 */
public class PagedViewWidget extends DataViewContainer<AppWidgetProviderInfo> {

	private AppWidgetProviderInfo info;

	public PagedViewWidget(Context context) {
		super(context);
	}

	public PagedViewWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reads only the first two entries of cellSpan: {2, 1} shows "2 x 1".
	 */
	public void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int maxWidth, int[] cellSpan,
			HolographicOutlineHelper holoOutline) {
		this.info = info;
		((TextView) findViewById(R.id.widget_name)).setText(getLabel());
		((TextView) findViewById(R.id.widget_dims)).setText(cellSpan[0] + " x " + cellSpan[1]);
	}

	public ImageView getPagedViewWidgetImageView() {
		return (ImageView) findViewById(R.id.widget_preview);
	}

	@SuppressWarnings("deprecation")
	private String getLabel() {
		// From API 21 the label is loaded through the package manager; older releases read the
		// label field.
		if (Build.VERSION.SDK_INT >= 21) {
			return info.loadLabel(getContext().getPackageManager());
		}
		return info.label;
	}

	@Override
	public AppWidgetProviderInfo getContainer() {
		return info;
	}

	/**
	 * Case-insensitive match on the widget's name.
	 */
	@Override
	public boolean filter(String filter) {
		// String.valueOf turns a null label into "null" instead of throwing, and an empty filter
		// matches every widget.
		return String.valueOf(getLabel()).toLowerCase().contains(filter.toLowerCase());
	}
}
