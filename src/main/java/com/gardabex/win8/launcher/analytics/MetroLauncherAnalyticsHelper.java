/*
 * Supplies the analytics property ID to AnalyticsAdapter by returning the static PROPERTY_ID from
 * getAnalyticsID.
 */
package com.gardabex.win8.launcher.analytics;

import com.gardabex.basic.gui.analytics.AnalyticsAdapter;

public class MetroLauncherAnalyticsHelper extends AnalyticsAdapter {
	private static String PROPERTY_ID = "UA-XXXXXXXX-X";

	@Override
	public String getAnalyticsID() {
		return PROPERTY_ID;
	}

}
