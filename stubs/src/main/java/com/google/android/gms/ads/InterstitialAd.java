/* Stand-in for Google Mobile Ads (Play services): a full-screen ad. No ad network here: a request is answered
 * "no fill" (see AdRequest), so it never loads and show() has nothing to show. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.answer(new AdRequest.Answer() {
			@Override
			public AdListener listener() {
				return listener;
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
