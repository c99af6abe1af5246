/*
 * Checks ChangeLogDialog against Robolectric's latest-dialog tracking. A plain show() opens the
 * change log only once for the current version. show(true) opens a new dialog even after it has
 * been seen.
 */
package com.gardabex.basic.gui.version;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeLogDialogTest {

	@Test
	public void showsOncePerVersionAndAlwaysOnDemand() {
		Activity activity = Robolectric.setupActivity(Activity.class);

		new ChangeLogDialog(activity).show();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(first);
		assertTrue(shadowOf(first).getMessage().toString().contains("Version 1.0"));

		new ChangeLogDialog(activity).show();
		// The second plain show() creates no dialog, so the latest one is still the first.
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

		new ChangeLogDialog(activity).show(true);
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
	}
}
