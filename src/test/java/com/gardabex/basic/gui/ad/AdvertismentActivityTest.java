package com.gardabex.basic.gui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class AdvertismentActivityTest {

	@Test
	public void loadingScreenClosesWhenTheAdRequestIsAnswered() {
		Activity host = Robolectric.setupActivity(Activity.class);
		AdvertismentActivity.showAdd(host, "ad-unit", 9);

		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(AdvertismentActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<AdvertismentActivity> screen = Robolectric.buildActivity(AdvertismentActivity.class, started).create();
		System.out.println("DEBUG app=" + screen.get().getApplication().getClass() + " pro=" + com.gardabex.basic.gui.utils.VersionUtils.isProVersion(screen.get()) + " fin=" + screen.get().isFinishing()+ " id=" + screen.get().publisherId);
		assertTrue(screen.get().interstitial != null);

		screen.start().resume();
		assertTrue(screen.get().adLoaded);
		assertTrue(screen.get().isFinishing());
	}
}
