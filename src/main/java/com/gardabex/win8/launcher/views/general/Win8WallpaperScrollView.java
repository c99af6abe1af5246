package com.gardabex.win8.launcher.views.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import com.gardabex.basic.gui.swipe.SwipeAdapter;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.utils.ViewSwipeDetector;

/**
 * Horizontal scroller of the home screen and the drawer. It watches every touch, also those its
 * children take: a vertical swipe goes to the swipe listener, a horizontal one only once the
 * content cannot scroll further that way, and a tap closes the open bars.
 */
public class Win8WallpaperScrollView extends HorizontalScrollView {

	/**
	 * Minimum swipe length in dp.
	 */
	private static final int MIN_DISTANCE = 50;

	private ViewSwipeDetector swipeDetector;
	private SwipeAdapter swipeListener;
	private int touchSlop;
	private boolean atStart;
	private boolean atEnd;
	private float downX;
	private float downY;

	public Win8WallpaperScrollView(Context context) {
		super(context);
		init();
	}

	public Win8WallpaperScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Win8WallpaperScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		swipeDetector = new ViewSwipeDetector(this) {
			@Override
			protected boolean isHorizontalSwipeAllowed(boolean rightToLeft) {
				return rightToLeft ? atEnd : atStart;
			}
		};
		swipeDetector.setMinDistance((int) (MIN_DISTANCE * getResources().getDisplayMetrics().density));

		if (!isInEditMode()) {
			setHorizontalScrollBarEnabled(RuntimeProperty.HOME_SHOW_SCROLLBAR.getBoolean());
		}
	}

	public void setSwipeListener(SwipeAdapter swipeListener) {
		this.swipeListener = swipeListener;
		swipeDetector.setSwipeListener(swipeListener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (swipeListener != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				atStart = !canScrollHorizontally(-1);
				atEnd = !canScrollHorizontally(1);
				downX = ev.getRawX();
				downY = ev.getRawY();
				swipeDetector.onTouch(this, ev);
				break;
			case MotionEvent.ACTION_UP:
				if (swipeDetector.onTouch(this, ev)) {
					// The swipe is not also a click on the tile under it.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				} else if (Math.abs(ev.getRawX() - downX) < touchSlop && Math.abs(ev.getRawY() - downY) < touchSlop) {
					swipeListener.hideViews();
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
