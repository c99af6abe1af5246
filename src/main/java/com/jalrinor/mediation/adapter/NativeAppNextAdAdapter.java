/*
 * Adapts the AppNext SDK to the mediation adapter contract. load checks the network's unit id
 * against a string resource, requests a single ad with impression tracking on, and passes the
 * first returned ad to the callback wrapped as a NativeAd. The wrapper maps AppNext fields onto
 * the NativeAd getters. Once a view is registered, it reports clicks on the whole view and one
 * impression when more than half of the view is visible. The callback given to the constructor
 * receives the error, display, click and impression events.
 */
package com.jalrinor.mediation.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.jalrinor.basic.utils.LogHelper;
import com.jalrinor.gui.utils.ViewUtils;
import com.jalrinor.mediation.INativeAdCallback;
import com.jalrinor.mediation.MediationAdNetwork;
import com.jalrinor.mediation.appnext.R;

import java.util.ArrayList;

public class NativeAppNextAdAdapter extends NativeAdAdapter {
    private static final String TAG = LogHelper.makeLogTag(NativeAppNextAdapter.class);

    private final INativeAdCallback adCallback;
    private Context context;
    
    public NativeAppNextAdAdapter(final Context context,INativeAdCallback adCallback) {
        this.context = context;
        this.adCallback = adCallback;
    }

    @Override
    protected void validateNetwork(MediationAdNetwork network) {
        network.validateUnitID(context.getString(R.string.appnext_placement_id));
    }
    
    @Override
    public void load(final View adView,MediationAdNetwork network) {
        validateNetwork(network);
        String placementID = network.getAdUnitID();
        // The listener and the wrapper both capture this API object, so the instance that loaded
        // the ad is the one that later reports its clicks and impressions.
        final AppnextAPI api = new AppnextAPI(context, placementID);
        api.setAdListener(new AppnextAPI.AppnextAdListener() {
            @Override
            public void onError(String error) {
                LogHelper.d(TAG, "adClicked");
                adCallback.onError();
            }

            @Override
            public void onAdsLoaded(ArrayList ads) {
                LogHelper.d(TAG, "adClicked");
                // A null or empty list counts as a failure. If several ads arrive, only index 0 is
                // used, although the request asks for one.
                if (ads!=null && ads.size()>0) {
                    AppnextAd ad = (AppnextAd)ads.get(0);
                    adCallback.displayAd(new NativeAppNextAd(ad,api));
                } else {
                    adCallback.onError();
                }
            }
        });

        AppnextAdRequest request = new AppnextAdRequest();
        request.setCount(1);
        api.setTrackImpression(true);
        // loadAds is called only after the listener is attached, so both result paths are wired
        // before the request starts.
        api.loadAds(request);
    }
        
    class NativeAppNextAd extends NativeAd {
        private AppnextAPI api;
        private AppnextAd ad;
        private boolean impressionReported;
        
        public NativeAppNextAd(AppnextAd ad,AppnextAPI api) {
            this.ad = ad;
            this.api = api;
        }
        
        @Override
        public String getTitle() {
            return ad.getAdTitle();
        }
        
        @Override
        public String getBody() {
            return ad.getAdDescription();
        }
        
        @Override
        public String getIconUrl() {
            return ad.getImageURL();
        }
        
        @Override
        public String getSubtitle() {
            return ad.getCategories();
        }
        
        @Override
        public String getAction() {
            // The call-to-action text comes from a fixed resource, not from the ad.
            return context.getString(R.string.adview_action);
        }
        
        @Override
        public void registerView(final ViewGroup adview) {
            super.registerView(adview);
            adview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    api.adClicked(ad);
                    adCallback.adClicked();
                }
            });
            // The layout listener is never removed, so it runs on every layout pass.
            // impressionReported limits the report to one per wrapper.
            final ViewTreeObserver viewTreeObserver = adview.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
                public void onGlobalLayout() {
                    int visiblePercentage = ViewUtils.getVisiblePercent(adview);
                    // The lock is the outer adapter instance, so visibility checks for all
                    // wrappers created by one adapter run one at a time. Example: 50 percent
                    // visible does not report, while 51 does.
                    synchronized (NativeAppNextAdAdapter.this)
                    {
                        if(visiblePercentage > 50 && !impressionReported) {
                            // The flag is set before the SDK call, so an impression report that
                            // throws is logged and never retried.
                            impressionReported = true;
                            try {
                                api.adImpression(ad);
                                adCallback.showImpression();
                            } catch (Throwable e) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                        }
                    }
                }
            });
        }
    }
}
