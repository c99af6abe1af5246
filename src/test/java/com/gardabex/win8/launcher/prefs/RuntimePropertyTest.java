/*
 * Checks two RuntimeProperty rules: setting a value notifies the listeners added to it, and the
 * settings reset restores defaults but keeps a licence refusal.
 */
package com.gardabex.win8.launcher.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.views.general.AppDrawerSortView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimePropertyTest {

	@Test
	public void settingAValueFiresItsListeners() {
		// A one-element array, because the anonymous listener can't assign to a local counter.
		final int[] fired = {0};
		IObjectChangeListener listener = new IObjectChangeListener() {
			@Override
			public void onChange(ObjectChangeEvent e) {
				fired[0]++;
			}
		};
		RuntimeProperty.DRAWER_SORT.addListener(listener);

		RuntimeProperty.DRAWER_SORT.setInt(AppDrawerSortView.SORT_DESCENDING);

		// Exactly one call, made before setInt returned.
		assertEquals(1, fired[0]);
		assertEquals(AppDrawerSortView.SORT_DESCENDING, RuntimeProperty.DRAWER_SORT.getInt());
	}

	@Test
	public void resetSettingsKeepsALicenceRefusal() {
		RuntimeProperty.HOME_SHOWWATCH.setBoolean(false);
		// HOME_SHOWWATCH is moved off its default of true; APP_LICENSED is set to the refused
		// state, which must survive the reset.
		RuntimeProperty.APP_LICENSED.setBoolean(false);

		// the settings' "reset settings" entry
		Intent reset = new Intent(RuntimeEnvironment.getApplication(), ResetActivity.class).setData(Uri.parse(ResetActivity.SETTINGS));
		ResetActivity activity = Robolectric.buildActivity(ResetActivity.class, reset).setup().get();
		// The SETTINGS data URI picks the settings reset, and the yes button runs it.
		activity.findViewById(R.id.activity_reset_button_yes).performClick();

		assertTrue(RuntimeProperty.HOME_SHOWWATCH.getBoolean());
		assertFalse(RuntimeProperty.APP_LICENSED.getBoolean());
	}
}
