package com.gardabex.basic.gui.cast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.gardabex.basic.gui.R;
import com.gardabex.cast.cast.exceptions.CastException;

import java.io.IOException;

/**
 * Base class for a Cast session. It discovers routes, connects to the selected device, launches
 * the receiver application, and calls attach() and detach() as the session starts and ends.
 */
public abstract class CastAdapter {
	
	private static final String TAG = "CastAdapter";

	/**
	 * Volume step per key press on the 0.0 to 1.0 scale. At 0.05, twenty presses go from silent to
	 * full volume.
	 */
	protected static final double VOLUME_INCREMENT = 0.05;
	//--------------------------------------------------------------------------//
    // Member Variables
    //--------------------------------------------------------------------------//

    /**
     * Activity hosting the cast session
     **/
    protected final Activity context;

    protected final String applicationID;
    private ApplicationMetadata mAppMetadata;
    
    /**
     * Required to get callbacks from MediaRouter.Callback
     **/
    protected MediaRouteSelector mMediaRouteSelector;

    /**
     * Required to do Route discovery using mMediaRouteSelector
     **/
    protected MediaRouter mMediaRouter;

    /**
     * required to handle various Callbacks from mMediaRouter
     **/
    protected MyMediaRouterCallback mMediaRouterCallback;

    /**
     * callback required to handle various methods coming from the Cast SDK for device volume changes and
     * disconnection
     **/
    protected Cast.Listener mCastClientListener;

    /**
     * Cast SDK APIs entry point that you need to have before calling any other API
     **/
    protected GoogleApiClient mApiClient;

    /**
     * A reference to ConnectionCallbacks declared in this class
     **/
    protected ConnectionCallbacks mConnectionCallbacks;

    /**
     * A reference to ConnectionFailedListener declared in this class
     **/
    protected GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener;

    /**
     * A reference to the selected Cast Device that we have connected to
     **/
    protected CastDevice mSelectedDevice;

    /**
     * Session id of the launched receiver application
     **/
    protected String mSessionId;

    /**
     * Required to track status of app (not the connectivity)
     **/
    protected String  mApplicationStatus;
    
    /**
     * keeps track of whether user has selected a route or not
     **/
    private boolean mRouteSelected;


    protected boolean mApplicationStarted;
    protected boolean mWaitingForReconnect;
	protected boolean isPlaying;
    protected boolean wasLaunched;
    
    //--------------------------------------------------------------------------//
    // Singleton pattern implementation
    //--------------------------------------------------------------------------//
    private static CastAdapter sInstance; 
    /**
     * keeps track of the discovery process
     **/
    private boolean mDiscoveryActive;

    protected CastAdapter(Activity activity) {
        context = activity;
        // The same id is used for the discovery selector and for launchApplication in
        // ConnectionCallbacks.
        applicationID = context.getString(R.string.chromecast_app_id);
    }

    /**
     * Initializes the Cast SDK framework.
     */
    public void init() {
        if (null == sInstance) {
            Log.d(TAG, "New instance of VideoCastManager is created");
        }
        sInstance = this;

        int playServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // A missing or outdated Play Services install is only logged. Setup continues anyway.
        if (playServicesAvailable != ConnectionResult.SUCCESS) {
            Log.e(TAG, "Couldn't find the appropriate version of Google Play Services");

        }

        mMediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        // Cast-category selector. startDiscovery() later replaces it with a remote-playback
        // selector for the same id.
        mMediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(applicationID))
                .build();

        mCastClientListener = new Cast.Listener() {

            @Override
            public void onApplicationStatusChanged() {
                if (null != mApiClient) {
                    mApplicationStatus = Cast.CastApi.getApplicationStatus(mApiClient);
                    Log.d(TAG, "onApplicationStatusChanged: " + mApplicationStatus);
                }
            }

            @Override
            public void onVolumeChanged() {
                if (null != mApiClient) {
                    Log.d(TAG, "onVolumeChanged: " + Cast.CastApi.getVolume(mApiClient));
                }
            }


            @Override
            public void onApplicationDisconnected(int errorCode) {
                // The receiver application going away is handled like a lost connection: the whole
                // session state is cleared.
                teardown();
            }
        };

        // These must exist before a route is selected, because onRouteSelected wires them into the
        // new GoogleApiClient. init() has to run before onStart or onResume.
        mConnectionCallbacks = new ConnectionCallbacks();
        mConnectionFailedListener = new ConnectionFailedListener();
        mMediaRouterCallback = new MyMediaRouterCallback();

    }

    /**
     * Returns the <code>CastAdapter</code> singleton
     *
     * @throws CastException if no instance has been built
     */
    public static CastAdapter getInstance() throws CastException {
        if (null == sInstance) {
            Log.e(TAG,
                    "No VideoCastManager instance was built, you need to build one first");
            throw new CastException();
        }
        return sInstance;
    }

    /**
     * Performs some teardown when we cannot continue the communication with the device (a call to
     * disconnect)
     */
    protected void teardown() {
        Log.d(TAG, "teardown");
        if (null != mApiClient) {
            // The stop request's result arrives asynchronously. The client is disconnected and
            // cleared right away without waiting for it. Metadata and detach() are handled only on
            // success.
            if (mApplicationStarted) {
                if (mApiClient.isConnected()) {
                    Cast.CastApi.stopApplication(mApiClient)
                            .setResultCallback(new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status result) {
                                    if (result.isSuccess()) {
                                        mAppMetadata = null;
                                        detach();
                                    } else {
                                    	 showErrorDialog(context.getString(R.string.error_app_stop_failed));
                                    }
                                }
                            });
                }
                // Cleared even when the client was no longer connected, so a later launch starts
                // from a clean flag.
                mApplicationStarted = false;
            }
            // Also before the receiver application has started, so no connection stays open.
            mApiClient.disconnect();
            mApiClient = null;
        }
        // These are reset whether or not a client existed, so repeated teardown calls end in the
        // same state.
        mSelectedDevice = null;
        mWaitingForReconnect = false;
        mSessionId = null;
    }

    /**
     * Registers the proper callbacks to <code>mMediaRouterCallback</code> so that we can initiate the
     * Route discovery.
     */
    public void onResume() {
        // Active scanning is requested with whichever selector is current, from init() or from
        // startDiscovery().
        mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback,
                MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
    }

    /**
     * Performs cleanup when the activity goes to onPause()
     */
    public void onPause() {
        if (context.isFinishing()) {
            // Remove the MediaRouter callback only if the Activity isFinishing, otherwise it could be a
            // configuration change and we should not stop the discovery
            mMediaRouter.removeCallback(mMediaRouterCallback);
        }
    }

    /*
     * Starts route discovery when the activity starts.
     */
    public void onStart() {
        startDiscovery();
    }

    /**
     * Starts discovery of devices for the control category of this adapter.
     */
    protected void startDiscovery() {
        String category = getControlCategory();
        // Rebuilt on every start. After this, getMediaRouteSelector() returns the remote-playback
        // selector. After stopDiscovery() it returns null.
        mMediaRouteSelector = new MediaRouteSelector.Builder().addControlCategory(category).build();
        mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback,
                MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        mDiscoveryActive = true;
    }

    /**
     * Stops discovery and drops the route selector.
     */
    private void stopDiscovery() {
        mMediaRouter.removeCallback(mMediaRouterCallback);
        mMediaRouteSelector = null;
        mDiscoveryActive = false;
    }

    /**
     * Returns the category to be used for discovery: the remote playback category for the receiver
     * application id returned by {@link #getReceiverApplicationId()}.
     */
    protected String getControlCategory() {
        return CastMediaControlIntent.categoryForRemotePlayback(getReceiverApplicationId());
    }

    /**
     * Returns the receiver application id configured in the resources.
     *
     * @return <code>String</code>
     */
    private String getReceiverApplicationId() {
        return applicationID;
    }

    /**
     * Removes the MediaRouter callback when the activity is stopped.
     */
    public void onStop() {
        // Only the callback is removed. The selector and mDiscoveryActive keep their values.
        mMediaRouter.removeCallback(mMediaRouterCallback);
    }

    // TODO: perform sanity checks
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;

        int action = event.getAction();
        int keyCode = event.getKeyCode();


        // Only ACTION_DOWN of the volume keys is acted on. Key-up and every other key return
        // false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    if ((null != mApiClient) && mApiClient.isConnected()) {

                        double currentVolume = Cast.CastApi.getVolume(mApiClient);

                        // The new value is clamped at the top. For example, 0.97 + 0.05 is sent as
                        // 1.0.
                        if (currentVolume < 1.0) {
                            try {
                                Cast.CastApi
                                        .setVolume(mApiClient, Math.min(currentVolume + VOLUME_INCREMENT,
                                                1.0));
                            } catch (Exception e) {
                                Log.e(TAG, "unable to set volume", e);
                            }
                        }
                        // Reported as handled whenever a connected client exists, even when the
                        // volume is already at the limit or setVolume threw.
                        handled = true;
                    } else {
                        // Without a connected client the key is not handled and false is returned.
                        Log.d(TAG, "dispatchKeyEvent - volume up");
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    if ((null != mApiClient) && mApiClient.isConnected()) {
                        double currentVolume = Cast.CastApi.getVolume(mApiClient);

                        // The new value is clamped at the bottom. For example, 0.03 - 0.05 is sent
                        // as 0.0.
                        if (currentVolume > 0.0) {

                            try {
                                Cast.CastApi.
                                        setVolume(mApiClient, Math.max(currentVolume - VOLUME_INCREMENT, 0.0));
                            } catch (Exception e) {
                                Log.e(TAG, "unable to set volume", e);
                            }
                        }
                        handled = true;
                    } else {
                        Log.d(TAG, "dispatchKeyEvent - volume down");
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    
    public boolean isConnected() {
        return null != mApiClient && mApiClient.isConnected();
    }


    /**
     * Returns the <code>MediaRouteSelector</code> to be used with the discovery of routes
     */
    public MediaRouteSelector getMediaRouteSelector() {
        return mMediaRouteSelector;
    }

    // ------------------------------- inner private classes ------------------------------ //


    /*
     * Handles MediaRouter callbacks: connects to the device of a selected route and tears the
     * connection down when the route is unselected.
     */
    private class MyMediaRouterCallback extends MediaRouter.Callback {

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d(TAG, "onRouteSelected: route=" + route);
            // The device comes from the route extras. A new GoogleApiClient is built for each
            // selection, and its outcome arrives in ConnectionCallbacks or
            // ConnectionFailedListener.
            mSelectedDevice = CastDevice.getFromBundle(route.getExtras());
            route.getId();

            mRouteSelected = true;
            Cast.CastOptions.Builder apiOptionsBuilder = Cast.CastOptions
                    .builder(mSelectedDevice, mCastClientListener)
                    .setVerboseLoggingEnabled(true);

            mApiClient = new GoogleApiClient.Builder(context.getApplicationContext())
                    .addApi(Cast.API, apiOptionsBuilder.build())
                    .addConnectionCallbacks(mConnectionCallbacks)
                    .addOnConnectionFailedListener(mConnectionFailedListener)
                    .build();
            mApiClient.connect();

        }

        //Unselect the route that was selected
        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            teardown();
            mSelectedDevice = null;
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteAdded(router, route);
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteRemoved(router, route);
        }
    }

    /**
     * Handles the connection to the device: requests the status and launches the receiver
     * application, or marks the connection as waiting for reconnect when it is suspended.
     */
    private class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
        private static final String TAG = "ConnectionCallbacks";

        @Override
        public void onConnected(Bundle connectionHint) {
            // Reached both on the first connection and after a suspension. After a suspension,
            // onConnectionSuspended has set mWaitingForReconnect, so the receiver is not launched
            // again.
            if (mApiClient.isConnected()) {
                // when we are here the second time (after we disconnect), we need to make sure
                // we get the status of the Cast channel.
                try {
                    Cast.CastApi.requestStatus(mApiClient);
                } catch (IOException e) {
                    Log.d(TAG, "error requesting status", e);
                }
                if (mWaitingForReconnect) {
                    mWaitingForReconnect = false;

                    // reconnect channels
                    reconnectChannels();
                } else {
                    try {
                        // false means an already running receiver application is joined rather
                        // than relaunched.
                        Cast.CastApi.launchApplication(mApiClient, applicationID, false)
                                .setResultCallback(
                                        new ResultCallback<Cast.ApplicationConnectionResult>() {
                                            @Override
                                            public void onResult(
                                                    Cast.ApplicationConnectionResult result) {
                                                Status status = result.getStatus();
                                                if (status.isSuccess()) {
                                                    ApplicationMetadata applicationMetadata =
                                                            result.getApplicationMetadata();
                                                    mSessionId = result.getSessionId();
                                                    mApplicationStatus = result.getApplicationStatus();
                                                    wasLaunched = result.getWasLaunched();
                                                    // mApplicationStarted is set before attach(), so
                                                    // teardown will stop the application from here on.
                                                    // mAppMetadata is assigned only after attach()
                                                    // returns.
                                                    mApplicationStarted = true;
                                                    attach();
                                                    mAppMetadata = applicationMetadata;
                                                } else {
                                                	
                                                    // A failed launch clears the client and session,
                                                    // just like a disconnect.
                                                    teardown();
                                                }
                                            }
                                        }
                                );
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to launch application", e);
                    }
                }
            }
        }

        private void reconnectChannels() {

        }

        @Override
        public void onConnectionSuspended(int cause) {
            // Makes the next onConnected skip the launch. detach() lets subclasses drop their
            // channels while suspended.
            mWaitingForReconnect = true;

            detach();

        }
    }

    private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            // A failed connection gets the same cleanup as a disconnect.
            teardown();
        }
    }

	/**
	 * Hook called after a successful stop and on connection suspension.
	 */
	protected void detach() {
		
	}

	/**
	 * Hook called after a successful launch, once the session id and status are stored.
	 */
	protected void attach() {
		
	}

	protected void onRouteSelected(MediaRouter.RouteInfo route) {
		
	}

	protected void onRouteUnselected(MediaRouter.RouteInfo route) {
		
	}

    protected final void showErrorDialog(String errorString) {
    	
    	// The hosting activity is the dialog context, so this needs a live activity.
    	new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(errorString)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create().show();
    	
        
    }


}
