package com.gardabex.basic.gui.add;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs failed ad loads with their error code; every other ad event keeps the default AdListener
 * behaviour.
 */
public class AdListenerAdapter extends AdListener {
	private final String TAG = "AdListenerAdapter";
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        super.onAdFailedToLoad(errorCode);
        Log.d(TAG,"failed to receive ad (" + errorCode + ")");
    }
}
