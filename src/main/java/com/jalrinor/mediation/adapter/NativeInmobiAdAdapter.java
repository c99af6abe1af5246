/*
 * Adapts the InMobi native SDK. load validates publisher and placement ids, initializes the SDK
 * with the publisher id, parses the placement id as a number, and starts a native request. The
 * request's listener sends success, failure and display events to the callback. The loaded
 * InMobiNative is wrapped so that its JSON ad content supplies the title, subtitle and icon.
 * registerView binds the view to the SDK and opens the content's click URL when the view is
 * tapped.
 */
package com.jalrinor.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;
import com.jalrinor.basic.utils.LogHelper;
import com.jalrinor.basic.utils.URLUtils;
import com.jalrinor.mediation.INativeAdCallback;
import com.jalrinor.mediation.MediationAdNetwork;
import com.jalrinor.mediation.inmobi.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeInmobiAdAdapter extends NativeAdAdapter {
    private static final String TAG = LogHelper.makeLogTag(NativeInmobiAdapter.class);

    private final INativeAdCallback adCallback;
    private Context context;
    
    public NativeInmobiAdAdapter(final Context context,INativeAdCallback adCallback) {
        this.context = context;
        this.adCallback = adCallback;
    }

    @Override
    protected void validateNetwork(MediationAdNetwork network) {
        network.validatePuplisherID(context.getString(R.string.inmobi_publisher_id));
        network.validateUnitID(context.getString(R.string.inmobi_placement_id));
    }
    
    @Override
    public void load(final View adView,MediationAdNetwork network) {
        validateNetwork(network);
        String publisherId = network.getPublishID();
        String placementID = network.getAdUnitID();
        // The SDK is set to debug logging and initialized on every load call, before the native
        // object is created.
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(context, publisherId);
        // The placement id must be numeric. For example, "1234" becomes 1234L, while a non-numeric
        // id throws NumberFormatException before any request is made.
        long placementIDNumber = Long.valueOf(placementID);
        InMobiNative nativeAd = new InMobiNative(placementIDNumber,
        new InMobiNative.NativeAdListener() {
            
            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                Log.d(TAG, "onNativeRequestSucceeded");
                 adCallback.displayAd(new NativeInmobiAd(inMobiNative));
            }
            
            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                Log.e(TAG, "Failed to load ad. "+inMobiAdRequestStatus.getMessage());
                adCallback.onError();
            }
            
            // Dismissal and leaving the app are only logged and produce no callback.
            @Override
            public void onAdDismissed(InMobiNative inMobiNative) {
                Log.e(TAG, "onAdDismissed");
            }
            
            @Override
            public void onAdDisplayed(InMobiNative inMobiNative) {
                // Impressions are reported when the SDK signals that the ad was displayed.
                Log.e(TAG, "onAdDisplayed");
                adCallback.showImpression();
            }
            
            @Override
            public void onUserLeftApplication(InMobiNative inMobiNative) {
                Log.e(TAG, "onUserLeftApplication");
            }
        });        
        nativeAd.load();        
    }
    
    class NativeInmobiAd extends NativeAd {
        private InMobiNative imNative;
        private JSONObject content;
        
        public NativeInmobiAd(InMobiNative imNative) {
            this.imNative = imNative;
            // If the content is not valid JSON, the error is logged and content stays null. Each
            // getter below then catches the resulting exception and returns an empty string.
            try {
                String adContent = (String)imNative.getAdContent();
                content = new JSONObject(adContent);
            } catch (JSONException ex) {
                Log.e(TAG,ex.getMessage(), ex);
            }
        }

        @Override
        public String getTitle() {
            // Missing keys and unparsed content both fall back to the empty string, never null.
            String ret = "";
            try {
                ret = content.getString("title");
            } catch (Throwable ex) {
                Log.e(TAG,ex.getMessage(), ex);
            }
            return ret;
        }
        
        @Override
        public String getSubtitle() {
            String ret = "";
            try {
                ret = content.getString("subtitle");
            } catch (Throwable ex) {
                Log.e(TAG,ex.getMessage(), ex);
            }
            return ret;
        }
        
        @Override
        public String getIconUrl() {
            String ret = "";
            try {
                // The icon URL is read from the nested image_xhdpi object, as in
                // {"image_xhdpi":{"url":...}}.
                ret = content.getJSONObject("image_xhdpi").getString("url");
            } catch (Throwable ex) {
                Log.e(TAG,ex.getMessage(), ex);
            }
            return ret;
        }
        
        
        @Override
        public void registerView(ViewGroup adView) {
            // The base registration runs first, then the view is bound to the SDK, then the click
            // listener replaces any earlier one on this view.
            super.registerView(adView);
            InMobiNative.bind(adView, imNative);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // adClicked is reported only after the URL is shown, and a missing
                        // click_url or content is logged without reporting a click.
                        String landingUrl = content.getString("click_url");
                        URLUtils.showURL(context,landingUrl);        
                        adCallback.adClicked();
                    } catch (Throwable ex) {
                        Log.e(TAG,ex.getMessage(), ex);
                    }
                }
            });
        }
    }
}
