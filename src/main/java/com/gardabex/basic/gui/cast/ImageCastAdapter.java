/*
 * Casts one image to the connected receiver. It wraps the image URL in photo MediaInfo and loads
 * it through the remote media player inherited from MediaCastAdapter. The title and an optional
 * icon go into the photo metadata. Load results are only logged, and each cast is recorded as an
 * analytics event.
 */
package com.gardabex.basic.gui.cast;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.WebImage;
import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.gui.analytics.IAnalyticsGuiConstants;
import com.gardabex.basic.utils.TextUtils;

/**
 * Casting for images to the Chromecast
 *
 */
public class ImageCastAdapter extends MediaCastAdapter {
    private final String TAG = "ImageCastAdapter";
    public ImageCastAdapter(Activity activity) {
		super(activity);
	}

    
    
    
    /**
     * Loads the image on the cast device; the third argument is an optional icon url.
     */
    public void loadRemoteMedia(String title, String mediaUrl, String iconUrl) {
        // Every image is sent with this content type, whatever format the URL actually serves.
        String mimeType ="image/jpg";
        
        MediaMetadata photoMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO);

        // The icon is attached only when iconUrl is not empty; the title is always set.
        if (!TextUtils.isEmpty(iconUrl)) {
            Uri uriImgUrl = Uri.parse(iconUrl);
            photoMetadata.addImage(new WebImage(uriImgUrl));
        }
       
        photoMetadata.putString(MediaMetadata.KEY_TITLE, title);

        // mediaUrl becomes the content id that the receiver fetches.
        MediaInfo mediaInfo = new MediaInfo.Builder(mediaUrl).setContentType(mimeType)
               .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(photoMetadata).build();

        try {
            // The third argument true asks the receiver to start playing as soon as the media
            // loads.
            mRemoteMediaPlayer.load(mApiClient, mediaInfo, true)
                    .setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {
                        @Override
                        public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
                            if (result.getStatus().isSuccess()) {
                                Log.d(TAG, "Media loaded successfully");
                            } else {
                                Log.d(TAG, ""+result);
                            }
                        }
                    });
        } catch (IllegalStateException e) {
            // Load errors are logged and swallowed, so execution goes on to the analytics call
            // below.
            Log.e(TAG, "Problem occurred with media during loading", e);
        } catch (Exception e) {
            Log.e(TAG, "Problem opening media during loading", e);
        }
        // The analytics event is sent whether or not the load call threw.
        AnalyticsManager.initializeAnalyticsTracker(context.getApplicationContext());
        AnalyticsManager.sendEvent(IAnalyticsGuiConstants.ANALYTICS_CATEGORY_CAST, IAnalyticsGuiConstants.ANALYTICS_ACTION_CAST_IMAGE, mediaUrl, -1L);

    }
}
