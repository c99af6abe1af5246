package com.gardabex.basic.gui.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;
import android.util.Log;

import com.gardabex.basic.gui.R;

/**
 * Shows the changes of the application (R.xml.changelog: {@code <release version="1.0" versioncode="1">} with
 * {@code <change>} entries): after an update once, the releases since the last one shown; on demand, all.
 */
public class ChangeLogDialog {

	private static final String TAG = "ChangeLogDialog";

	private static final String KEY_LAST_VERSION = "changelog_last_versioncode";

	private final Activity activity;

	public ChangeLogDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the releases new since the last shown, once per version.
	 */
	public void show() {
		show(false);
	}

	/**
	 * @param full
	 *          true: the whole log, whether shown before or not
	 */
	public void show(boolean full) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		int lastShown = prefs.getInt(KEY_LAST_VERSION, 0);
		int current;
		try {
			current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "no package info", e);
			return;
		}
		if (!full && current <= lastShown) {
			return;
		}
		prefs.edit().putInt(KEY_LAST_VERSION, current).commit();

		String log = readLog(full ? 0 : lastShown);
		if (log.length() > 0 && !activity.isFinishing()) {
			new AlertDialog.Builder(activity).setTitle(R.string.changelog_title).setMessage(log).setPositiveButton(android.R.string.ok, null).show();
		}
	}

	/**
	 * The releases with a version code above the given one, in the order listed.
	 */
	private String readLog(int sinceVersionCode) {
		StringBuilder log = new StringBuilder();
		XmlResourceParser parser = activity.getResources().getXml(R.xml.changelog);
		try {
			boolean include = false;
			for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlResourceParser.START_TAG) {
					continue;
				}
				if ("release".equals(parser.getName())) {
					include = parser.getAttributeIntValue(null, "versioncode", 0) > sinceVersionCode;
					if (include) {
						log.append(log.length() > 0 ? "\n\n" : "").append(activity.getString(R.string.changelog_version, parser.getAttributeValue(null, "version")));
					}
				} else if (include && "change".equals(parser.getName())) {
					log.append("\n\u2022 ").append(parser.nextText());
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Error reading the changelog", e);
		} finally {
			parser.close();
		}
		return log.toString();
	}
}
