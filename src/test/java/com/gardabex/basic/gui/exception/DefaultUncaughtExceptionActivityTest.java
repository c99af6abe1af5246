/*
 * Opens the crash screen with message, error, stack trace and report extras, then checks each
 * extra lands in its TextView. The trace starts out GONE and the details button shows it. The
 * report button starts an intent that wraps the mail intent in EXTRA_INTENT, as a chooser does.
 * The mail subject is the launcher's app_name followed by " - " and the error, and its text is the
 * report.
 */
package com.gardabex.basic.gui.exception;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardabex.basic.gui.R;

@RunWith(RobolectricTestRunner.class)
public class DefaultUncaughtExceptionActivityTest {

	@Test
	public void showsTheCrashAndMailsTheReport() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultUncaughtExceptionActivity.class)
				.putExtra(DefaultUncaughtExceptionActivity.MESSAGE, "The launcher stopped").putExtra(DefaultUncaughtExceptionActivity.ERROR, "NullPointerException")
				.putExtra(DefaultUncaughtExceptionActivity.STACKTRACE, "at Tile.draw").putExtra(DefaultUncaughtExceptionActivity.REPORT, "full report");
		// setup() drives the activity through create, start and resume, so views and click
		// handlers are ready.
		DefaultUncaughtExceptionActivity activity = Robolectric.buildActivity(DefaultUncaughtExceptionActivity.class, intent).setup().get();

		assertEquals("The launcher stopped", ((TextView) activity.findViewById(R.id.errordialog_message)).getText().toString());
		assertEquals("NullPointerException", ((TextView) activity.findViewById(R.id.errordialog_error)).getText().toString());
		TextView trace = (TextView) activity.findViewById(R.id.errordialog_stacktrace);
		assertEquals("at Tile.draw", trace.getText().toString());
		assertEquals(View.GONE, trace.getVisibility());
		activity.findViewById(R.id.uncaught_details).performClick();
		assertEquals(View.VISIBLE, trace.getVisibility());

		activity.findViewById(R.id.uncaught_report).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The app name comes from the launcher's resources, not from the library's R class.
		assertEquals(activity.getString(com.gardabex.win8.launcher.R.string.app_name) + " - NullPointerException", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("full report", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
