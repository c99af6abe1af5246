/*
 * appLaunched, called on each launch, keeps three values in its own private preferences file: a
 * launch count, the time of the first counted launch and a flag that stops all prompting. Each
 * call raises the count, stores the first-launch time if none is set, and shows the dialog once
 * both thresholds are met. Rate and No set the flag. Later leaves it unset, so the dialog returns
 * on every following launch, because the count and the time stay past the thresholds. Each showing
 * and each button press is sent as an analytics event.
 */
package com.gardabex.basic.gui.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.gardabex.basic.gui.R;
import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.gui.analytics.IAnalyticsGuiConstants;
import com.gardabex.basic.gui.utils.DeveloperUtils;

/**
 * Asks the user to rate the application, once it has been used for some days and launches: rate (store page),
 * later (ask again on a later launch) or no (never ask again).
 */
public final class AppRater {

	private static final int DAYS_UNTIL_PROMPT = 3;

	private static final int LAUNCHES_UNTIL_PROMPT = 7;

	private static final String PREFERENCES = "apprater";

	private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";

	private static final String KEY_LAUNCH_COUNT = "launch_count";

	private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";

	private AppRater() {
	}

	/**
	 * Counts a launch; shows the prompt when due.
	 * 
	 * @param context
	 *          an activity
	 */
	public static void appLaunched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
			return;
		}

		// The first launch stores 1.
		long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
		// 0 marks "not yet stored".
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
		}
		prefs.edit().putLong(KEY_LAUNCH_COUNT, launchCount).putLong(KEY_FIRST_LAUNCH, firstLaunch).commit();

		// 24L keeps the product in long arithmetic; three days is 259,200,000 ms. Example: the
		// seventh launch at first launch plus 1 day shows nothing, and the first launch after the
		// 3 days have passed shows the dialog.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		AnalyticsManager.initializeAnalyticsTracker(context.getApplicationContext());
		AnalyticsManager.sendEvent(IAnalyticsGuiConstants.ANALYTICS_CATEGORY_RATE, IAnalyticsGuiConstants.ANALYTICS_ACTION_RATE_SHOW, null, 0);

		new AlertDialog.Builder(context).setTitle(R.string.apprater_title).setMessage(R.string.apprater_message)
				.setPositiveButton(R.string.apprater_rate, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsManager.sendEvent(IAnalyticsGuiConstants.ANALYTICS_CATEGORY_RATE, IAnalyticsGuiConstants.ANALYTICS_ACTION_RATE_YES, null, 0);
						// The flag is committed before the store opens, so it stands even if
						// opening the store throws.
						prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
						DeveloperUtils.showMarket(context, context.getPackageName());
					}
				}).setNeutralButton(R.string.apprater_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsManager.sendEvent(IAnalyticsGuiConstants.ANALYTICS_CATEGORY_RATE, IAnalyticsGuiConstants.ANALYTICS_ACTION_RATE_LATER, null, 0);
					}
				}).setNegativeButton(R.string.apprater_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsManager.sendEvent(IAnalyticsGuiConstants.ANALYTICS_CATEGORY_RATE, IAnalyticsGuiConstants.ANALYTICS_ACTION_RATE_NO, null, 0);
						// No also stops all later prompts; Later has no such write.
						prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
					}
				}).show();
	}
}
