/*
 * An overlay view anchored at the top-right corner that shows a charm bar after a swipe. Every
 * touch goes through a swipe detector. A right-to-left swipe makes the container visible and shows
 * the bar. Any touch the detector does not report as handled hides the bar, and the bar's hide
 * callback sets the container to GONE again. load starts with the container hidden and only the
 * help container visible. The touch hooks from the base class are deliberately empty.
 */
package com.gardabex.win8.launcher.overview;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.utils.ActivitySwipeDetector;
import com.gardabex.win8.launcher.views.general.CharmBar;
import com.gardabex.win8.launcher.views.general.SidebarVisibilityListener;

public class CharmOverlayView extends OverlayView {

	private CharmBar charmBar;
	private final ActivitySwipeDetector detector = new ActivitySwipeDetector(getContext()) {

		@Override
		public void onRightToLeftSwipe() {

			// The container must be visible before show(), or the bar would be shown inside a GONE
			// parent.
			container.setVisibility(VISIBLE);
			charmBar.show();
		}
	};
	private ViewGroup container;
	private ViewGroup helpContainer;

	public CharmOverlayView(OverlayService service) {
		super(service, R.layout.activity_charm, 1);
	}
 
	
	@Override
	protected void load() {
		super.load();
		// The overlay starts with only the help container showing; the container waits for a
		// swipe.
		container.setVisibility(GONE);
		
		helpContainer.setVisibility(VISIBLE);
	}

	@Override
	public int getGravity() {
		return Gravity.TOP | Gravity.RIGHT;
	}

	@Override
	protected void onInflateView() {
		// The views are looked up once here; the swipe detector, load and the hide callback all
		// use these references afterwards.
		charmBar = (CharmBar) findViewById(R.id.main_charmbar);
		charmBar.setOverrideShowingLocation(0);
		container = (ViewGroup) findViewById(R.id.charmcontainer);
		helpContainer= (ViewGroup) findViewById(R.id.charmcontainer2);
		// the container leaves the window again with the bar, so the overlay shrinks back to the edge strip
		charmBar.setVisibilityListener(new SidebarVisibilityListener() {
			@Override
			public void show() {
			}

			@Override
			public void hide() {
				container.setVisibility(GONE);
			}
		});
	}

	@Override
	protected void refreshViews() {
	}

	@Override
	public void refreshLayout() {
		super.refreshLayout();

	}

	@Override
	protected void onTouchEvent_Up(MotionEvent event) {

	}

	@Override
	protected void onTouchEvent_Move(MotionEvent event) {

	}

	@Override
	protected void onTouchEvent_Press(MotionEvent event) {

	}

	@Override
	public boolean onTouchEvent_LongPress() {
		// ignore
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// check for swipe
		if (!detector.onTouch(this, ev)) {

			// if not swiped hide bar
			charmBar.hide();

		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {

		return super.onInterceptHoverEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		return super.onInterceptTouchEvent(ev);
	}
}
