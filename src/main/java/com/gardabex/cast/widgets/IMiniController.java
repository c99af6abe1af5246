/*
 * Declares what a mini controller widget exposes: its icon from a bitmap or a Uri, title,
 * subtitle, playback and stream state, visibility, and a change listener.
 */
package com.gardabex.cast.widgets;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A light interface captures the functionalities of MiniController
 *
 */
public interface IMiniController {
    void setIcon(Bitmap bm);

    void setTitle(String title);

    void setSubTitle(String subTitle);

    void setPlaybackStatus(int state, int idleReason);

    void setOnMiniControllerChangedListener(
            MiniController.OnMiniControllerChangedListener listener);

    void setIcon(Uri uri);
    void setStreamType(int streamType);
    boolean isVisible();
    void setVisibility(int visibility);
}
