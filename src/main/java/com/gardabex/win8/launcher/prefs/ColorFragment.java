/*
 * A colors settings screen loaded from settings_colors. init then adds one ColorPickerPreference
 * for each stored preference whose key starts with COLOR_TILE_PREFIX and holds an Integer. Each
 * picker is bound to that key and numbered from 1. Changing any preference whose key starts with
 * COLOR_PREFIX notifies the COLOR_UPDATE listeners.
 */
package com.gardabex.win8.launcher.prefs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.util.Log;

import com.gardabex.basic.gui.color.ColorPickerPreference;
import com.gardabex.basic.gui.preferences.BasePreferenceFragment;
import com.gardabex.win8.launcher.R;

import java.util.Map;

public class ColorFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {


	@Override
	protected String getPreferenceLabel() {
		return "Colors";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("args", "Arguments: " + getArguments());
		addPreferencesFromResource(R.xml.settings_colors);

		init();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// the colour listeners (tiles, sidebars) repaint
		if (key.startsWith(RuntimeProperty.COLOR_PREFIX)) {
			RuntimeProperty.COLOR_UPDATE.notifyListeners();
		}
	}

	public void init() {
		// The entries are visited in the map's own order, which the code does not sort, so the
		// numbers follow that order rather than the order of the keys.
		Map<String, ?> prefs = RuntimeProperty.getPreferences().getAll();
		int counter = 1;
		for (Map.Entry<String, ?> entry : prefs.entrySet()) {
			if (entry.getKey().startsWith(RuntimeProperty.COLOR_TILE_PREFIX)) {
				// Entries under the prefix with a non-Integer value are skipped and do not use up
				// a number. For example, three tile keys where one holds a String give pickers
				// numbered 1 and 2.
				if (entry.getValue() instanceof Integer) {
					Preference pref = new ColorPickerPreference(getActivity());
					
					// Using the stored key means the picker reads and writes that same preference,
					// which then triggers onSharedPreferenceChanged.
					pref.setKey(entry.getKey());
					// The counter is appended directly to the color string, without a separator.
					pref.setTitle(getString(R.string.color) + counter);
					pref.setSummary(getString(R.string.settings_color_choose));

					getPreferenceScreen().addPreference(pref);
					
					counter++;
				}
			}
		}
	}
}
