/*
 * Checks that a screen asking for the licence check ends with the check refused here, that the
 * refusal is stored, and that the buy dialog is shown.
 */
package com.gardabex.win8.launcher.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardabex.win8.launcher.MetroActivity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

	/** A launcher screen of the pro package, which asks for the licence check */
	public static class ProActivity extends MetroActivity {
		@Override
		protected boolean needLicenseCheck() {
			// Returning true is enough to make setup run the check.
			return true;
		}
	}

	@Test
	public void refusedLicenceIsStoredAndTheBuyDialogShown() {
		Robolectric.buildActivity(ProActivity.class).setup();

		assertFalse(RuntimeProperty.APP_LICENSED.getBoolean());
		// The stored preference and WinVersionUtils both report the refusal.
		assertFalse(WinVersionUtils.isLicensed());
		// The latest dialog is taken to be the buy dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
