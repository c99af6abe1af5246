/*
 * Callbacks for when a cast device is chosen and when a cast route is detected.
 */
package com.gardabex.cast.cast;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

public interface DeviceSelectionListener {
    void onDeviceSelected(CastDevice device);

    void onCastDeviceDetected(MediaRouter.RouteInfo info);
}
