/* Stand-in for Google Sign-In (Play services): the signed-in account's profile. Nothing signs in here (see
 * GoogleSignIn), so no instance is ever made; only the members the code reads are declared. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public abstract class GoogleSignInAccount {

	public abstract String getEmail();

	public abstract String getDisplayName();

	public abstract Uri getPhotoUrl();
}
