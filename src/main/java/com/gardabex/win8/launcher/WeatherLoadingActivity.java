/*
 * Fetches weather for a city and hands it back to the calling activity as a result, optionally
 * alongside an interstitial ad. onCreate reads the city and ad flag from the intent, starts
 * location updates that keep writing currentLocation, and then launches WeatherLoadingTask. The
 * task waits briefly for a location fix and reverse-geocodes it to a locality that replaces the
 * requested city. It then reads the weather, picks an icon and sets the result extras. The
 * activity closes once the result is set (loaded) and, when ads are on, the ad has either loaded
 * or failed (adLoaded); whichever of the two happens second calls finish.
 */
package com.gardabex.win8.launcher;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.gardabex.basic.gui.ad.AdListenerAdapter;
import com.gardabex.basic.gui.ad.AdvertismentActivity;
import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.utils.TextUtils;
import com.gardabex.basic.weather.IWeatherLoading;
import com.gardabex.basic.weather.IWeatherService;
import com.gardabex.basic.weather.WeatherContainer;
import com.gardabex.basic.weather.WeatherDrawable;
import com.gardabex.basic.weather.WeatherService;
import com.gardabex.basic.weather.bean.Weather;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class WeatherLoadingActivity extends AdvertismentActivity implements LocationListener, IWeatherLoading {
	
	
	/**
	 * Can be used as intent extra parameter do define a location to load. If no extras are given the DEFAULT_LOCATION is used.
	 */
	public static final String EXTRA_LOCATION = "location";
	
	/**
	 * Used to define if an advertisment should be loaded too.
	 */
	public static final String EXTRA_SHOWAD = "ad";
	
	/**
	 * Location loaded if no intent extras are given.
	 */
	public static final String DEFAULT_LOCATION = "Vienna";
	
	private boolean loaded;
	private Location currentLocation;
	private boolean showAdd=true;
	private LocationListener locationListener;
	private Handler mHandler;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsManager.initializeAnalyticsTracker(this.getApplicationContext());
		AnalyticsManager.sendScreenView("Weather");
		
		this.mHandler = new Handler();
		String city =DEFAULT_LOCATION;
		
		// try to extract parameter
		Bundle extras = getIntent().getExtras();
		if (extras != null) {			
			// Without EXTRA_LOCATION the default city stays, unless a locality is geocoded.
			city = extras.getString(EXTRA_LOCATION, DEFAULT_LOCATION);
			// getBoolean defaults to false, so extras without EXTRA_SHOWAD turn ads off, while a
			// launch with no extras at all keeps showAdd true.
			showAdd=extras.getBoolean(EXTRA_SHOWAD);
		}else{
			Toast.makeText(this, "Somethin stranged happen. Are you using the latest launcher version?", Toast.LENGTH_SHORT).show();
		}
	    // try to get location
		currentLocation = this.getCurrentLocation();
		
		// Runs after getCurrentLocation so the listener is already registered and can fill
		// currentLocation while the task waits for it.
		WeatherLoadingTask task=new WeatherLoadingTask();
		task.execute(city);
		
	}
	
	@Override
	protected void loadAddUnitID() {
		publisherId=getString(R.string.advertisment_weather_id);
	}
	
	@Override
	protected void loadAd() {
		if (showAdd) {
			super.loadAd();
			// Both callbacks set adLoaded, so a failed ad does not block closing. If the weather
			// result is already set, they finish now; otherwise onPostExecute finishes later.
			if (interstitial != null) {
				interstitial.setAdListener(new AdListenerAdapter() {
					@Override
					public void onAdFailedToLoad(int errorCode) {						
						super.onAdFailedToLoad(errorCode);
						adLoaded = true;
						if (!isFinishing() && loaded) {
							finish();
						}
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						adLoaded = true;
						if (!isFinishing() && loaded) {
							finish();
						}
					}
				});
			}
		}
	}
	
	/**
	 * Called by the listener on every update; the background task polls the field this writes.
	 */
	private void makeUseOfNewLocation(Location location){
		this.currentLocation=location;
	}

	/**
	 * Requests network updates first and reads that provider's last fix. GPS is used only when the
	 * network gave no fix. The listener keeps updating currentLocation until onDestroy removes it.
	 * Returns the last known fix or null. Any exception is printed and also yields null.
	 */
	private Location getCurrentLocation() {
		Location location=null;
		// The minimum time between updates in milliseconds
		final long MIN_TIME_BW_UPDATES = 1000;
		// The minimum distance to change Updates in meters
		float MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
		
		this.locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {				
				// will change location
				makeUseOfNewLocation(location);
			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		try {
			LocationManager locationManager = (LocationManager) this
					.getSystemService(LOCATION_SERVICE);
			// getting GPS status
			boolean isGPSEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			boolean isNetworkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isGPSEnabled && !isNetworkEnabled) {
				// no network provider is enabled
				Toast.makeText(this, getString(R.string.weather_enable_location_tracking), Toast.LENGTH_SHORT).show();				
			} else {

				// First get location from Network Provider
				if (isNetworkEnabled) {
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER,
							MIN_TIME_BW_UPDATES,
							MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);
					if (locationManager != null) {
						location = locationManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null) {

							double latitude = location.getLatitude();
							double longitude = location.getLongitude();
						}
					}
				}

				// if GPS Enabled get lat/long using GPS Services
				if (isGPSEnabled) {
					if (location == null) {
						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER,
								MIN_TIME_BW_UPDATES,
								MIN_DISTANCE_CHANGE_FOR_UPDATES,
								locationListener);
						if (locationManager != null) {
							location = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							if (location != null) {
								double latitude = location.getLatitude();
								double longitude = location.getLongitude();
							}
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return location;
	}
	
	/**
	 * Unregisters the listener created in getCurrentLocation, which onCreate always calls first.
	 */
	@Override
	protected void onDestroy() {
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
		super.onDestroy();
	}

	@Override
	public void finish() {		
		// hitCount is raised on every key press in onKeyDown, so the ad is shown only after at
		// most two presses.
		if (interstitial != null && interstitial.isLoaded()) {
			if (hitCount < 3) {
				interstitial.show();
			}			
		}
		super.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		hitCount++;
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns the image presnentung the current weather situation. This method handles the logic to decide what kind of weather it is.
	 */
	private String getWeatherDrawable(Weather info) {
		// Snow outranks rain and rain outranks clouds. For example, snow 0.3, rain 1.0 and clouds
		// 80 gives RAIN; clouds of exactly 20 with no precipitation stays SUN. A null info throws
		// here, and the caller catches it.
		WeatherDrawable w = WeatherDrawable.SUN;
		if (info.getSnow().getAmount() > 0.5) {
			w = WeatherDrawable.SNOW;
		} else if (info.getRain().getAmount() > 0.5) {
			w = WeatherDrawable.RAIN;
		} else if (info.getClouds().getPerc() > 20) {
			w = WeatherDrawable.CLOUDY;
		}
		return w.getDrawableIdentier();
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	private class WeatherLoadingTask extends AsyncTask<String, Void, WeatherContainer>{

		@Override
		protected WeatherContainer doInBackground(String... params) {			
			String city = params[0];
			
			int retry;
			// check for location
			LocationManager locationManager = (LocationManager) WeatherLoadingActivity.this
					.getSystemService(LOCATION_SERVICE);
			// getting GPS status
			boolean isGPSEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			boolean isNetworkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// Waiting is skipped when no provider is enabled or a fix already exists.
			if ((isGPSEnabled || isNetworkEnabled) && WeatherLoadingActivity.this.currentLocation == null) {
				retry = 3;
				// With i running from 0 to 3 inclusive, this loop sleeps at most four times, about
				// four seconds in all. It stops early once the listener on the main thread sets
				// currentLocation.
				for (int i = 0; i <= retry && WeatherLoadingActivity.this.currentLocation == null && (isGPSEnabled||isNetworkEnabled); i++){
					// we wait until location is available
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			// determine city name based on location
			Location currentLocation=WeatherLoadingActivity.this.currentLocation;
			String geoCity = null;
			if (currentLocation != null) {
				double longitude = currentLocation.getLongitude();
				double latitude = currentLocation.getLatitude();
				if (Geocoder.isPresent()) {
					Geocoder g = new Geocoder(WeatherLoadingActivity.this,
							Locale.getDefault());

					try {
						// Asks for up to two addresses; the first one with a non-empty locality
						// wins.
						List<Address> addressen = g.getFromLocation(
								latitude, longitude, 2);
						
						if (addressen != null) {
							for (int i = 0; i < addressen.size(); i++) {
								Address adress = addressen.get(i);
								String cityName = adress.getLocality();
								if(!TextUtils.isEmpty(cityName)){
									geoCity=cityName;
									break;
								}else{
									Log.d("WeatherActivity", "Adress=" + adress);	
								}							
							}
						}

					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				
			}
			
			// Without a geocoded locality, the requested or default city is kept. The toast is
			// posted through mHandler, which was created on the main thread in onCreate, because
			// this code runs on a background thread.
			if (geoCity != null) {
				city = geoCity;
			}else{
				// no city found for the location
				WeatherLoadingActivity.this.mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(WeatherLoadingActivity.this, getString(R.string.weather_no_location_found), Toast.LENGTH_SHORT).show();						
					}
				});
				
			}
			
			// load the weather for this city
			IWeatherService weatherService=new WeatherService(getApplicationContext());			
			// If info is null, getWeatherDrawable throws, the catch leaves drawable null, and the
			// container gets no weather data.
			Weather info = weatherService.readWeatherData(city);			
			String drawable =null;
			try {
				drawable = getWeatherDrawable(info);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			WeatherContainer container = new WeatherContainer();			
			if(info!=null){
				container.setWeatherData(info.getRaw());				
			}
			// Image and location are always set, even when the weather data is missing.
			container.setImage(drawable);
			container.setLocation(city);
			return container;
		}
		
		@Override
		protected void onPostExecute(WeatherContainer result) {
			super.onPostExecute(result);
			if (result != null) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("json", result.getWeatherData());
				returnIntent.putExtra("location", result.getLocation());
				returnIntent.putExtra("drawable", result.getImage());
				setResult(RESULT_OK, returnIntent);				
			}else{
				setResult(RESULT_CANCELED);
			}
			loaded=true;
			// Without ads the activity closes at once. With ads it closes only if an ad callback
			// has already fired; otherwise that callback closes it.
			if(!showAdd){
				WeatherLoadingActivity.this.finish();	
			}else if(adLoaded&&!WeatherLoadingActivity.this.isFinishing()){
				// close if add is already loaded
				WeatherLoadingActivity.this.finish();
			}
			
		}
	}
	

}
