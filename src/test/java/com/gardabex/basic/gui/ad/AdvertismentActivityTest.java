/*
 * Robolectric tests for the advertisement screen in its two modes. In the free mode, showAdd
 * starts AdvertismentActivity, and the screen stays open until queued main-thread work has run;
 * after that it has an ad loaded and is finishing. In the pro mode, the screen finishes during
 * onCreate without loading anything.
 */
package com.gardabex.basic.gui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gardabex.basic.gui.utils.VersionUtils;

@RunWith(RobolectricTestRunner.class)
public class AdvertismentActivityTest {

	@Test
	public void loadingScreenWaitsForTheAdRequestsAnswerThenCloses() {
		VersionUtils.setInstance(new VersionUtils()); // the free version
		Activity host = Robolectric.setupActivity(Activity.class);
		// Only the started intent is checked afterwards; the screen is then built from it as the
		// system would.
		AdvertismentActivity.showAdd(host, "ad-unit", 9);

		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(AdvertismentActivity.class.getName(), started.getComponent().getClassName());
		AdvertismentActivity screen = Robolectric.buildActivity(AdvertismentActivity.class, started).create().start().resume().get();
		assertFalse(screen.isFinishing());

		// Runs the work queued on the main looper; only after this does the screen report a loaded
		// ad and finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.adLoaded);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void proVersionClosesAtOnceWithoutAnAd() {
		VersionUtils.setInstance(new VersionUtils() {
			@Override
			public boolean isProVersionImpl(Context context) { return true; }
		});
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertismentActivity.class)
					.putExtra(AdvertismentActivity.EXTRA_ADMOB_PUBLISHER_ID, "ad-unit");
			AdvertismentActivity screen = Robolectric.buildActivity(AdvertismentActivity.class, intent).create().get();
			assertTrue(screen.isFinishing());
		} finally {
			// Puts the plain instance back so the pro override cannot leak into tests that run
			// later in the same JVM.
			VersionUtils.setInstance(new VersionUtils());
		}
	}
}
