/*
 * Keeps one static analytics tracker and application context shared by all callers.
 * initializeAnalyticsTracker must run first. Until both fields are set, canSend fails, screen
 * views and events are dropped with a debug log, and initializeExceptionHandler does nothing. Sent
 * screen views and events are logged at debug level after sending.
 */
package com.gardabex.basic.gui.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gardabex.basic.gui.R;

/**
 * Use this manager to handle your analytics stuff.
 */
public class AnalyticsManager {

	private final static String TAG = "AnalyticsManager";

	/**
	 * Measurement parameter name for the tracking id, set from analytics_id.
	 */
	private static final String TRACKING_ID = "&tid";

	private static Context sAppContext = null;

	private static Tracker mTracker;

	private static boolean canSend() {
		return sAppContext != null && mTracker != null;
	}

	public static void sendScreenView(String screenName) {

		// skip, if analytics is not ready or no screen name is given
		if (!canSend() || screenName == null || screenName.isEmpty()) {
			Log.d(TAG, "Screen View NOT recorded (analytics disabled or not ready).");
			return;
		} else {
			mTracker.setScreenName(screenName);
			mTracker.send(new HitBuilders.AppViewBuilder().build());
			Log.d(TAG, "Screen View recorded: " + screenName);
		}
	}

	public static void sendEvent(String category, String action, String label, long value) {

		if (canSend()) {
			mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value)
					.build());
			Log.d(TAG, "Event recorded:");
			Log.d(TAG, "\tCategory: " + category);
			Log.d(TAG, "\tAction: " + action);
			Log.d(TAG, "\tLabel: " + label);
			Log.d(TAG, "\tValue: " + value);
		} else {
			Log.d(TAG, "Analytics event ignored (analytics disabled or not ready).");
			return;
		}

	}

	/**
	 * Reports uncaught exceptions to analytics, if the tracker is ready.
	 */
	public synchronized static void initializeExceptionHandler() {

		if (canSend()) {
			// Wraps the current default handler, so each call nests another reporter around
			// whatever is installed.
			Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(mTracker, Thread.getDefaultUncaughtExceptionHandler(),
					sAppContext);
			// Make myHandler the new default uncaught exception handler.
			Thread.setDefaultUncaughtExceptionHandler(myHandler);
		}

	}

	public synchronized static void initializeAnalyticsTracker(Context appContext) {

		sAppContext = appContext;
		// The context is replaced on every call, but the tracker is built only once; later calls
		// keep the first tracker.
		if (mTracker == null) {

			int profile = R.xml.analytics_release;

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(appContext);
			mTracker = analytics.newTracker(profile);
			mTracker.enableAdvertisingIdCollection(true);
			mTracker.enableExceptionReporting(true);
			mTracker.set(TRACKING_ID, appContext.getString(R.string.analytics_id));

		}
	}

	/**
	 * Passing null makes canSend false and disables all sending.
	 */
	public synchronized static void setTracker(Tracker tracker) {
		mTracker = tracker;
	}

}
