package com.gardabex.win8.launcher.appwidget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.Parcelable;

/**
 * A widget of the widget drawer that may still be added: its provider and the data to add it
 * with.
 */
public class PendingAddWidgetInfo {

	public final AppWidgetProviderInfo info;
	public final ComponentName componentName;
	public final String mimeType;
	public final Parcelable configurationData;

	public PendingAddWidgetInfo(AppWidgetProviderInfo info, String mimeType, Parcelable data) {
		this.info = info;
		this.componentName = info.provider;
		this.mimeType = mimeType;
		this.configurationData = data;
	}
}
