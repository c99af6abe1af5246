/*
 * Reports a fling as a swipe when it travels more than 120 pixels along one axis at over 200
 * pixels per second on that axis; e.g. x from 300 to 150 at velocityX -250 passes, at -150 fails.
 */
package com.gardabex.basic.gui.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private final int SWIPE_MIN_DISTANCE = 120;
	private final int SWIPE_THRESHOLD_VELOCITY = 200;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		return ((e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
				|| ((e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
				|| ((e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)
				|| ((e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY);
	}

}
