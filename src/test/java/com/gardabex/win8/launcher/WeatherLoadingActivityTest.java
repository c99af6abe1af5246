/*
 * Runs the weather tile's load end to end against a local HTTP weather server. The test clicks the
 * tile, runs the loading activity until it finishes, hands its result back to the home activity
 * and checks the tile's text. The server starts once per class on a free port, and its base URL is
 * passed in through the weather.url system property, which is cleared afterwards. One test finds a
 * place from a stored network location; the other sets an unknown default place and turns location
 * off.
 */
package com.gardabex.win8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.home.WeatherTile;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import weatherserver.WeatherServer;

/**
 * The weather tile against the local weather stand-in (stubs/weatherserver).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherLoadingActivityTest {

	/**
	 * Shared by all tests of the class; started before the first one and stopped after the last.
	 */
	private static HttpServer server;

	@BeforeClass
	public static void startWeatherServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		server = WeatherServer.start(0, new File(WeatherServer.DEFAULT_PLACES));
		System.setProperty("weather.url", "http://localhost:" + server.getAddress().getPort() + "/data/2.5/");
	}

	@AfterClass
	public static void stopWeatherServer() {
		System.clearProperty("weather.url");
		server.stop(0);
	}

	@Before
	public void defaults() {
		// The enum-held preferences outlast a test, so defaults are restored before each one.
		RuntimeProperty.resetPreferences();
	}

	@Test
	public void tileLoadsTheWeatherOfItsPlaceAndShowsIt() throws Exception {
		MetroHomeActivity home = Robolectric.buildActivity(MetroHomeActivity.class).setup().get();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(48.2);
		fix.setLongitude(16.37);
		// Set before the tile is clicked, so the loading activity can find it.
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		WeatherTile tile = find(home.getWindow().getDecorView());

		// a detached tile stops listening, and shows the weather that came meanwhile once attached again
		ViewGroup grid = (ViewGroup) tile.getParent();
		// Detaching the tile must remove exactly one WEATHER_DATA listener, its own.
		int listeners = RuntimeProperty.WEATHER_DATA.get().getEventListeners().size();
		grid.removeView(tile);
		assertEquals(listeners - 1, RuntimeProperty.WEATHER_DATA.get().getEventListeners().size());
		Intent result = loadWeather(home, tile);
		// Re-attached only after the result came back, so the tile has to show weather that
		// arrived while it wasn't listening.
		grid.addView(tile);
		assertEquals("Vienna", result.getStringExtra("location"));
		assertEquals("anim_weather_sunny", result.getStringExtra("drawable"));
		assertTrue(result.getStringExtra("json").contains("\"description\":\"clear sky\""));

		assertEquals("Vienna", text(tile, R.id.view_metro_weather_tile_location));
		// The tile shows the description and the Celsius temperature on two lines.
		assertEquals("clear sky\n21.5\u00B0C", text(tile, R.id.view_metro_weather_tile_text));
	}

	@Test
	public void unknownPlaceTakesTheNoLocationPathAndLeavesTheTileLoading() throws Exception {
		RuntimeProperty.WEATHER_DEFAULT_LOCATION.setString("Atlantis");
		MetroHomeActivity home = Robolectric.buildActivity(MetroHomeActivity.class).setup().get();
		// With location off and a place the server doesn't know, the load ends on the no-location
		// path.
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		WeatherTile tile = find(home.getWindow().getDecorView());

		Intent result = loadWeather(home, tile);
		assertTrue(ShadowToast.showedToast(home.getString(R.string.weather_no_location_found)));
		assertEquals("Atlantis", result.getStringExtra("location"));
		assertNull(result.getStringExtra("json"));
		// The tile keeps its loading text because no weather data arrived.
		assertEquals(home.getString(R.string.weather_load), text(tile, R.id.view_metro_weather_tile_text));
	}

	/** Clicks the tile, runs the activity its intent resolves to until it closes, hands the result back. */
	private static Intent loadWeather(MetroHomeActivity home, WeatherTile tile) throws InterruptedException {
		tile.performClick();
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		// 8 is the request code the tile starts the loader with.
		assertEquals(8, request.requestCode);
		assertEquals(WeatherLoadingActivity.class.getName(),
				home.getPackageManager().resolveActivity(request.intent, 0).activityInfo.name);

		// Started with a copy of the recorded request intent.
		ActivityController<WeatherLoadingActivity> controller = Robolectric.buildActivity(WeatherLoadingActivity.class, new Intent(request.intent)).setup();
		WeatherLoadingActivity weather = controller.get();
		// Up to 200 rounds, each a real 50 ms sleep (time for work off the main thread) followed
		// by 50 ms of looper time to deliver what that work posted, which caps the wait at about
		// 10 seconds.
		for (int i = 0; i < 200 && !weather.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(weather.isFinishing());
		assertEquals(WeatherLoadingActivity.RESULT_OK, shadowOf(weather).getResultCode());
		Intent result = shadowOf(weather).getResultIntent();
		// Delivers the result to the home activity as onActivityResult; the tile's text is updated
		// through this.
		shadowOf(home).receiveResult(request.intent, shadowOf(weather).getResultCode(), result);
		// the closed activity gives its location updates back
		controller.pause().stop().destroy();
		assertTrue(shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
		return result;
	}

	/**
	 * Depth-first search that returns the first weather tile found, or null if there is none.
	 */
	private static WeatherTile find(View view) {
		if (view instanceof WeatherTile) {
			return (WeatherTile) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WeatherTile tile = find(((ViewGroup) view).getChildAt(i));
				if (tile != null) {
					return tile;
				}
			}
		}
		return null;
	}

	private static String text(View tile, int id) {
		return ((TextView) tile.findViewById(id)).getText().toString();
	}
}
