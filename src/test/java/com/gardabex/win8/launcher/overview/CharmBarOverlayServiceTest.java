/*
 * Runs the overlay service through its life. Creating it adds a single overlay view and a
 * foreground notification. On the overlay, a right-to-left swipe shows the charm bar and a tap
 * hides it. The hide activity then clears the overlay setting and stops the service, and
 * destroying the service removes the view and clears its static instance.
 */
package com.gardabex.win8.launcher.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.views.general.CharmBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CharmBarOverlayServiceTest {

	@Test
	public void edgeSwipeShowsTheCharmBarTapHidesItNotificationStopsTheService() {
		ServiceController<CharmBarOverlayService> controller = Robolectric.buildService(CharmBarOverlayService.class).create();
		CharmBarOverlayService service = controller.get();
		// The window manager's shadow lists the views the service added.
		ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = windows.getViews();
		assertEquals(1, views.size());
		CharmOverlayView overlay = (CharmOverlayView) views.get(0);
		assertNotNull(shadowOf(service).getLastForegroundNotification());

		CharmBar bar = (CharmBar) overlay.findViewById(R.id.main_charmbar);
		View container = overlay.findViewById(R.id.charmcontainer);
		assertEquals(View.GONE, container.getVisibility());

		touch(overlay, 400, 100); // right-to-left swipe from the edge
		assertTrue(bar.isShowing());
		assertEquals(View.VISIBLE, container.getVisibility());
		// Lets the show animation finish before the tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		touch(overlay, 400, 400); // a tap
		assertFalse(bar.isShowing());
		assertEquals(View.GONE, container.getVisibility());

		// Set first, so the assert below shows that the hide activity switched it off.
		RuntimeProperty.SYSTEM_OVERLAY.setBoolean(true);
		Robolectric.buildActivity(CharmBarOverlayHideActivity.class).setup();
		assertFalse(RuntimeProperty.SYSTEM_OVERLAY.getBoolean());
		// Robolectric only records stopSelf and doesn't destroy the service, so destroy is driven
		// by hand.
		assertTrue(shadowOf(service).isStoppedBySelf());
		controller.destroy();
		assertFalse(windows.getViews().contains(overlay));
		assertNull(CharmBarOverlayService.instance);
	}

	/**
	 * Down at fromX and up at toX 100 ms later, both at y 50; equal values make a tap.
	 */
	private static void touch(View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 50, 0));
	}
}
