package com.gardabex.win8.launcher.overview;

import android.app.Activity;
import android.os.Bundle;

import com.gardabex.win8.launcher.prefs.RuntimeProperty;

/**
 * Opened from the charm bar service's notification: turns the overlay setting off, stops the
 * service and closes at once.
 */
public class CharmBarOverlayHideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RuntimeProperty.SYSTEM_OVERLAY.setBoolean(false);
		CharmBarOverlayService.stop();
		finish();
	}
}
