package com.gardabex.basic.gui.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceFragment;

import com.gardabex.basic.gui.analytics.AnalyticsManager;

/**
 * Settings screen: counted as a screen view under its label, and told of changed settings while shown
 * (onSharedPreferenceChanged, for subclasses to override).
 */
@SuppressWarnings("deprecation")
public abstract class BasePreferenceFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * The screen's name, e.g. for analytics.
	 */
	protected abstract String getPreferenceLabel();

	@Override
	public void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		AnalyticsManager.initializeAnalyticsTracker(getActivity().getApplicationContext());
		AnalyticsManager.sendScreenView(getPreferenceLabel());
	}

	@Override
	public void onPause() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
}
