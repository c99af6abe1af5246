/* Stand-in for Google Analytics (Play services): no analytics server here, so a hit is recorded, not sent.
 * getHits() (not in the real library) lists the hits recorded in this process, oldest first. */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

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

	/** A tracker configured by an xml resource of {@code <string name="ga_trackingId">} and the like. */
	public Tracker newTracker(int configResId) {
		Tracker tracker = new Tracker(this, context);
		XmlResourceParser parser = context.getResources().getXml(configResId);
		try {
			String name = null;
			for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlResourceParser.START_TAG) {
					name = parser.getAttributeValue(null, "name");
				} else if (event == XmlResourceParser.TEXT && "ga_trackingId".equals(name)) {
					tracker.set("&tid", parser.getText().trim());
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("analytics configuration " + configResId, e);
		} finally {
			parser.close();
		}
		return tracker;
	}

	void record(Map<String, String> hit) {
		hits.add(hit);
	}

	public List<Map<String, String>> getHits() {
		return new ArrayList<Map<String, String>>(hits);
	}
}
