package com.gardabex.basic.gui.swipe;

/**
 * Receives the swipes of a swipe detector. A detector reports a direction only when it is enabled; subclasses
 * enable directions in init() (run by the constructor) and override the callbacks they need.
 */
public class SwipeAdapter {

	private boolean leftEnabled;
	private boolean rightEnabled;
	private boolean topEnabled;
	private boolean botEnabled;

	public SwipeAdapter() {
		init();
	}

	protected void init() {
	}

	/** enables onLeftToRightSwipe */
	public void setLeftEnabled(boolean leftEnabled) {
		this.leftEnabled = leftEnabled;
	}

	/** enables onRightToLeftSwipe */
	public void setRightEnabled(boolean rightEnabled) {
		this.rightEnabled = rightEnabled;
	}

	/** enables onTopToBottomSwipe */
	public void setTopEnabled(boolean topEnabled) {
		this.topEnabled = topEnabled;
	}

	/** enables onBottomToTopSwipe */
	public void setBotEnabled(boolean botEnabled) {
		this.botEnabled = botEnabled;
	}

	public boolean isLeftEnabled() {
		return leftEnabled;
	}

	public boolean isRightEnabled() {
		return rightEnabled;
	}

	public boolean isTopEnabled() {
		return topEnabled;
	}

	public boolean isBotEnabled() {
		return botEnabled;
	}

	public void onLeftToRightSwipe() {
	}

	public void onRightToLeftSwipe() {
	}

	public void onTopToBottomSwipe() {
	}

	public void onBottomToTopSwipe() {
	}

	/**
	 * A tap outside the swiped views: hide what the swipes showed.
	 */
	public void hideViews() {
	}
}
