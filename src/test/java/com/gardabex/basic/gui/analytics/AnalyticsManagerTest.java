/*
 * Checks that the AnalyticsManager passes an event and a screen view on to the GoogleAnalytics
 * tracker. It does this by reading the hit maps, which use the measurement protocol parameter
 * keys, after initialising the manager with the application context.
 */
package com.gardabex.basic.gui.analytics;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.gardabex.basic.gui.R;
import com.google.android.gms.analytics.GoogleAnalytics;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

	@Test
	public void eventAndScreenViewReachTheTrackerWithTheAnalyticsId() {
		Context app = RuntimeEnvironment.getApplication();
		AnalyticsManager.initializeAnalyticsTracker(app);

		AnalyticsManager.sendEvent("Pin", "App", "com.example", 1);
		AnalyticsManager.sendScreenView("Home");

		List<Map<String, String>> hits = GoogleAnalytics.getInstance(app).getHits();
		// The last two hits are taken, so any hits recorded during initialisation do not shift the
		// indexes; the event precedes the screen view.
		Map<String, String> event = hits.get(hits.size() - 2);
		assertEquals("event", event.get("&t"));
		assertEquals("Pin", event.get("&ec"));
		assertEquals("App", event.get("&ea"));
		assertEquals("com.example", event.get("&el"));
		assertEquals("1", event.get("&ev"));
		// The tracker id must come from the library's analytics_id string resource.
		assertEquals(app.getString(R.string.analytics_id), event.get("&tid"));
		Map<String, String> view = hits.get(hits.size() - 1);
		assertEquals("screenview", view.get("&t"));
		assertEquals("Home", view.get("&cd"));
	}
}
