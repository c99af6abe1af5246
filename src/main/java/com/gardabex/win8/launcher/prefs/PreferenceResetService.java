package com.gardabex.win8.launcher.prefs;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.gardabex.basic.gui.utils.VersionUtils;

/**
 * Custom settings are a feature of the pro version: a free user may try them for a while, then
 * they are reset to their defaults.
 */
public class PreferenceResetService extends Service {

	private static final long RESET_DELAY = 5 * 60 * 1000;

	private final Handler handler = new Handler();

	private final Runnable reset = new Runnable() {
		@Override
		public void run() {
			if (!VersionUtils.isProVersion(getApplicationContext()) && RuntimeProperty.containsCustomValues()) {
				RuntimeProperty.resetPreferences();
				sendBroadcast(new Intent("com.gardabex.win8.home.update"));
			}
			stopSelf();
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(reset);
		handler.postDelayed(reset, RESET_DELAY);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(reset);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
