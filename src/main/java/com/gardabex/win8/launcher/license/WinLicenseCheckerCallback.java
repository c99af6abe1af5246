/*
 * Records the result of a license check in the runtime flag APP_LICENSED, which
 * WinVersionUtils.isLicensed reads back. On allow, the base handling runs first. The flag then
 * becomes true only for a release build or a build signed with the debug keystore. On the
 * not-licensed path the flag is cleared. If the context is an Activity, an analytics event is also
 * sent and the buy-license dialog is shown.
 */
package com.gardabex.win8.launcher.license;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.gui.utils.ApplicationUtils;
import com.gardabex.license.ILicenseNotificationCallback;
import com.gardabex.license.LicenseCheckerCallbackAdapter;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

public class WinLicenseCheckerCallback extends LicenseCheckerCallbackAdapter {


	private static final String TAG = "WinLicenseCheckerCallback";

	/**
	 * @param ctx
	 * @param notificationCallback
	 */
	public WinLicenseCheckerCallback(Context ctx, ILicenseNotificationCallback notificationCallback) {
		super(ctx, notificationCallback);
	}

	/**
	 * @param ctx
	 */
	public WinLicenseCheckerCallback(Context ctx) {
		super(ctx);
	}


	@Override
	public void allow(int reason) {
		super.allow(reason);

		try {
			context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// licensed only for release builds or builds signed with the debug keystore
		if (ApplicationUtils.isRelease(context) || ApplicationUtils.isDebugKeystore(context)) {
			RuntimeProperty.APP_LICENSED.setBoolean(true);
		} else {
			// Writing false explicitly means a true value from an earlier check does not carry
			// over into a non-release build.
			RuntimeProperty.APP_LICENSED.setBoolean(false);
		}
	}


	@Override
	protected void performNotLicensedAction() {
		// The flag is cleared before the Activity check, so it happens even when no dialog can be
		// shown.
		RuntimeProperty.APP_LICENSED.setBoolean(false);
		// send analytics message
		if (context instanceof Activity) {
			// The tracker is initialised with the application context before sendEvent, so the
			// event has a tracker to go through.
			AnalyticsManager.initializeAnalyticsTracker(context.getApplicationContext());
			String category = "License";
			String action = "Not licensed";
			AnalyticsManager.sendEvent(category, action, null, 0L);

			// A context that is not an Activity gets neither the event nor the dialog.
			WinVersionUtils.showBuyLicense((Activity) context);
		}

	}
}
