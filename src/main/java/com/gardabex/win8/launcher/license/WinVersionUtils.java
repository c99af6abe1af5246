/*
 * Decides whether pro features are available by combining several independent sources.
 * isProVersionImpl ORs the base check, isProAllowed and an installed unlock package. isProAllowed
 * accepts a pro package whose APP_LICENSED flag is set, the APP_PROMO flag, or a premium account
 * mail. showCustomValueServiceIfNeeded starts or stops PreferenceResetService for non-pro users,
 * depending on whether custom values are stored. createBuyPremiumMessage makes the base dialog
 * helpers build WinBuyPremiumMessage.
 */
package com.gardabex.win8.launcher.license;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardabex.basic.gui.actions.BuyPremiumMessage;
import com.gardabex.basic.gui.utils.VersionUtils;
import com.gardabex.basic.utils.GoogleUtils;
import com.gardabex.basic.utils.ServiceUtils;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.add.AdvertismentUtils;
import com.gardabex.win8.launcher.prefs.PreferenceResetService;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

import java.util.ArrayList;
import java.util.List;

public class WinVersionUtils extends VersionUtils {

	/**
	 * Public and not final, so any code can change this value at run time.
	 */
	public static int MAX_TILES = 42;

	@Override
	public boolean isProVersionImpl(Context context) {

	 
		// Because of short-circuit evaluation, isProAllowed, and its account lookup, only runs
		// when the base check returns false.
		boolean isPro = super.isProVersionImpl(context) || isProAllowed(context);

		// check pro package is installed
		isPro |= AdvertismentUtils.isUnlockInstalled(context);
		
		return isPro;
	}

	/**
	 * return if pro is allowed by licensed pro package, promo or premium user
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isProAllowed(Context context) {
		boolean isPro = false;
		// Both conditions are needed: a pro package whose license flag is not set falls through to
		// the promo check.
		if (isProPackage(context) && isLicensed()) {
			isPro = true;
		}

		// check for promo code
		if (!isPro)
			isPro |= isPromo();

		// check for premium user (developer/tester)
		if (!isPro)
			isPro |= isPremiumUser(context);
		
		return isPro;
	}

	public static Boolean isPromo() {
		// check is promo
		return RuntimeProperty.APP_PROMO.getBoolean();
	}

	public static boolean isLicensed() {
		return RuntimeProperty.APP_LICENSED.getBoolean();
	}

	/**
	 * check account mail against the whitelist
	 * @return
	 */
	public static boolean isPremiumUser(Context context) {
		boolean isPremium = false;
		// A null mail skips every check, so the method returns false.
		String mail = GoogleUtils.retrieveGoogleAccountMail(context);

		if (mail != null) {
			List<String> mails = new ArrayList<String>();
			mails.add("premium.user01@mail.example");
			mails.add("premium.user02@mail.example");
			mails.add("premium.user03@mail.example");
			mails.add("premium.user04@mail.example");
			mails.add("premium.user05@mail.example");
			mails.add("premium.user06@mail.example");
			mails.add("premium.user07@mail.example");
			mails.add("premium.user08@mail.example");
			mails.add("premium.user09@mail.example");
			mails.add("premium.user10@mail.example");
			mails.add("premium.user11@mail.example");

			for (String premiumMail : mails) {
				// The comparison ignores case, so a list entry matches regardless of letter case;
				// the first match ends the loop.
				if (mail.equalsIgnoreCase(premiumMail)) {
					isPremium = true;
					break;
				}
			}

			// These substring tests run only when the list gave no match. contains is
			// case-sensitive and matches the text anywhere in the address.
			if (!isPremium) {
				// allow all users of the partner domain
				isPremium |= mail.contains("@partner.example");
				
				// allow developer accounts
				isPremium |= mail.contains("devteam");
			}
		}
		return isPremium;
	}

	public static boolean canUseProVersion(Context context) {

		 
		// Adds the unlock-package check on top of the base isProVersion result.
		boolean isPro = isProVersion(context);

		// check pro package is installed
		isPro |= AdvertismentUtils.isUnlockInstalled(context);

		return isPro;
	}


	public static void showCustomValueServiceIfNeeded(Context applicationContext) {
		// Pro users are left alone; neither the service nor the dialog flag is touched.
		if (!VersionUtils.isProVersion(applicationContext)) {

			Intent resetServiceIntent = new Intent(applicationContext, PreferenceResetService.class);
			if (RuntimeProperty.containsCustomValues()) {
				// start the service
				if (!ServiceUtils.isServiceRunning(applicationContext, PreferenceResetService.class)) {
					applicationContext.startService(resetServiceIntent);

					// configure showing dialog
					if (!VersionUtils.isProVersion(applicationContext) &&
							!RuntimeProperty.SHOW_RESET_BUY_DIALOG.getBoolean()) {
						// The flag is written only when it is still false, so it is set at most
						// once until other code clears it.
						RuntimeProperty.SHOW_RESET_BUY_DIALOG.setBoolean(true);
					}
				}
			} else {
				// When no custom values remain, a stop is requested whether or not the service is
				// running.
				applicationContext.stopService(resetServiceIntent);
			}
		}
	}

	public static void showBuyLicense(Activity activity) {
		// Uses the activity's own package name and the not-licensed text as the dialog message.
		showBuyPremium(activity, activity.getPackageName(), activity.getString(R.string.app_not_licensed));
	}

	@Override
	protected BuyPremiumMessage createBuyPremiumMessage(Context context, String packageName, String text) {
		return new WinBuyPremiumMessage(context, packageName, text);
	}
	
}
