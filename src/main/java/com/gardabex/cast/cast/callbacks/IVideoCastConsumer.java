/*
 * Extends the base cast callbacks with events for a receiver application session. These cover
 * connecting, disconnecting, status, stop failures and failed connection attempts, plus volume and
 * mute changes. They also cover text track style, locale and on/off state, remote media player
 * metadata and status updates, sent or failed data messages, and namespace removal.
 */
package com.gardabex.cast.cast.callbacks;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.TextTrackStyle;

import java.util.Locale;

public interface IVideoCastConsumer extends IBaseCastConsumer {
    void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched);

    void onApplicationDisconnected(int errorCode);

    void onApplicationStatusChanged(String appStatus);

    void onVolumeChanged(double value, boolean isMute);

    void onTextTrackStyleChanged(TextTrackStyle style);

    void onTextTrackLocaleChanged(Locale locale);

    void onTextTrackEnabledChanged(boolean isEnabled);

    void onApplicationStopFailed(int reasonCode);

    void onDataMessageReceived(String message);

    void onRemoteMediaPlayerMetadataUpdated();

    void onRemoteMediaPlayerStatusUpdated();

    boolean onApplicationConnectionFailed(int reasonCode);

    void onDataMessageSendFailed(int error);

    void onRemovedNamespace();
}
