/*
 * Logs each ad load failure code at debug level after the base listener has handled it; other
 * AdListener callbacks keep their default behavior.
 */
package com.gardabex.basic.gui.ad;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class AdListenerAdapter extends AdListener {

	private final String TAG = "AdListenerAdapter";

	public AdListenerAdapter() {
		
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		
		Log.d(TAG, "failed to receive ad (" + errorCode + ")");
	}
}
