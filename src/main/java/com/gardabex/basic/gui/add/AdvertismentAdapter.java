/*
 * Puts a banner ad into a RelativeLayout or a LinearLayout. init scales the stored size by screen
 * density and builds an AdView from getKey and getBannerSize. It then centers the view
 * horizontally in the given container and requests an ad. Subclasses supply the ad unit id by
 * overriding getKey, and getInterstitialID reuses that same id.
 */
package com.gardabex.basic.gui.add;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdvertismentAdapter extends AdListenerAdapter{
	private final String TAG = "AbstractAdvertismentHelper";
	
	/**
	 * Base banner size in density-independent units; init converts it to pixels in place.
	 */
	int width = 320;
	int height = 52;
	
	
	public void init(Activity ac,Object view){
		DisplayMetrics dm = ac.getResources().getDisplayMetrics();
		float density = dm.density;
		// The fields themselves are multiplied, so each init call on the same instance scales them
		// again: at density 2 the width goes from 320 to 640, then to 1280. Compound assignment
		// truncates to int, so 52 * 1.5 gives 78.
		width *= density;
		height *= density;
		
		
		AdView mAdView = new AdView(ac);
		 mAdView.setAdUnitId(getKey());
		    mAdView.setAdSize(getBannerSize());
		    AdRequest adRequestMy = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequestMy);
		    mAdView.setAdListener(new AdListenerAdapter());
		    
		    RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(
		            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    columnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		    // A container of any other type gets nothing attached, but the banner still loads.
		    if (view instanceof RelativeLayout){
		        ((RelativeLayout) view).setGravity(Gravity.CENTER_HORIZONTAL);
		        ((RelativeLayout) view).addView(mAdView, columnParams);
		        ((RelativeLayout) view).invalidate();
		    }
		    else if (view instanceof LinearLayout){
		        ((LinearLayout) view).setGravity(Gravity.CENTER_HORIZONTAL);
		        ((LinearLayout) view).addView(mAdView, columnParams);
		        ((LinearLayout) view).invalidate();
		    }
		    
		    
		    AdRequest adRequest = new AdRequest.Builder()
	        .build();
		    
		    mAdView.loadAd(adRequest);
		    
		    
	}
	
	/**
	 * Subclasses override this to pick a different banner size; FULL_BANNER is the default.
	 */
	protected AdSize getBannerSize(){
		return AdSize.FULL_BANNER;
	}

	public String getInterstitialID(){
		return getKey();
	}
	
	
	/**
	 * Returns null here, so a subclass must override it: both the banner's unit id and
	 * getInterstitialID come from this method.
	 */
	public String getKey(){
		return null;
	}
}
