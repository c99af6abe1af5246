package com.gardabex.basic.gui.cast;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

/**
 * Parties interested in tracking the detection/selection of Cast devices should implement this interface.
 */
public interface DeviceSelectionListener {
    /**
     * Called when a cast device has been detected
     */
    public void onCastDeviceDetected(final MediaRouter.RouteInfo info);

    /**
     * Called when a cast device has been selected
     */
    public void onDeviceSelected(CastDevice device);
}
