package com.gardabex.basic.gui.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gardabex.basic.gui.R;
import com.gardabex.basic.gui.views.GifView;

public class AdvertismentActivity extends Activity {

	private String publisherId = null;
	public final static String EXTRA_ADMOB_PUBLISHER_ID = "extra_publisher_id";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Expects the extra put by showAdd; it becomes the interstitial's ad unit ID.
		publisherId = getIntent().getExtras().getString(EXTRA_ADMOB_PUBLISHER_ID);
		
		
		GifView imageView = new GifView(this);
	    imageView.setAnimatedDrawable(R.drawable.windows_loading_white);
	    imageView.setDuration(20);
	    
	    LinearLayout mainLayout = new LinearLayout(this);
	    mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    
	    
	    mainLayout.setBackgroundColor(1212312);
	    setContentView(imageView);
	    
	    // A fully transparent background, so only the loading animation shows over the previous
	    // screen.
	    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    
	    loadAd(); // at last, start the download of the ad. 
	}
	
	protected void loadAd(){
		// finish shows an interstitial only once this has run.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(publisherId);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitial.loadAd(adRequest);
		// Either outcome finishes the screen; finish() then shows the interstitial.
		interstitial.setAdListener(new AdListenerAdapter() {
			@Override
			public void onAdLoaded() {
				if (!isFinishing())
					finish();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if (!isFinishing())
					finish();
			}
		});
	}
	
	private InterstitialAd interstitial;
	private static final int MAX_HIT_COUNT = 3;

	@Override
	public void finish() {
		// show the interstitial unless the user already pressed keys MAX_HIT_COUNT times
		if(interstitial!=null && hitCount < MAX_HIT_COUNT){
			interstitial.show();
		}
		super.finish();
	}
	
	private int hitCount = 0;
	
	/**
	 * The first two key presses, Back included, are consumed with a toast; from the third press
	 * keys get default handling, so Back can close the activity, and finish then skips the ad.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		hitCount++;
		
		//the ad should be shown at least... so we ignore this buttons
		if(hitCount>=MAX_HIT_COUNT){
			handled = super.onKeyDown(keyCode, event);
		}else
			Toast.makeText(this, "Please wait while advertisment is loading", Toast.LENGTH_SHORT).show();
		
		return handled;
	}
	
	/**
	 * Shows an interstitial ad
	 * @param context
	 * @param publisherID
	 * @param resultCode set -1 if no resultCode should be used
	 */
	public static void showAdd(Context context,String publisherID,int resultCode){
		Intent intent = new Intent(context, AdvertismentActivity.class);
		intent.putExtra(AdvertismentActivity.EXTRA_ADMOB_PUBLISHER_ID, publisherID);
		// Any resultCode other than -1 requires context to be an Activity, because it is cast to
		// start for a result.
		if(resultCode!=-1)
			((Activity)context).startActivityForResult(intent, resultCode);
		else
			context.startActivity(intent);
	}
	
	/**
	 * Starts the ad screen without expecting a result.
	 */
	public static void showAdd(Context context,String publisherID){
		showAdd(context, publisherID, -1);
	}
	
}
