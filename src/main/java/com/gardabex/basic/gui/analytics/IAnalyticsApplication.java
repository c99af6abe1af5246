/*
 * Deprecated contract for an application supplying a Tracker per TrackerName.
 */
package com.gardabex.basic.gui.analytics;

import com.google.android.gms.analytics.Tracker;

@Deprecated
public interface IAnalyticsApplication {

    @Deprecated
	public Tracker getTracker(TrackerName trackerId);

}
