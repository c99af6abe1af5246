package com.gardabex.basic.gui.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gardabex.basic.gui.R;
import com.gardabex.basic.gui.utils.VersionUtils;
import com.gardabex.basic.gui.views.GifView;

/**
 * Activity that presents an interstitial advertisment based on Admob. A loading animation is shown
 * while the ad is loading; no ad is loaded for the pro version.
 */
public class AdvertismentActivity extends Activity {

	/**
	 * Key presses allowed while the ad loads; the third one ends the activity and suppresses the
	 * interstitial.
	 */
	private static final int MAX_HIT_COUNT = 3;

	public static final String EXTRA_ADMOB_PUBLISHER_ID = "extra_publisher_id";

	private static final String TAG = "AdvertismentActivity";

	protected String publisherId = null;

	protected boolean adLoaded;

	protected InterstitialAd interstitial;

	protected int hitCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before loadAd(), which finishes at once when no publisher ID was read.
		this.loadAddUnitID();

		// use gifview as loading animation
		GifView imageView = new GifView(this);
		imageView.setAnimatedDrawable(R.drawable.windows_loading_white);

		imageView.setDuration(20);

		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mainLayout.setBackgroundColor(1212312);

		// set content
		setContentView(imageView);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		if (!VersionUtils.isProVersion(this)) {
			this.loadAd();
		} else if (getClass() == AdvertismentActivity.class) {
			// no ad callback will close this screen; subclasses close on their own work
			finish();
		}

	}

	protected void loadAddUnitID() {

		// Expects the intent to carry extras, as set by showAdd().
		this.publisherId = getIntent().getExtras().getString(EXTRA_ADMOB_PUBLISHER_ID);

	}

	protected void loadAd() {
		// With no ID there is nothing to request, so the activity closes without an ad.
		if (this.publisherId == null) {
			Log.w(TAG, "no publisherID set");
			// finish immediatly, no publisher ID given
			if (!isFinishing())
				finish();
		} else {
			this.interstitial = new InterstitialAd(this);
			this.interstitial.setAdUnitId(this.publisherId);

			AdRequest adRequest = new AdRequest.Builder().build();

			this.interstitial.loadAd(adRequest);

			// Both outcomes finish the activity; finish() then shows the interstitial only if it
			// actually loaded.
			this.interstitial.setAdListener(new AdListenerAdapter() {

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);

					// mark as finished
					AdvertismentActivity.this.adLoaded = true;
					// finish, if no add could be loaded
					if (!isFinishing())
						finish();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					AdvertismentActivity.this.adLoaded = true;
					// finish(), if the add could be loaded, cause it will be
					// instantly shown
					if (!isFinishing())
						finish();
				}
			});

		}
	}

	@Override
	public void finish() {

		// After the third key press (hitCount 3) the ad is dropped even if it has loaded.
		if (this.interstitial != null && this.interstitial.isLoaded() && this.hitCount < MAX_HIT_COUNT) {
			this.interstitial.show();
		}
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// show a toast if key was pressed
		// hitCount=3 -> finish
		boolean ret = false;
		// Counts every key, not only back.
		this.hitCount++;

		// check if need to show toast
		if (this.hitCount < MAX_HIT_COUNT) {
			// show toast
			Toast.makeText(AdvertismentActivity.this, "Please wait while advertisment is loading", Toast.LENGTH_SHORT).show();
		} else {
			// finish ads
			return super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * Starts the ad activity for given admob id. this is used to start the Advertisment activity with the given
	 * publisher ID.
	 * 
	 * @param context
	 * @param admobPublisherID
	 * @param requestCode
	 *          , use -1 for non waiting activity
	 */
	public static void showAdd(Context context, String admobPublisherID, int requestCode) {

		Intent intent = new Intent(context, AdvertismentActivity.class);
		// set the publisher-ID
		intent.putExtra(AdvertismentActivity.EXTRA_ADMOB_PUBLISHER_ID, admobPublisherID);

		// Any other code needs context to be an Activity, because of the cast.
		if (requestCode != -1) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {

			context.startActivity(intent);
		}

	}

	/**
	 * Starts the ad activity for given admob id.
	 * 
	 * @param context
	 * @param admobPublisherID
	 */
	public static void showAdd(Context context, String admobPublisherID) {
		// -1 starts the activity without waiting for a result.
		showAdd(context, admobPublisherID, -1);
	}

}
