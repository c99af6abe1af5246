/* Stand-in for Google Analytics (Play services): no analytics server here, so a hit is recorded, not sent.
 * getHits() (not in the real library) lists the hits recorded in this process, oldest first. */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private final Context context;
	private final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics(context.getApplicationContext());
		}
		return sInstance;
	}

	/** A plain tracker; the configuration resource is not read (the caller sets the tracking id itself). */
	public Tracker newTracker(int configResId) {
		return new Tracker(this, context);
	}

	void record(Map<String, String> hit) {
		hits.add(hit);
	}

	public List<Map<String, String>> getHits() {
		return new ArrayList<Map<String, String>>(hits);
	}
}
