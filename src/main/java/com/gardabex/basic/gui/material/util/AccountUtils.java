/*
 * Stores the active account name under one key of the default SharedPreferences. The profile's
 * display name and image URL go under keys made of a prefix plus the account name, so each account
 * keeps its own profile. The profile getters read the keys of whichever account is active when
 * they are called. setPlusProfile is package-private and is written by the sign-in helper.
 */
package com.gardabex.basic.gui.material.util;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The chosen Google account and its profile (name, image), kept in the default preferences.
 */
public final class AccountUtils {

	private static final String ACCOUNT_TYPE = "com.google";

	private static final String PREF_ACTIVE_ACCOUNT = "chosen_account";

	/** the profile keys are per account: prefix + account name */
	private static final String PREFIX_PLUS_NAME = "plus_name_";

	private static final String PREFIX_PLUS_IMAGE_URL = "plus_image_url_";

	private AccountUtils() {
	}

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean hasActiveAccount(Context context) {
		return getActiveAccountName(context) != null;
	}

	public static String getActiveAccountName(Context context) {
		return getPreferences(context).getString(PREF_ACTIVE_ACCOUNT, null);
	}

	public static Account getActiveAccount(Context context) {
		String name = getActiveAccountName(context);
		// No stored name gives null; the account type is always com.google.
		return name == null ? null : new Account(name, ACCOUNT_TYPE);
	}

	public static boolean setActiveAccount(Context context, String accountName) {
		// commit writes at once and returns whether the write succeeded.
		return getPreferences(context).edit().putString(PREF_ACTIVE_ACCOUNT, accountName).commit();
	}

	public static String getPlusName(Context context) {
		// Example: with active account "acct", this reads key plus_name_acct.
		return getPreferences(context).getString(PREFIX_PLUS_NAME + getActiveAccountName(context), null);
	}

	public static String getPlusImageUrl(Context context) {
		return getPreferences(context).getString(PREFIX_PLUS_IMAGE_URL + getActiveAccountName(context), null);
	}

	static void setPlusProfile(Context context, String accountName, String name, String imageUrl) {
		getPreferences(context).edit().putString(PREFIX_PLUS_NAME + accountName, name).putString(PREFIX_PLUS_IMAGE_URL + accountName, imageUrl).commit();
	}
}
