package com.gardabex.win8.launcher.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener with overridable direction callbacks. onTouch answers true while a gesture is
 * under way and when it ends as a swipe, and false when it ends without one.
 */
public class ActivitySwipeDetector implements View.OnTouchListener {

	/**
	 * Minimum swipe length in dp.
	 */
	private static final int MIN_DISTANCE = 50;

	private final int minDistance;
	private float downX;
	private float downY;

	public ActivitySwipeDetector(Context ctx) {
		minDistance = (int) (MIN_DISTANCE * ctx.getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getRawX() - downX;
			float dy = event.getRawY() - downY;
			if (Math.abs(dx) >= Math.abs(dy)) {
				if (dx <= -minDistance) {
					onRightToLeftSwipe();
					return true;
				}
				if (dx >= minDistance) {
					onLeftToRightSwipe();
					return true;
				}
			} else {
				if (dy <= -minDistance) {
					onBottomToTopSwipe();
					return true;
				}
				if (dy >= minDistance) {
					onTopToBottomSwipe();
					return true;
				}
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			return true;
		default:
			return false;
		}
	}

	public void onRightToLeftSwipe() {
	}

	public void onLeftToRightSwipe() {
	}

	public void onTopToBottomSwipe() {
	}

	public void onBottomToTopSwipe() {
	}
}
