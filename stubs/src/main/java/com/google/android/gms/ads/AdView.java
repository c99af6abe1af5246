/* Stand-in for Google Mobile Ads (Play services): a banner view. No ad network here: it stays empty and a request
 * is answered "no fill" (see AdRequest). */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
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
}
