/*
 * Checks that, in the free version, repeated calls to checkAdvertisment on the home screen sooner
 * or later start the ad-loading screen for a result with request code 9.
 */
package com.gardabex.win8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.gardabex.basic.gui.ad.AdvertismentActivity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeInterstitialTest {

	@Test
	public void freeVersionSometimesOpensTheAdLoadingScreen() {
		RuntimeProperty.resetPreferences();
		MetroHomeActivity home = Robolectric.buildActivity(MetroHomeActivity.class).setup().get();
		// Drains the requests started during setup, so the next one found can only come from
		// checkAdvertisment.
		while (shadowOf(home).getNextStartedActivityForResult() != null) {
		}
		// about one check in 14 shows the interstitial
		ShadowActivity.IntentForResult request = null;
		// At one hit in 14, the chance that all 300 tries miss is about (13/14)^300, near 2 ×
		// 10^-10.
		for (int i = 0; i < 300 && request == null; i++) {
			home.checkAdvertisment();
			request = shadowOf(home).getNextStartedActivityForResult();
		}
		assertNotNull(request);
		assertEquals(9, request.requestCode);
		assertEquals(AdvertismentActivity.class.getName(),
				home.getPackageManager().resolveActivity(request.intent, 0).activityInfo.name);
	}
}
