/*
 * Adapts the PubNative request API to NativeAdAdapter. load checks the app token, asks the native
 * endpoint for a single ad and wraps the first model it gets in NativePubNativeAd for the
 * callback. When no ads come back or the request fails, it calls onError instead. The wrapper
 * reads fields straight off NativeAdModel. Its registerView lets the SDK decide when an impression
 * counts, opens the ad on click, and forwards both events to the adapter's callback.
 */
package com.jalrinor.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalrinor.basic.utils.LogHelper;
import com.jalrinor.mediation.INativeAdCallback;
import com.jalrinor.mediation.MediationAdNetwork;
import com.jalrinor.mediation.pupnative.R;

import java.util.ArrayList;

import net.pubnative.library.model.NativeAdModel;
import net.pubnative.library.request.AdRequest;
import net.pubnative.library.request.AdRequestListener;

/**
 * Responsible for fetching native ads from PubNative
 */
public class NativePubNativeAdAdapter extends NativeAdAdapter {
	private static final String TAG = LogHelper.makeLogTag(NativePubNativeAdAdapter.class);
	private Context context;
	private final INativeAdCallback adCallback;

	/**
	 * Links an ad controlled by PubNative AdSDK to ads finally displayed to the user with {@link NativeAd} 
	 */
	class NativePubNativeAd extends NativeAd {
		private NativeAdModel ad;
		
		public NativePubNativeAd( NativeAdModel ad ){
			this.ad = ad;
		}

		@Override
		public String getTitle() {
			return ad.title;
		}

		@Override
		public String getSubtitle() {
			// The field is read through app_details, so a model without app details throws
			// NullPointerException here.
			return ad.app_details.developer;
		}

		@Override
		public String getBody() {
			return ad.description;
		}

		@Override
		public String getIconUrl() {
			return ad.iconUrl;
		}

		@Override
		public String getCoverUrl() {
			return ad.bannerUrl;
		}

		@Override
		public String getAction() {
			// Always the localized default action text; no call-to-action is read from the model.
			return context.getString( R.string.adview_action ); 
		}

		@Override
		public Double getRating() {
			return Double.valueOf(ad.app_details.store_rating);
		}

		@Override
		public void registerView( ViewGroup adView ) {
		    super.registerView( adView );
			// The SDK watches the view and decides when the impression is confirmed; its callback
			// is what triggers showImpression.
			ad.confirmImpressionAutomatically( context, adView, new NativeAdModel.Listener() {

				@Override
				public void onAdImpression( NativeAdModel model ) {
					adCallback.showImpression();
				}
			} );
			adView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The SDK opens the ad before the click is reported to the mediation callback.
					ad.open(context);
					adCallback.adClicked();
				}
			});
		}
	}


	public NativePubNativeAdAdapter(Context context, final INativeAdCallback adCallback ){
		this.context  = context;
		this.adCallback = adCallback;
	}
	
	/* (non-Javadoc)
	 * @see com.jalrinor.mediation.adapter.NativeAdAdapter#validateNetwork(com.jalrinor.mediation.MediationAdNetwork)
	 */
	@Override
	protected void validateNetwork( MediationAdNetwork network ) {
		network.validatePuplisherID( context.getString( R.string.pubnative_app_token ) );
	}

	@Override
	public void load( View adView, final MediationAdNetwork network ) {
		validateNetwork( network );

		final String apptoken = network.getPublishID();
		AdRequest request = new AdRequest( context );
		request.setParameter( "app_token"   , apptoken );
		// Only one ad is requested, matching the use of just the first list entry below.
		request.setParameter( "ad_count"    , "1"      );
		request.start(AdRequest.Endpoint.NATIVE, new AdRequestListener() {
			@Override
			public void onAdRequestStarted(AdRequest request) {
				Log.d(TAG, "onAdRequestStarted");
			}


			@Override
			public void onAdRequestFinished(AdRequest request, ArrayList<? extends NativeAdModel> ads) {
				Log.d(TAG, "onAdRequestFinished");
				// A null or empty result counts as a failed load, just like onAdRequestFailed.
				if (ads != null && ads.size() > 0) {
					NativeAdModel ad = ads.get(0);
					adCallback.displayAd( new NativePubNativeAd(ad) );
				} else {
					adCallback.onError();
				}
			}

			@Override
			public void onAdRequestFailed(AdRequest request, Exception ex) {
				Log.d(TAG, "onAdRequestFailed",ex);
				adCallback.onError();
			}
		});
	}

}
