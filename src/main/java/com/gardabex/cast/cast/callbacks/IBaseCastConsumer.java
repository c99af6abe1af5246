/*
 * Declares the callbacks a cast client implements to follow a connection's lifecycle: connect,
 * disconnect, suspension, recovery and reconnection status. It also covers cast route detection,
 * device selection, availability and UI visibility changes, along with the failure reporting
 * inherited from OnFailedListener. onConnectionFailed returns a boolean to its caller.
 */
package com.gardabex.cast.cast.callbacks;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.gardabex.cast.cast.exceptions.OnFailedListener;

public interface IBaseCastConsumer extends OnFailedListener {
    void onConnected();

    void onDisconnected();

    void onConnectionSuspended(int cause);

    void onConnectivityRecovered();

    void onUiVisibilityChanged(boolean visible);

    void onCastDeviceDetected(MediaRouter.RouteInfo info);

    boolean onConnectionFailed(ConnectionResult result);

    void onCastAvailabilityChanged(boolean castPresent);

    void onDeviceSelected(CastDevice device);

    void onReconnectionStatusChanged(int status);
}
