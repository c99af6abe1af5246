/*
 * Three tracker kinds, used as the key of IAnalyticsApplication.getTracker.
 */
package com.gardabex.basic.gui.analytics;

public enum TrackerName {
	APP_TRACKER,
	GLOBAL_TRACKER,
	ECOMMERCE_TRACKER,
}
