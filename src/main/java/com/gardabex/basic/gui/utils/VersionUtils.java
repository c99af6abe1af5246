package com.gardabex.basic.gui.utils;

import android.app.Activity;
import android.content.Context;

import com.gardabex.basic.gui.actions.BuyPremiumMessage;

/**
 * Free or pro: the static calls ask the instance the application registered with setInstance (e.g. its licence
 * check). The library alone grants no pro version.
 */
public class VersionUtils {

	private static final String PRO_PACKAGE_SUFFIX = ".pro";

	private static VersionUtils sInstance = new VersionUtils();

	public static void setInstance(VersionUtils instance) {
		sInstance = instance;
	}

	public static boolean isProVersion(Context context) {
		return sInstance.isProVersionImpl(context);
	}

	/**
	 * Overridden by the application; the pro package alone is not the pro version (its licence decides).
	 */
	public boolean isProVersionImpl(Context context) {
		return false;
	}

	public static boolean isProPackage(Context context) {
		return context.getPackageName().endsWith(PRO_PACKAGE_SUFFIX);
	}

	/**
	 * Offers the pro package of this application.
	 */
	public static void showBuyPremium(Activity activity) {
		String packageName = activity.getPackageName();
		showBuyPremium(activity, isProPackage(activity) ? packageName : packageName + PRO_PACKAGE_SUFFIX, null);
	}

	/**
	 * @param text
	 *          the message, null for the default one
	 */
	public static void showBuyPremium(Activity activity, String packageName, String text) {
		sInstance.createBuyPremiumMessage(activity, packageName, text).show(activity);
	}

	/**
	 * The buy dialog; the application may show its own.
	 */
	protected BuyPremiumMessage createBuyPremiumMessage(Context context, String packageName, String text) {
		return new BuyPremiumMessage(context, packageName, text);
	}
}
