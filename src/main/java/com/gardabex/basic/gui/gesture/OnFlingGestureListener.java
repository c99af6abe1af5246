/*
 * Turns touch events on a view into four directional swipe callbacks that subclasses implement.
 * onTouch feeds each event to a GestureDetector whose inner listener checks horizontal movement
 * before vertical, with thresholds of 10 pixels and 10 pixels per second, and calls at most one
 * callback per fling. Double-tap events are only logged and are not consumed.
 */
package com.gardabex.basic.gui.gesture;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnFlingGestureListener implements View.OnTouchListener {

	protected final static String TAG = "OnFlingGestureListener";

	private final GestureDetector gestureDetector;

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		private static final int SWIPE_MIN_DISTANCE = 10;
		private static final int SWIPE_THRESHOLD_VELOCITY = 10;


		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean result = false;
			
			// Horizontal branches come first, so a diagonal fling that passes both checks counts
			// as horizontal; e.g. dx of -50 and dy of -40 with both velocities above 10 calls
			// onRightToLeft only.
			if ((e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// from right to left
				onRightToLeft();
				
				result = true;
			} else if ((e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// from left to right
				onLeftToRight();
				
				result = true;
			} else if ((e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				// from bottom to top
				onBottomToTop();
				
				result = true;
			} else if ((e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				// from top to bottom
				onTopToBottom();
				
				result = true;
			} 
			
			return result;
		}


	}
	
	public OnFlingGestureListener(Context context){
		this.gestureDetector = new GestureDetector(context, new GestureListener());
		this.gestureDetector.setIsLongpressEnabled(true);
		// Each method returns false, so single and double taps are logged but left unconsumed.
		this.gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener(){

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Log.d(TAG, "onSingleTapConfirmed");
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				Log.d(TAG, "onDoubleTapEvent");
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				Log.d(TAG, "onDoubleTap");
				return false;
			}
			
		});
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	
	public abstract void onRightToLeft();
	public abstract void onLeftToRight();
	public abstract void onBottomToTop();
	public abstract void onTopToBottom();

}
