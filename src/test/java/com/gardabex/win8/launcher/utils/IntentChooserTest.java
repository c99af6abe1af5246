/*
 * Has IntentUtils.startIntentLauncher launch an ACTION_SEND intent that two registered activities
 * accept, and expects it to start the chooser activity rather than either app. It then builds that
 * chooser from the same intent, with a stored default naming a package that has no registered
 * activity, and expects both apps listed. Last, it checks that the remember-choice checkbox is
 * turned back off in this build.
 */
package com.gardabex.win8.launcher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class IntentChooserTest {

	@Test
	public void twoAppsForOneIntentAreListedAndAlwaysIsProOnly() throws Exception {
		// the settings as a start writes them (the enum writes its defaults once a process, not once a test)
		RuntimeProperty.resetPreferences();
		// A plain Activity is enough as the caller, and its package manager shadow is where the
		// fake apps are registered.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowPackageManager pm = shadowOf(home.getPackageManager());
		for (String pkg : new String[]{"com.example.one", "com.example.two"}) {
			ComponentName share = new ComponentName(pkg, pkg + ".Share");
			pm.addActivityIfNotPresent(share);
			// Each app needs both the activity entry and an ACTION_SEND filter, or the query for
			// the intent would not match it.
			pm.addIntentFilterForActivity(share, new IntentFilter(Intent.ACTION_SEND));
		}

		IntentUtils.startIntentLauncher(home, new Intent(Intent.ACTION_SEND));
		// getNextStartedActivity takes the intent the launcher started. With two matches this must
		// be the chooser, not a direct launch.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(IntentChooser.class.getName(), chooser.getComponent().getClassName());

		// a remembered app that is gone since gets the list again
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("defaultapp__android.intent.action.SEND_null", "com.example.gone").commit();
		// The chooser is built from the very intent that was started. The stored default was
		// written with commit(), which writes synchronously, so it is already in place here.
		IntentChooser activity = Robolectric.buildActivity(IntentChooser.class, chooser).setup().get();
		ListView list = activity.findViewById(R.id.intentchooser_listview);
		// Two rows, one for each registered app. The stale default adds no entry and hides none.
		assertEquals(2, list.getAdapter().getCount());

		// the free version remembers no choice
		CheckBox always = activity.findViewById(R.id.intentchooser_checkbox);
		// setChecked runs the box's listeners synchronously, so the assertion below sees whatever
		// they left.
		always.setChecked(true);
		assertFalse(always.isChecked());
	}
}
