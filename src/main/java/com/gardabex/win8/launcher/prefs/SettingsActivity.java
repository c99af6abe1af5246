/*
 * Builds the settings header list from the settings_headers resource and lets only the about and
 * colour fragments be opened from it.
 */
package com.gardabex.win8.launcher.prefs;

import android.preference.PreferenceActivity;

import com.gardabex.win8.launcher.R;

import java.util.List;

/**
 * Hosts the settings screens
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(R.xml.settings_headers, target);
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		return AboutFragment.class.getName().equals(fragmentName) || ColorFragment.class.getName().equals(fragmentName);
	}
}
