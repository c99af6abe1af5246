/* Stand-in for Google Mobile Ads (Play services): an ad request. There is no ad network here, so every request
 * is answered, on the main thread after loadAd() returns, through the listener with onAdFailedToLoad(ERROR_CODE_NO_FILL). */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}

	/** Answers the request the way the ad server would when it has no ad: "no fill", to the listener set by then. */
	interface Answer {
		AdListener listener();
	}

	static void answer(final Answer ad) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener listener = ad.listener();
				if (listener != null) {
					listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
				}
			}
		});
	}
}
