/*
 * A foreground overlay service that hosts the charm bar view. onCreate publishes the running
 * instance in a static field and creates a CharmOverlayView. onDestroy clears the field and
 * destroys the view. The static stop() uses that field to end the service from elsewhere and does
 * nothing when no instance is running. foregroundNotification builds the ongoing notification;
 * tapping it opens CharmBarOverlayHideActivity.
 */
package com.gardabex.win8.launcher.overview;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.gardabex.win8.launcher.R;

public class CharmBarOverlayService extends OverlayService {

	private CharmOverlayView overlayView;
	public static CharmBarOverlayService instance;

	@Override
	public void onCreate() {
		super.onCreate();

		// Set before the view is created and cleared in onDestroy, so stop() only reaches a live
		// service.
		instance = this;
		overlayView = new CharmOverlayView(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		instance = null;
		if (overlayView != null) {
			overlayView.destory();
		}
	}

	public static void stop() {
		if (instance != null) {
			instance.stopSelf();
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected Notification foregroundNotification(int id) {
		Notification n;

		// Notification.Builder with BigTextStyle needs API 16. Older devices use the constructor
		// and set the flags by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			n = new Notification.Builder(getApplicationContext())
					.setContentTitle(getString(R.string.service_charm_title))
					.setContentText(getString(R.string.service_charm_content))
					.setSmallIcon(R.drawable.ic_launcher)
					.setStyle(
							new Notification.BigTextStyle().bigText(getString(R.string.service_charm_message)))
					.build();
		} else // below API 16
		{
			n = new Notification(R.drawable.ic_launcher, getString(R.string.service_charm_title),
					System.currentTimeMillis());

			// Added a few flags to the notification.
			// Use "|" to add additional flags
			n.flags |= Notification.FLAG_ONGOING_EVENT;
			n.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		}

		// Called in both branches, so the title, message and tap intent are set the same way
		// whatever the API level.
		n.setLatestEventInfo(this, getString(R.string.service_charm_title), getString(R.string.service_charm_message),
				notificationIntent());

		return n;
	}

	/**
	 * create pending intent for handling the notification
	 */
	private PendingIntent notificationIntent() {

		Intent hideIntent = new Intent(this, CharmBarOverlayHideActivity.class);
		// A fixed request code of 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
		// calls, updating it each time instead of creating a new one.
		return PendingIntent.getActivity(this, 0,
				hideIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

}
