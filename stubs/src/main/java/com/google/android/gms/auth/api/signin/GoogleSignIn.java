/* Stand-in for Google Sign-In (Play services): there is no Google sign-in service here, so nobody is ever signed
 * in and getLastSignedInAccount() answers null. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

	private GoogleSignIn() {
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return null;
	}
}
