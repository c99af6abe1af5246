/*
 * Calls the process-wide default uncaught-exception handler and checks two results: it opens the
 * crash screen with the exception's message, class, stack trace and report as extras, and then it
 * kills the process. The handler is whichever one the application installed when Robolectric
 * started it.
 */
package com.gardabex.win8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.gardabex.basic.gui.exception.DefaultUncaughtExceptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

	@Test
	public void uncaughtExceptionOpensTheCrashScreenWithItsExtras() {
		// Calling the handler directly, instead of throwing, keeps the test thread alive so it can
		// inspect what the handler did.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("tile lost"));

		Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DefaultUncaughtExceptionActivity.class.getName(), crash.getComponent().getClassName());
		assertEquals("tile lost", crash.getStringExtra(DefaultUncaughtExceptionActivity.MESSAGE));
		assertEquals("java.lang.IllegalStateException", crash.getStringExtra(DefaultUncaughtExceptionActivity.ERROR));
		assertTrue(crash.getStringExtra(DefaultUncaughtExceptionActivity.STACKTRACE).contains("CrashScreenTest"));
		assertTrue(crash.getStringExtra(DefaultUncaughtExceptionActivity.REPORT).contains("tile lost"));
		// Robolectric's process shadow only records the kill, so the test run goes on.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
