/* Stand-in for Google Analytics (Play services): a tracker; send() records the hit with the tracker's fields
 * (see GoogleAnalytics), nothing is sent. */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private final GoogleAnalytics analytics;
	private final Context context;
	private final Map<String, String> fields = new HashMap<String, String>();
	private boolean reportingExceptions;

	Tracker(GoogleAnalytics analytics, Context context) {
		this.analytics = analytics;
		this.context = context;
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void setScreenName(String screenName) {
		set("&cd", screenName);
	}

	/** There is no advertising id here to collect. */
	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	/** Reports uncaught exceptions of this process as exception hits, then hands them on. */
	public void enableExceptionReporting(boolean enabled) {
		if (enabled && !reportingExceptions) {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(this, Thread.getDefaultUncaughtExceptionHandler(), context));
		}
		reportingExceptions = enabled;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new HashMap<String, String>(fields);
		all.putAll(hit);
		analytics.record(all);
	}
}
