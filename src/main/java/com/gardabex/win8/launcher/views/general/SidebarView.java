/*
 * Base for panels that slide in from one screen edge and slide out when swiped away. Construction
 * inflates the subclass layout, builds a swipe detector for the panel's edge, installs it as the
 * touch listener, and then calls initLayout. show and hide run ObjectAnimators on x or y, as
 * getMovingDirection picks, toward getShowingLocation or getHidingLocation. The showing and
 * animating flags make both calls ignore requests while already in that state or while an
 * animation runs. Positions come from the display width and the last measured height.
 */
package com.gardabex.win8.launcher.views.general;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gardabex.basic.gui.anim.AnimatorAdapter;
import com.gardabex.basic.gui.swipe.SwipeAdapter;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.home.IColorChangeListener;
import com.gardabex.win8.launcher.utils.ViewSwipeDetector;

public abstract class SidebarView extends RelativeLayout implements IColorChangeListener {

	/**
	 * Property names handed to ObjectAnimator, which then animates setX or setY.
	 */
	protected static final String MOVING_DIRECTION_HORIZONTAL = "x";
	protected static final String MOVING_DIRECTION_VERTICALL = "y";
	private SidebarVisibilityListener visibilityListener;
	private SidebarDirection sidebarDirection = SidebarDirection.RIGHT;
	protected View view;
	protected ViewSwipeDetector swipeDetector;
	/**
	 * Shared by show, hide and hideImmediate; true from the start of a show until a hide begins.
	 */
	private boolean showing;
	/**
	 * Height from the last onMeasure spec, used as the bottom edge position.
	 */
	private int parentHeight;

	public boolean isShowing() {
		return showing;
	}

	/**
	 * True while a show or hide animation runs; neither show nor hide starts while it is set.
	 */
	private boolean animating;
	/**
	 * -1 means no override; any other value replaces the computed showing position.
	 */
	private int overrideShowingLocation = -1;

	public SidebarView(Context context) {
		super(context);
		init();
	}

	public SidebarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SidebarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected SidebarDirection getSidebarDirection() {
		return sidebarDirection;
	}

	private void init() {
		// In the layout editor nothing is inflated, so view and swipeDetector stay null.
		if (isInEditMode()) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			LayoutInflater factory = LayoutInflater.from(getContext());
			view = inflateLayout(factory);
			// view is assigned before initLayout runs, so subclasses can look up children and use
			// the view field there.
			initSwipeDetector();

			setOnTouchListener(swipeDetector);
			initLayout();
		}
	}

	protected void initSwipeDetector() {
		swipeDetector = new ViewSwipeDetector(this);
		swipeDetector.setMinDistance(10);
		swipeDetector.setSwipeListener(new SwipeAdapter() {

			@Override
			protected void init() {
				// Enables only the swipe axis that matches the panel's edge before the adapter's
				// own init runs; each callback below just hides the panel.
				switch (getSidebarDirection()) {
				case BOTTOM:
					setBotEnabled(true);
					break;
				case LEFT:
					setLeftEnabled(true);
					break;
				case RIGHT:
					setRightEnabled(true);
					break;
				case TOP:
					setTopEnabled(true);
					break;
				}
				super.init();
			}

			@Override
			public void onLeftToRightSwipe() {
				hide();
			}

			@Override
			public void onRightToLeftSwipe() {
				hide();
			}

			@Override
			public void onBottomToTopSwipe() {
				hide();
			}

			@Override
			public void onTopToBottomSwipe() {
				hide();
			}
		});
	}

	public void hideImmediate() {
		// Jumps straight off-screen with no animation and no listener call; LEFT uses the panel
		// width, RIGHT the display width, and TOP and BOTTOM the display height.
		setIsShowing(false);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		switch (getSidebarDirection()) {
		case LEFT:
			setX(-getWidth());
			break;
		case RIGHT:
			setX(display.getWidth());
			break;
		case TOP:
			setY(-display.getHeight());
			break;
		case BOTTOM:
			setY(display.getHeight());
			break;
		}
	}

	public synchronized void show() {
		// Ignored when already showing or while any animation runs, so a show during a hide
		// animation is dropped, not queued.
		if (!showing && !isAnimating()) {
			setVisibility(VISIBLE);
			showing = true;
			if (visibilityListener != null) {
				visibilityListener.show();
			}

			// For a BOTTOM panel 200 high in a parent measured 1280 high, this animates y to 1080.
			ObjectAnimator animate = ObjectAnimator.ofFloat(this, getMovingDirection(), getShowingLocation());
			animate.setDuration(500);
			animate.start();
			animate.addListener(new AnimatorAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					setAnimating(false);
				}
			});
			setAnimating(true);
			// Swipes are accepted only while the panel is shown; hide disables them again.
			swipeDetector.setEnabled(true);
		}
	}

	public synchronized void setAnimating(boolean animating) {
		this.animating = animating;
	}

	public synchronized boolean isAnimating() {
		return animating;
	}

	protected int getHidingLocation() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int widthSize = display.getWidth();
		// BOTTOM keeps this default, the parent's measured height, which puts the panel's top edge
		// at the parent's bottom, e.g. y 1280.
		int location = parentHeight;
		switch (getSidebarDirection()) {
		case LEFT:
			location = -getWidth();
			break;
		case RIGHT:
			location = widthSize;
			break;
		case TOP:
			location = -getHeight();
			break;
		case BOTTOM:
			break;
		default:
			location = widthSize - getWidth();
			break;
		}

		return location;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Recorded before measuring so the location methods see the height the parent offers.
		parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected int getShowingLocation() {
		int location = 0;
		// LEFT and TOP rest at 0; RIGHT aligns the right edge with the display, e.g. a 720 wide
		// display and a 300 wide panel give x 420.
		if (overrideShowingLocation != -1) {
			location = overrideShowingLocation;
		} else {

			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int widthSize = display.getWidth();
			int heightSize = parentHeight;

			switch (getSidebarDirection()) {
			case LEFT:
			case TOP:
				break;
			case RIGHT:
				location = widthSize - getWidth();
				break;
			case BOTTOM:
				location = heightSize - getHeight();
				break;
			default:
				location = widthSize - getWidth();
				break;
			}
		}

		return location;
	}

	public void setOverrideShowingLocation(int overrideShowingLocation) {
		this.overrideShowingLocation = overrideShowingLocation;
	}

	protected String getMovingDirection() {
		return MOVING_DIRECTION_HORIZONTAL;
	}

	public void hide() {
		hide(true);
	}

	public synchronized void hide(boolean animated) {
		// showing is cleared at once, so isShowing is already false for the whole slide-out.
		if (showing && !isAnimating()) {
			showing = false;
			if (visibilityListener != null)
				visibilityListener.hide();

			ObjectAnimator animate = ObjectAnimator.ofFloat(this, getMovingDirection(), getHidingLocation());

			if (animated) {
				animate.setDuration(500);
			} else {
				// A non-animated hide still goes through the animator at 1 ms, so GONE and the
				// animating reset come from the same end callbacks.
				animate.setDuration(1);
			}
			animate.addListener(new AnimatorAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Removing the panel from layout only after the slide ends keeps it visible
					// while it moves.
					setVisibility(GONE);
				}
			});

			animate.addListener(new AnimatorAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					setAnimating(false);

				}
			});
			setAnimating(true);
			animate.start();
			swipeDetector.setEnabled(false);
		}

	}

	/**
	 * Changes only the flag, with no movement and no listener call.
	 */
	public void setIsShowing(boolean showing) {
		this.showing = showing;
	}

	public void setVisibilityListener(SidebarVisibilityListener visibilityListener) {
		this.visibilityListener = visibilityListener;
	}

	protected abstract View inflateLayout(LayoutInflater factory);

	protected abstract void initLayout();

	public void setSidebarDirection(SidebarDirection sidebarDirection) {
		this.sidebarDirection = sidebarDirection;

		// The detector is rebuilt because its enabled swipe axis is fixed from getSidebarDirection
		// when it is created.
		initSwipeDetector();
		setOnTouchListener(swipeDetector);
	}

	@Override
	public void colorChanged() {
		// Repaints the inflated layout with the current system color.
		view.setBackgroundColor(RuntimeProperty.SYSTEM_COLOR.getInt());
	}
}
