/*
 * start() compares the last signed-in Google account with the name given to the constructor,
 * ignoring case. If nobody is signed in or the e-mail differs, it reports failure and returns. On
 * a match it stores the display name and photo URL through AccountUtils, then reports the profile
 * as loaded, then reports success. The callbacks run synchronously inside start, in that order.
 */
package com.gardabex.basic.gui.material.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Signs the chosen account in with Google and stores its profile (AccountUtils); tells the callbacks when the profile
 * is loaded and whether the sign-in succeeded.
 */
public class LoginAndAuthHelper {

	private static final String TAG = "LoginAndAuthHelper";

	public interface Callbacks {
		void onPlusInfoLoaded(String accountName);

		void onAuthSuccess(String accountName, boolean newlyAuthenticated);

		void onAuthFailure(String accountName);
	}

	private final Activity mActivity;

	private final Callbacks mCallbacks;

	private final String mAccountName;

	private boolean mStarted;

	private boolean mAuthenticated;

	public LoginAndAuthHelper(Activity activity, Callbacks callbacks, String accountName) {
		mActivity = activity;
		mCallbacks = callbacks;
		mAccountName = accountName;
	}

	public String getAccountName() {
		return mAccountName;
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void start() {
		mStarted = true;
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
		// mAccountName must not be null here.
		if (account == null || !mAccountName.equalsIgnoreCase(account.getEmail())) {
			Log.d(TAG, "Account " + mAccountName + " is not signed in");
			mCallbacks.onAuthFailure(mAccountName);
			return;
		}

		// An account without a photo stores a null image URL.
		AccountUtils.setPlusProfile(mActivity, mAccountName, account.getDisplayName(), account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString());
		mCallbacks.onPlusInfoLoaded(mAccountName);

		// This is true only on the first successful start of this instance; later starts report
		// false.
		boolean newlyAuthenticated = !mAuthenticated;
		mAuthenticated = true;
		mCallbacks.onAuthSuccess(mAccountName, newlyAuthenticated);
	}

	public void stop() {
		// Only the started flag is cleared; the authenticated state stays.
		mStarted = false;
	}
}
