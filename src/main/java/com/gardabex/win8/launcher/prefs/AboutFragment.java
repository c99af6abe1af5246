/*
 * The About settings screen, loaded from settings_about. onCreate sets the version entry's title
 * from the package's versionName and stores that value in ABOUT_VERSION. It sets the version
 * summary using the current year. It picks the license summary by checking the WinVersionUtils
 * sources in a fixed order, and wires the optional go-pro entry to the market page of the pro
 * package. onPreferenceTreeClick opens the change log for its key and leaves every other click to
 * the base class.
 */
package com.gardabex.win8.launcher.prefs;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.gardabex.basic.gui.preferences.BasePreferenceFragment;
import com.gardabex.basic.gui.utils.DeveloperUtils;
import com.gardabex.basic.gui.version.ChangeLogDialog;
import com.gardabex.basic.utils.TextUtils;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.license.WinVersionUtils;

import java.util.Calendar;

public class AboutFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {


	@Override
	protected String getPreferenceLabel() {
		return "About";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("args", "Arguments: " + getArguments());
		addPreferencesFromResource(R.xml.settings_about);


		PreferenceScreen preferenceScreen = getPreferenceScreen();
		preferenceScreen.getSharedPreferences();

		// update version
		Preference versionPref = preferenceScreen
				.findPreference(RuntimeProperty.ABOUT_VERSION.getKey());
		try {
			// Flag 0 is enough here, because only versionName is read.
			PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

			int versionNumber = pinfo.versionCode;
			String ver = pinfo.versionName;

			// The versionName is stored as well as shown, so other code can read it from
			// ABOUT_VERSION.
			RuntimeProperty.ABOUT_VERSION.setString(ver);
			versionPref.setTitle(getActivity().getString(R.string.settings_about_version, ver));
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, the title shows "?" in place of the
			// version.
			versionPref.setTitle(getActivity().getString(R.string.settings_about_version, "?"));
			e.printStackTrace();
		}
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The year is turned into a string before it is passed as the format argument.
		versionPref.setSummary(getActivity().getString(R.string.settings_about_version_summary, year + ""));

		// update licensed
		Preference licensePref = preferenceScreen.findPreference(RuntimeProperty.ABOUT_LICENSED.getKey());
		
		// The first matching check wins, so a premium account with a licensed pro package is shown
		// as premium. license_unlock appears only when isProVersion is true but none of the three
		// earlier checks matched.
		if(WinVersionUtils.isPremiumUser(getActivity())){
			licensePref.setSummary(getString(R.string.license_premium));
		} else 
		
		if(WinVersionUtils.isProPackage(getActivity()) && WinVersionUtils.isLicensed()){
			licensePref.setSummary(getString(R.string.license_pro));
		} else if (WinVersionUtils.isPromo()){
			licensePref.setSummary(getString(R.string.license_promo));
		}else if(WinVersionUtils.isProVersion(getActivity())){
			licensePref.setSummary(getString(R.string.license_unlock));
		}else {
			licensePref.setSummary(getString(R.string.license_no_license));
		}
		
		// link action for pro button
		Preference goProPref = preferenceScreen.findPreference("settings_about_gopro");
		// The go-pro entry may be missing from the XML, in which case no listener is set.
		if(goProPref != null){
			goProPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Opens the same package name that WinBuyPremiumMessage uses for its unlock
					// button.
					DeveloperUtils.showMarket(getActivity(), "com.gardabex.win8.launcher.pro");
					return true;
				}
			});
		}
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

		// Entries without a key skip the equals check. Returning true marks the changelog click as
		// handled; every other click goes to super.
		if (!TextUtils.isEmpty(preference.getKey())) {
			if (preference.getKey().equals("settings_about_changelog")) {
				// show change log
				ChangeLogDialog dialog = new ChangeLogDialog(getActivity());
				dialog.show(true);

				return true;
			}
		}

		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}


	
}
