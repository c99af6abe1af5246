/*
 * Adapts the MobFox native-ad SDK to the mediation layer's NativeAdAdapter contract. load checks
 * the network's publisher ID, builds a NativeAdListener and asks a new NativeAdManager for an ad.
 * When an ad arrives, the listener wraps it in NativeMobfoxAd and hands it to the
 * INativeAdCallback. NativeMobfoxAd maps the SDK's named text and image assets onto the NativeAd
 * getters. Its registerView reports an impression once the view is mostly visible and handles
 * clicks. Both events go back through the same listener, posted on a Handler, so they reach the
 * callback too.
 */
package com.jalrinor.mediation.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.adsdk.sdk.nativeads.NativeAdListener;
import com.adsdk.sdk.nativeads.NativeAdManager;
import com.jalrinor.basic.utils.ApplicationUtils;
import com.jalrinor.basic.utils.LogHelper;
import com.jalrinor.basic.utils.URLUtils;
import com.jalrinor.gui.utils.ViewUtils;
import com.jalrinor.mediation.INativeAdCallback;
import com.jalrinor.mediation.MediationAdNetwork;
import com.jalrinor.mediation.mobfox.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for fetching native ads from MobFox
 */
public class NativeMobfoxAdAdapter extends NativeAdAdapter {
	private static final String TAG = LogHelper.makeLogTag( NativeMobfoxAdAdapter.class );
	public static final String MOBFOX_REQUEST_URL = "https://my.mobfox.com/request.php";
	private final INativeAdCallback adCallback;
	private Context context;


	/**
	 * Links an ad controlled by MobfoxManager with ads finally displayed to the user with NativeAd
	 */
	class NativeMobfoxAd extends NativeAd {
		/**
		 * The SDK's ad object, read by every getter; its name clashes with the outer NativeAd
		 * type, so it is written fully qualified.
		 */
		private com.adsdk.sdk.nativeads.NativeAd nativeAd;
		private NativeAdListener listener;
		/**
		 * Makes sure the impression is reported only once per ad object, even though layout passes
		 * keep firing the global-layout listener.
		 */
		private boolean impressionReported;
		/**
		 * The trackers are read once at construction; registerView pings only those whose type is
		 * "impression".
		 */
		private List<com.adsdk.sdk.nativeads.NativeAd.Tracker> trackers;
		private Handler handler;
		
		public NativeMobfoxAd(com.adsdk.sdk.nativeads.NativeAd nativeAd, NativeAdListener listener){
			this.nativeAd = nativeAd;
			this.listener = listener;
			this.trackers = nativeAd.getTrackers();
			// A Handler made with no arguments binds to the Looper of the thread that builds this
			// ad, so that thread must have one; notifications are later posted there.
			this.handler = new Handler();
		}

		@Override
		public String getTitle() {
			return nativeAd.getTextAsset("headline");
		}

		@Override
		public String getSubtitle() {
			return nativeAd.getTextAsset("advertiser");
		}

		@Override
		public String getIconUrl() {
			com.adsdk.sdk.nativeads.NativeAd.ImageAsset imageAsset = nativeAd.getImageAsset("icon");
			return imageAsset.getUrl();
		}

		@Override
		public String getCoverUrl() {
			com.adsdk.sdk.nativeads.NativeAd.ImageAsset imageAsset = nativeAd.getImageAsset("main");
			return imageAsset.getUrl();
		}

		@Override
		public String getBody() {
			return nativeAd.getTextAsset("description");
		}

		@Override
		public String getAction() {
		    String textAsset = nativeAd.getTextAsset("cta");
		    // A missing or empty "cta" asset falls back to the localized default action text,
		    // using the outer adapter's context.
		    if(TextUtils.isEmpty(textAsset) ){
		    	textAsset = context.getString( R.string.adview_action );
		    }
			return textAsset;
		}

		@Override
		public Double getRating() {
			String rating = nativeAd.getTextAsset("rating");
			
		    // A null or empty asset gives null, meaning no rating; otherwise the text is parsed,
		    // so "4.5" gives 4.5, and non-numeric text throws NumberFormatException.
		    return (rating == null || rating.isEmpty()) ? null : Double.parseDouble(rating);
		}

		@Override
		public void registerView( final ViewGroup adView ) {
		    super.registerView( adView );
			// The view is handed to the SDK before any layout listener can report, so that the
			// SDK's handleImpression has a prepared view.
			nativeAd.prepareImpression( adView );
			final ViewTreeObserver viewTreeObserver = adView.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {

		        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		        @Override
		        public void onGlobalLayout() {
		            int visiblePercentage = ViewUtils.getVisiblePercent(adView);
		            // The listener runs on every global layout pass, and the impression fires only
		            // when the visible share is strictly above half: 51 reports, while exactly 50
		            // waits for a later pass.
		            if(visiblePercentage > 50 && !impressionReported) {
		                // The flag is set before the reporting calls, so a re-entrant layout pass
		                // cannot report a second time.
		                impressionReported = true;
		                if( nativeAd != null ){
		                    nativeAd.handleImpression();
		                }
		                // The notification reaches the load listener, which forwards it as
		                // adCallback.showImpression().
		                notifyImpression();
		                if( trackers != null ){
			                for( com.adsdk.sdk.nativeads.NativeAd.Tracker t:trackers){
			                	if( t.getType().equals("impression")){
			                		String url = t.getUrl();
			                		// Each impression tracker gets its own background GET.
			                		trackImpression( url );
			                	}
			                }
		                } 
		                // removeOnGlobalLayoutListener exists only from Jelly Bean on; on older
		                // devices the listener stays attached, and the flag keeps it silent.
		                if( ApplicationUtils.hasJellyBean() ){
		                    // The view's current observer is asked, as the one captured at
		                    // registration dies when the view is reattached; a dead one throws.
		                    if( adView.getViewTreeObserver().isAlive() ){
		                        adView.getViewTreeObserver().removeOnGlobalLayoutListener( this );
		                    }
		                }
		                
		            }
		        }
			} );
			// Order on click: notify the mediation callback, let the SDK record the click, then
			// open the click URL, if it has one, with the view's own context.
			adView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					notifyAdClicked();
					nativeAd.handleClick();
					String clickUrl = nativeAd.getClickUrl();
					if( !TextUtils.isEmpty( clickUrl ) ){
						Context context = adView.getContext();
						URLUtils.showURL(context, clickUrl);
					}
				}
			});
		}

		/**
		 * Gives the on-screen share of the view's area, from its global visible rect: a 200x100
		 * view with 200x50 on screen yields 50. It returns -1 when the view is not shown. A
		 * zero-sized view gives 0, because 0.0/0.0 is NaN and casts to 0.
		 */
		public int getVisiblePercent2(View v) {
		    if (v.isShown()) {
		        Rect r = new Rect();
		        v.getGlobalVisibleRect(r);
		        double sVisible = r.width()*r.height();
		        double sTotal = v.getWidth() * v.getHeight();
		        return (int) (100 * sVisible / sTotal);
		    } else {
		        return -1;
		    }
		}
		/**
		 * The listener may be null; when it isn't, the call is posted, so it runs on the Handler's
		 * thread instead of inline.
		 */
		private void notifyAdClicked(){
			if( listener != null ){
				handler.post( new Runnable() {
					@Override
					public void run() {
						listener.adClicked();
					}
				});
			}
		}
		private void notifyImpression(){
			if( listener != null ){
				handler.post( new Runnable() {
					@Override
					public void run() {
						listener.impression();
					}
				});
			}
		}
		private void trackImpression( final String urlString ){
			// An empty or null URL is logged and skipped; nothing is sent for it.
			if( TextUtils.isEmpty(urlString) ){
				Log.d(TAG, "trackImpression - invalid URL:"+urlString);
				return;
			} else {
				Log.d(TAG, "trackImpression");
			}
			// The network call runs on an AsyncTask background thread, because HTTP is not allowed
			// on the main thread.
			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(){
			    private static final String TAG = "MobFoxTask";
				@Override
				protected Void doInBackground(Void... params) {
					Log.d(TAG, "doInBackground");
			        try {

			        	URL url = new URL(urlString);
			        	HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

			        	try {
			        		urlConnection.setRequestMethod("GET");
			        		urlConnection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
			        	    // getInputStream is what actually sends the GET and follows redirects;
			        	    // the response body itself is never read.
			        	    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			        	    String headerString = url.getHost();
			        	    String redirectHeaderString = urlConnection.getURL().getHost();
			        	    boolean isGood = headerString.equals(redirectHeaderString);
			        	} catch ( Exception e) {
			        		Log.e(TAG, e.getMessage(), e);
			        	} finally {
			        		// Disconnecting in finally releases the connection whether the request
			        		// succeeded or threw.
			        		if( urlConnection != null ){
			        			urlConnection.disconnect();
			        		}
			        	}
			        } catch ( Throwable t ){
			        	// The outer catch covers a malformed URL and openConnection failures, so
			        	// no error escapes the background thread.
			        	Log.e( TAG, t.getMessage(), t );
			        }
			        return null;
				}
			};
			task.execute();
		}		
	}


	public NativeMobfoxAdAdapter(Context context, final INativeAdCallback adCallback ){
		this.context  = context;
		this.adCallback = adCallback;
	}
	
	/* (non-Javadoc)
	 * @see com.jalrinor.mediation.adapter.NativeAdAdapter#validateNetwork(com.jalrinor.mediation.MediationAdNetwork)
	 */
	@Override
	protected void validateNetwork( MediationAdNetwork network ) {
		// Passes the bundled publisher-id resource to the network's validatePuplisherID before any
		// ID is read from it.
		network.validatePuplisherID( context.getString( R.string.mobfox_publisher_id ) );
	}

	@Override
	public void load( View adView, final MediationAdNetwork network ) {
		validateNetwork( network );
		
		String publishID = network.getPublishID();
		String requestUrl = MOBFOX_REQUEST_URL;
		NativeAdListener listener = new NativeAdListener() {

			@Override
			public void adLoaded( com.adsdk.sdk.nativeads.NativeAd nativeAd ) {
				Log.d(TAG, "adLoaded");
				
				// Passing this listener into the ad routes the ad's later click and impression
				// notifications back through the adClicked and impression methods below.
				adCallback.displayAd( new NativeMobfoxAd( nativeAd, this ) );
			}

			@Override
			public void adFailedToLoad() {
				Log.d(TAG, "adFailedToLoad");
				adCallback.onError();
			}

			@Override
			public void impression() {
				Log.d(TAG, "impression");
				adCallback.showImpression();
			}

			@Override
			public void adClicked() {
				Log.d(TAG, "adClicked");
				adCallback.adClicked();
			}
		};
		
		// An empty list of ad types is handed to the manager.
		final List<String> adTypes = new ArrayList<String>();

		final boolean includeLocation = true;
		
		// Each load builds a fresh manager, so no request state is shared between loads.
		NativeAdManager nativeAdManager = new NativeAdManager(context, requestUrl, includeLocation, publishID, listener, adTypes);
		nativeAdManager.requestAd();
	}

}
