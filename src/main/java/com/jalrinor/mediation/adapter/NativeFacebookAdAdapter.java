/*
 * Adapts the Facebook Audience Network native ad. load validates the unit id, creates a NativeAd,
 * and wires impression, touch and ad listeners to the callback. It then registers test devices on
 * debug-signed builds and starts the load. A loaded ad is wrapped so that its title, body, social
 * context, icon, cover, call-to-action and star rating feed the NativeAd getters. registerView
 * replaces the layout's plain ad-choices text with the SDK's AdChoicesView and registers the
 * content view for the SDK's own click and impression tracking.
 */
package com.jalrinor.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.ImpressionListener;
import com.jalrinor.basic.utils.ApplicationUtils;
import com.jalrinor.basic.utils.LogHelper;
import com.jalrinor.gui.utils.ViewIdGenerator;
import com.jalrinor.mediation.INativeAdCallback;
import com.jalrinor.mediation.MediationAdNetwork;
import com.jalrinor.mediation.adapter.widget.AdChoicesView;
import com.jalrinor.mediation.facebook.R;

public class NativeFacebookAdAdapter extends NativeAdAdapter {
    private static final String TAG = LogHelper.makeLogTag(NativeFacebookAdAdapter.class);

    private final INativeAdCallback adCallback;
    private Context context;
    
    public NativeFacebookAdAdapter(final Context context,INativeAdCallback adCallback) {
        this.adCallback = adCallback;
        this.context = context;
    }

    @Override
    protected void validateNetwork(MediationAdNetwork network) {
        network.validateUnitID(context.getString(R.string.facebook_audience_id));
    }
    
    @Override
    public void load(final View adView,MediationAdNetwork network) {
        validateNetwork(network);
        String adUnitID = network.getAdUnitID();
        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, adUnitID);
        nativeAd.setImpressionListener(new ImpressionListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression");
                adCallback.showImpression();
            }
        });
        
        // Returning false leaves the touch unconsumed, so the view still receives it. The listener
        // only logs.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d(TAG, "onTouch");
                return false;
            }
        });
        
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError: "+adError.getErrorMessage());
                adCallback.onError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "onAdLoaded");
                // Only the instance created by this load is shown. A load event for any other Ad
                // object returns without calling the callback.
                if(ad != nativeAd) {
                    return ;
                }
                adCallback.displayAd(new NativeFacebookAd(nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked");
                adCallback.adClicked();
            }
        });
        
        // Test devices are added before loadAd is called, and only for builds signed with a debug
        // keystore.
        if (ApplicationUtils.isDebugKeystore(context)) {
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_1");
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_2");
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_3");
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_4");
        }
        
        nativeAd.loadAd();        
    }
    
    class NativeFacebookAd extends NativeAd {
        private com.facebook.ads.NativeAd nativeAd;
        
        public NativeFacebookAd(com.facebook.ads.NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public String getTitle() {
            return nativeAd.getAdTitle();
        }
        
        @Override
        public String getBody() {
            return nativeAd.getAdBody();
        }
        
        @Override
        public String getSubtitle() {
            return nativeAd.getAdSocialContext();
        }
        
        @Override
        public String getIconUrl() {
            // The icon is read without a null check, so an ad with no icon image throws here. The
            // cover and rating getters below return null instead.
            com.facebook.ads.NativeAd.Image img = nativeAd.getAdIcon();
            return img.getUrl();
        }
        
        @Override
        public String getCoverUrl() {
            com.facebook.ads.NativeAd.Image img = nativeAd.getAdCoverImage();
            return img != null ? img.getUrl() : null;
        }

        @Override
        public String getAction() {
            return nativeAd.getAdCallToAction();
        }
        
        @Override
        public Double getRating() {
            com.facebook.ads.NativeAd.Rating rating = nativeAd.getAdStarRating();
            // A missing rating yields null rather than 0, so callers can tell an absent rating
            // from a zero one.
            return rating != null ? Double.valueOf(rating.getValue()) : null;
        }

        @Override
        public void registerView(ViewGroup adView) {
            // A null view is ignored. Otherwise the layout must contain adview_adchoices, or the
            // removeAllViews call below throws.
            if(adView != null) {
                // special case for FB, remove ad choices text and replace it with a real FB sponsored thing
                View adChoices = adView.findViewById(R.id.adview_adchoices_text);
                if(adChoices != null) {
                    adChoices.setVisibility(View.GONE);
                }
                Context context = adView.getContext();
                ViewGroup adChoicesContainer = adView.findViewById(R.id.adview_adchoices);
                
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd);
                int id = ViewIdGenerator.generateViewId();
                adChoicesView.setId(id);

                // Clearing the container first stops repeated registration on a reused layout from
                // stacking several AdChoices views.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);
                
                View interactionView = adView.findViewById(R.id.adview_native_content);
                // Only the content subview is registered, so the SDK does not handle taps outside
                // it. Clicks and impressions then arrive through the listeners set in load.
                nativeAd.registerViewForInteraction(interactionView);
            }
        }
    }
}
