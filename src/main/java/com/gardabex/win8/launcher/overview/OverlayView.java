package com.gardabex.win8.launcher.overview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * A view shown in its own window above other apps. It inflates the given layout into itself, adds
 * itself to the window manager at {@link #getGravity()}, puts its service in the foreground and then
 * calls {@link #load()}. Its touches go to the onTouchEvent_* hooks.
 */
public abstract class OverlayView extends RelativeLayout {

	private final WindowManager windowManager;
	private final WindowManager.LayoutParams layoutParams;

	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			onTouchEvent_LongPress();
		}
	};

	@SuppressWarnings("deprecation")
	public OverlayView(OverlayService service, int layoutResId, int notificationId) {
		super(service);
		LayoutInflater.from(service).inflate(layoutResId, this);
		onInflateView();

		windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		layoutParams.gravity = getGravity();
		windowManager.addView(this, layoutParams);

		service.startForeground(notificationId, service.foregroundNotification(notificationId));
		load();
	}

	protected void load() {
		refreshViews();
	}

	public abstract int getGravity();

	protected abstract void onInflateView();

	protected abstract void refreshViews();

	/**
	 * Applies the window layout again, e.g. after the gravity changed.
	 */
	public void refreshLayout() {
		layoutParams.gravity = getGravity();
		windowManager.updateViewLayout(this, layoutParams);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onTouchEvent_Press(event);
			postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchEvent_Move(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			onTouchEvent_Up(event);
			break;
		}
		return true;
	}

	protected abstract void onTouchEvent_Press(MotionEvent event);

	protected abstract void onTouchEvent_Move(MotionEvent event);

	protected abstract void onTouchEvent_Up(MotionEvent event);

	public abstract boolean onTouchEvent_LongPress();

	/**
	 * Removes the view from its window.
	 */
	public void destory() {
		windowManager.removeView(this);
	}
}
