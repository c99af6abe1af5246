/*
 * On startup, reads the cast receiver application id from resources and stores the volume step in
 * preferences; getCastManager lazily creates one shared MediaCastManager with that id.
 */
package com.gardabex.basic.gui.cast;

import android.app.Application;
import android.content.Context;

import com.gardabex.basic.gui.R;
import com.gardabex.basic.gui.utils.PreferenceUtils;
import com.gardabex.cast.cast.MediaCastManager;

/**
 * Application class
 */
public class CastApplication extends Application {

    public static final double VOLUME_INCREMENT = 0.05;
    /**
     * Set in onCreate, which getCastManager relies on.
     */
    private static String APPLICATION_ID;

    @Override
    public void onCreate() {
        super.onCreate();
        APPLICATION_ID = getString(R.string.chromecast_app_id);
        PreferenceUtils.saveFloatToPreference(getApplicationContext(), "volume-increment", (float) VOLUME_INCREMENT);
    }

    private static MediaCastManager mCastMgr = null;

    /*
     * Returns the shared MediaCastManager, creating it on first use
     */
    public static MediaCastManager getCastManager(Context context) {
        if (null == mCastMgr) {
            mCastMgr = MediaCastManager.initialize(context, APPLICATION_ID, null, null);
            mCastMgr.enableFeatures(31);
        }
        // Each call points the shared manager at the caller's context, so the last caller's
        // context wins.
        mCastMgr.setContext(context);
        return mCastMgr;
    }
}
