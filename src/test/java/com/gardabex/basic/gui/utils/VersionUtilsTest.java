/*
 * Checks how VersionUtils decides on the pro version. A context that reports the pro package name
 * is compared with the application itself, under different licence settings.
 */
package com.gardabex.basic.gui.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.ContextWrapper;

import com.gardabex.win8.launcher.prefs.RuntimeProperty;

@RunWith(RobolectricTestRunner.class)
public class VersionUtilsTest {

	/**
	 * Wraps the test application, changing only the package name it reports.
	 */
	private final Context proPackage = new ContextWrapper(RuntimeEnvironment.getApplication()) {
		@Override
		public String getPackageName() {
			return "com.gardabex.win8.launcher.pro";
		}
	};

	@Test
	public void theApplicationsLicenceDecidesForThePackage() {
		// Promo is switched off so that only the licence flag decides.
		RuntimeProperty.APP_PROMO.setBoolean(false);
		RuntimeProperty.APP_LICENSED.setBoolean(true);
		assertTrue(VersionUtils.isProVersion(proPackage));
		assertFalse(VersionUtils.isProVersion(RuntimeEnvironment.getApplication()));

		// Without a licence, the pro package is still recognised as such, but it no longer counts
		// as the pro version.
		RuntimeProperty.APP_LICENSED.setBoolean(false);
		assertTrue(VersionUtils.isProPackage(proPackage));
		assertFalse(VersionUtils.isProVersion(proPackage));
	}

	@Test
	public void theLibraryAloneGrantsNoProVersion() {
		// With the plain VersionUtils instance, even the pro package is not granted the pro
		// version.
		VersionUtils.setInstance(new VersionUtils());
		assertFalse(VersionUtils.isProVersion(proPackage));
	}
}
