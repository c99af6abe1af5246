package com.gardabex.win8.launcher.utils;

import android.view.MotionEvent;
import android.view.View;

import com.gardabex.basic.gui.swipe.SwipeAdapter;

/**
 * Touch listener that turns a swipe on a view into the callbacks of a SwipeAdapter. The dominant
 * axis decides the direction, and a callback runs only when the adapter enables its direction.
 */
public class ViewSwipeDetector implements View.OnTouchListener {

	private int minDistance = 100;
	private SwipeAdapter swipeListener;
	private boolean enabled = true;
	private float downX;
	private float downY;

	public ViewSwipeDetector(View v) {
	}

	public void setMinDistance(int minDistance) {
		this.minDistance = minDistance;
	}

	public void setSwipeListener(SwipeAdapter swipeListener) {
		this.swipeListener = swipeListener;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Claims the gesture from its down event on while enabled, so the move and up events arrive.
	 * Raw coordinates are used because the view itself may move during the gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!enabled || swipeListener == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			return true;
		case MotionEvent.ACTION_UP:
			return onSwipe(event.getRawX() - downX, event.getRawY() - downY);
		default:
			return true;
		}
	}

	/**
	 * Runs the callback for a movement of dx/dy pixels and returns true when one ran.
	 */
	public boolean onSwipe(float dx, float dy) {
		if (Math.abs(dx) >= Math.abs(dy)) {
			if (dx <= -minDistance && swipeListener.isRightEnabled() && isHorizontalSwipeAllowed(true)) {
				swipeListener.onRightToLeftSwipe();
				return true;
			}
			if (dx >= minDistance && swipeListener.isLeftEnabled() && isHorizontalSwipeAllowed(false)) {
				swipeListener.onLeftToRightSwipe();
				return true;
			}
		} else {
			if (dy <= -minDistance && swipeListener.isBotEnabled()) {
				swipeListener.onBottomToTopSwipe();
				return true;
			}
			if (dy >= minDistance && swipeListener.isTopEnabled()) {
				swipeListener.onTopToBottomSwipe();
				return true;
			}
		}
		return false;
	}

	/**
	 * Lets a subclass keep a horizontal swipe for something else, e.g. scrolling.
	 */
	protected boolean isHorizontalSwipeAllowed(boolean rightToLeft) {
		return true;
	}
}
