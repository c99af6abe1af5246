package com.gardabex.win8.launcher.overview;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of a service that shows an {@link OverlayView} above other apps. The view puts the service in
 * the foreground with the notification given by {@link #foregroundNotification(int)}.
 */
public abstract class OverlayService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected abstract Notification foregroundNotification(int notificationId);
}
