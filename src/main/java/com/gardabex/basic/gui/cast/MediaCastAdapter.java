/*
 * Drives play, pause and stop of remote media over a Cast session and reports whether it is
 * playing. attach creates a single RemoteMediaPlayer, wires its status and metadata listeners and
 * registers it for its message namespace on the inherited API client; detach unregisters it and
 * drops the reference. The player field is the shared state: each control method does nothing
 * while it is null. Every control request reports its outcome through MediaResultCallback, and
 * isPlaying prefers live media status over the flag the status listener caches.
 */
package com.gardabex.basic.gui.cast;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.gardabex.basic.gui.R;

import java.io.IOException;
import java.util.List;

public class MediaCastAdapter extends CastAdapter {
	
	protected final static String TAG = "MediaCastAdapter";
	
	
	protected RemoteMediaPlayer mRemoteMediaPlayer;

	public MediaCastAdapter(Activity context) {
		super(context);
	}
	

	@Override
	protected void detach() {
		detachMediaPlayer();
	}
	
	@Override
	protected void attach(){
		attachMediaPlayer();
	}
	
	protected void attachMediaPlayer(){
		// The null check means a second attach while a player exists builds nothing and registers
		// no second set of callbacks for the namespace.
		if (mRemoteMediaPlayer==null){
			mRemoteMediaPlayer = new RemoteMediaPlayer();
			mRemoteMediaPlayer.setOnStatusUpdatedListener(new RemoteMediaPlayer.OnStatusUpdatedListener() {

                @Override
                public void onStatusUpdated() {
                    Log.d(TAG, "MediaControlChannel.onStatusUpdated");
                    MediaStatus mediaStatus = mRemoteMediaPlayer.getMediaStatus();
                    // Caches the state in the inherited flag, which isPlaying() falls back on when
                    // no status is available; an update without status keeps the last state.
                    if (mediaStatus != null)
                        isPlaying = mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
                }
            });

            mRemoteMediaPlayer.setOnMetadataUpdatedListener(new RemoteMediaPlayer.OnMetadataUpdatedListener() {

                @Override
                public void onMetadataUpdated() {
                    Log.d(TAG, "MediaControlChannel.onMetadataUpdated");
                    MediaInfo mediaInfo = mRemoteMediaPlayer.getMediaInfo();
                    if (mediaInfo != null) {
                        MediaMetadata metadata = mediaInfo.getMetadata();
                        if (metadata != null) {
                            metadata.getString(MediaMetadata.KEY_TITLE);
                            if (metadata.getString(MediaMetadata.KEY_ARTIST) == null) {
                                metadata.getString(MediaMetadata.KEY_STUDIO);
                            }
                            List<WebImage> images = metadata.getImages();
                            if (images != null && !images.isEmpty()) {
                                WebImage image = images.get(0);
                                image.getUrl();
                            }
                        }
                    }
                }
            });

            // Registration routes Cast messages on the player's namespace to the player; on
            // IOException the player stays assigned but unregistered, and only a warning is
            // logged.
            try {
                String namespace = mRemoteMediaPlayer.getNamespace();
                Cast.CastApi.setMessageReceivedCallbacks(mApiClient, namespace, mRemoteMediaPlayer);
            } catch (IOException e) {
                Log.w(TAG, "Exception while launching application", e);
            }
        }
		
	}
	
	@Override
	protected void teardown() {
		super.teardown();
	}
	
    /**
     * Unregisters the namespace only when both a player and the API client exist, then clears the
     * field in every case, so the next attach builds a fresh player.
     */
    private void detachMediaPlayer(){
        if (mRemoteMediaPlayer != null) {
            try {
            	if (mApiClient!=null){
	                String namespace = mRemoteMediaPlayer.getNamespace();
	                Cast.CastApi.removeMessageReceivedCallbacks(mApiClient, namespace);
            	}
            } catch (IOException e) {
                Log.w(TAG, "Exception while detaching media player", e);
            }

        }
        mRemoteMediaPlayer = null;
    }

	/**
	 * Returns false when no player is attached. With a player but no status yet, it reports
	 * playing only if the inherited mApplicationStarted and the cached isPlaying flag are both
	 * true; for example, after a PLAYING update followed by one with no status, the result depends
	 * on mApplicationStarted alone.
	 */
	public boolean isPlaying(){
		boolean playing = false;
		
		if (mRemoteMediaPlayer!=null){
			MediaStatus mediaStatus = mRemoteMediaPlayer.getMediaStatus();
			if (mediaStatus!=null){
				playing = mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
			}
			else {
				playing = mApplicationStarted && isPlaying;
			}
		}
		
		 
		return playing;
	}
	
      /**
       * The localized operation name is resolved before sending so that the callback can name the
       * operation in a failure dialog.
       */
      protected void play() {
        if (mRemoteMediaPlayer != null) {
        	String message = context.getString(R.string.mediaop_play);
            MediaResultCallback resultCallback = new MediaResultCallback(message);
            mRemoteMediaPlayer.play(mApiClient).setResultCallback(resultCallback);
        }
    }

    protected void pause() {
        if (mRemoteMediaPlayer != null) {
        	String message = context.getString(R.string.mediaop_pause);
            MediaResultCallback resultCallback = new MediaResultCallback(message);
            mRemoteMediaPlayer.pause(mApiClient).setResultCallback(resultCallback);
        }
    }

    protected void stop() {
        if (mRemoteMediaPlayer != null) {
        	String message = context.getString(R.string.mediaop_stop);
            MediaResultCallback resultCallback = new MediaResultCallback(message);
            mRemoteMediaPlayer.stop(mApiClient).setResultCallback(resultCallback);
        }
    }

	
	
	
	/**
	 * Receives the asynchronous result of one media command; each request gets its own instance
	 * carrying that request's operation name.
	 */
	private class MediaResultCallback implements ResultCallback<RemoteMediaPlayer.MediaChannelResult> {

        private final String mOperationName;

        public MediaResultCallback(String operationName) {
            mOperationName = operationName;
        }

        @Override
        public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
            Status status = result.getStatus();
            // A non-success status is logged with its code and shown as a dialog built from the
            // operation name; success produces no message.
            if (!status.isSuccess()) {
                Log.w(TAG, mOperationName + " failed: " + status.getStatusCode());
                showErrorDialog(context.getString(R.string.error_operation_failed, mOperationName));
            }
            
            // Runs after both success and failure, so an override of onFinished acts as a
            // completion hook whatever the outcome.
            onFinished();
        }
        
        protected void onFinished(){
        }
    }

}
