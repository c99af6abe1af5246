/* Stand-in for Google Mobile Ads (Play services): the ad listener. There is no ad network here; see AdRequest. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
