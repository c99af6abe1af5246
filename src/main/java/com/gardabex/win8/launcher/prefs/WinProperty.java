package com.gardabex.win8.launcher.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gardabex.basic.binding.Property;
import com.gardabex.win8.launcher.MetroLauncherApplication;

/**
 * A launcher setting, stored in the default preferences of the application
 */
class WinProperty extends Property {

	WinProperty(String key) {
		super(key);
	}

	WinProperty(String key, Boolean defaultValue) {
		super(key, defaultValue);
	}

	WinProperty(String key, String defaultValue) {
		super(key, defaultValue);
	}

	WinProperty(String key, Float defaultValue) {
		super(key, defaultValue);
	}

	WinProperty(String key, Integer defaultValue) {
		super(key, defaultValue);
	}

	/**
	 * Called by the Property constructor, so only static state is used here
	 */
	@Override
	public SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(MetroLauncherApplication.getApplication());
	}
}
