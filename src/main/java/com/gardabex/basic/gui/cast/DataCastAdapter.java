/*
 * Sends string messages on a custom cast namespace through the GoogleApiClient held by
 * CastAdapter, and logs failures that are reported asynchronously. Each send is also recorded as
 * an analytics event. The client comes from route selection in CastAdapter, so a device must be
 * connected before sendDataMessage is called.
 */
package com.gardabex.basic.gui.cast;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.gui.analytics.IAnalyticsGuiConstants;
import com.gardabex.basic.utils.TextUtils;

import java.io.IOException;

/**
 * Can cast data to Chromecast
 */
public class DataCastAdapter extends CastAdapter {

   
    protected static final String TAG = "DataCastAdapter";
    
    public DataCastAdapter(Activity activity) {
		super(activity);
	}

    public void sendDataMessage(String message, String nameSpace)
            throws IllegalArgumentException, IllegalStateException, IOException {
        checkConnectivity();
        // An empty namespace is rejected before anything is sent.
        if (TextUtils.isEmpty(nameSpace)) {
            throw new IllegalArgumentException("namespace cannot be empty");
        }
        Cast.CastApi.sendMessage(mApiClient, nameSpace, message)
                .setResultCallback(
                        new ResultCallback<Status>() {

                            @Override
                            public void onResult(Status result) {
                                // Only failures are logged, using the receiver's status message
                                // when there is one and a generic text otherwise.
                                if (!result.isSuccess()) {
                                    String statusMessage = result.getStatusMessage();
                                    if (TextUtils.isEmpty(statusMessage)) {
                                        Log.d(TAG, "Error sending data");
                                    } else {
                                        Log.d(TAG, statusMessage);
                                    }
                                }
                            }
                        });
        // The analytics event is sent as soon as the message is queued, before its result arrives,
        // so it is recorded even if delivery fails later.
        AnalyticsManager.initializeAnalyticsTracker(context.getApplicationContext());
        AnalyticsManager.sendEvent(IAnalyticsGuiConstants.ANALYTICS_CATEGORY_CAST, IAnalyticsGuiConstants.ANALYTICS_ACTION_CAST_DATA, message, -1L);
    }

    

    public void checkConnectivity() {
        isConnected();
    }

	
}
