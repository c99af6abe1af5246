/*
 * Adapts the Avocarrot custom native SDK. load checks publisher and unit ids against string
 * resources, builds an AvocarrotCustom on the context as an Activity, and forwards the SDK's
 * error, impression, click and load events to the callback. On load, the first CustomModel is
 * wrapped as a NativeAd. Its registerView binds the view to the SDK and routes taps through
 * handleClick, so click and impression reports come back through the SDK listener, not from the
 * wrapper.
 */
package com.jalrinor.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.avocarrot.androidsdk.AdError;
import com.avocarrot.androidsdk.AvocarrotCustom;
import com.avocarrot.androidsdk.AvocarrotCustomListener;
import com.avocarrot.androidsdk.CustomModel;
import com.jalrinor.basic.utils.LogHelper;
import com.jalrinor.mediation.INativeAdCallback;
import com.jalrinor.mediation.MediationAdNetwork;
import com.jalrinor.mediation.avocarrot.R;

import java.util.List;

public class NativeAvocarrotAdAdapter extends NativeAdAdapter {
    private static final String TAG = LogHelper.makeLogTag(NativeAvocarrotAdAdapter.class);

    private final INativeAdCallback adCallback;
    private Context context;
    
    public NativeAvocarrotAdAdapter(final Context context,INativeAdCallback adCallback) {
        this.context = context;
        this.adCallback = adCallback;
    }

    @Override
    protected void validateNetwork(MediationAdNetwork network) {
        network.validatePuplisherID(context.getString(R.string.avocarrot_api_key));
        network.validateUnitID(context.getString(R.string.avocarrot_placement_id));
    }
    
    @Override
    public void load(final View adView,MediationAdNetwork network) {
        validateNetwork(network);
        // The cast requires the adapter to have been built with an Activity context. Any other
        // Context throws ClassCastException here.
        final Activity activity = (Activity)context;
        String apiKey = network.getPublishID();
        String placementName = network.getAdUnitID();
        final AvocarrotCustom avocarrotCustom = new AvocarrotCustom(activity, apiKey, placementName);
        avocarrotCustom.setSandbox(false);
        avocarrotCustom.setLogger(true, "ALL");
        avocarrotCustom.setListener(new AvocarrotCustomListener() {
            @Override
            public void onAdError(AdError adError) {
                super.onAdError(adError);
                Log.d(TAG, "onAdError: " + adError.name());
                adCallback.onError();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d(TAG, "onAdImpression");
                adCallback.showImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d(TAG, "onAdClicked");
                adCallback.adClicked();
            }

            @Override
            public void onAdLoaded(List<CustomModel> list) {
                Log.d(TAG, "onAdLoaded");
                super.onAdLoaded(list);
                // A null or empty list reports an error. Otherwise only the first model is shown
                // and the rest are dropped.
                if (list!=null && list.size()>=1) {
                    CustomModel ad = list.get(0);                    
                    // The wrapper receives the same AvocarrotCustom, so binding and click handling
                    // use the instance that loaded the model.
                    adCallback.displayAd(new NativeAvocarrotAd(avocarrotCustom, ad));
                } else {
                    adCallback.onError();
                }
            }
        });
        avocarrotCustom.loadAd();        
    }
        
    
    class NativeAvocarrotAd extends NativeAd {
        private CustomModel ad;
        private AvocarrotCustom avocarrotCustom;
        
        public NativeAvocarrotAd(AvocarrotCustom avocarrotCustom, CustomModel ad) {
            this.ad = ad;
            this.avocarrotCustom = avocarrotCustom;
        }
        
        @Override
        public String getTitle() {
            return ad.getTitle();
        }
                
        @Override
        public String getIconUrl() {
            return ad.getIconUrl();
        }
        
        /**
         * The description fills the subtitle slot, and getBody is not overridden here.
         */
        @Override
        public String getSubtitle() {
            return ad.getDescription();
        }
        
        @Override
        public String getAction() {
            // The call-to-action text comes from the ad model itself.
            return ad.getCTAText();
        }

        @Override
        public void registerView(ViewGroup adView) {
            // Binding happens before the click listener is installed, and super.registerView is
            // not called here.
            avocarrotCustom.bindView(ad, adView);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is only handed to the SDK. The callback's adClicked is reached
                    // through the listener's onAdClicked, not from here.
                    avocarrotCustom.handleClick(ad);
                }
            });
        }
    }
}
