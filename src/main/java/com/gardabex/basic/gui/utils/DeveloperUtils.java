package com.gardabex.basic.gui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Store links and device facts.
 */
public final class DeveloperUtils {

	/**
	 * Publisher name in the Play Store.
	 */
	private static final String DEVELOPER = "Gardabex";

	private DeveloperUtils() {
	}

	public static boolean isKindleFire() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL.startsWith("KF");
	}

	/**
	 * Opens the store page of the package, in the Play Store app or else in the browser.
	 */
	public static void showMarket(Context context, String packageName) {
		showStore(context, "details?id=" + packageName);
	}

	public static void showDeveloperApps(Context context) {
		showStore(context, "search?q=pub:" + DEVELOPER);
	}

	private static void showStore(Context context, String query) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/" + query));
			context.startActivity(intent);
		}
	}
}
