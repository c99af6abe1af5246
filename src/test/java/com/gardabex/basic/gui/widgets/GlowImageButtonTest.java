/*
 * Checks that a cancelled touch on GlowImageButton turns off the glow that ACTION_DOWN turned on.
 */
package com.gardabex.basic.gui.widgets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlowImageButtonTest {

	@Test
	public void cancelledPressClearsTheGlow() {
		GlowImageButton button = new GlowImageButton(RuntimeEnvironment.getApplication());
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(button.drawGlow);
		// The cancel comes 50 ms later at y 60, after the finger has left the starting point;
		// drawGlow must still be cleared.
		button.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 5, 60, 0));
		assertFalse(button.drawGlow);
	}
}
