/*
 * Copies a bundled drawable into a temporary file and loads it through ImageFetcher by its file
 * URI. While work is paused, no image appears within about 10 rounds of 20 ms. After resuming, the
 * decoded bitmap arrives with a width of 48 within at most 200 rounds, about 4 seconds. A second
 * load of the same URL then returns the same Bitmap object at once, without waiting, which shows
 * it came from the cache.
 */
package com.gardabex.basic.gui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.gardabex.basic.gui.R;

@RunWith(RobolectricTestRunner.class)
public class ImageFetcherTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void decodesTheUrlInTheBackgroundOnceWorkResumesThenServesItFromTheCache() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File png = folder.newFile("account.png");
		InputStream in = app.getResources().openRawResource(R.drawable.windows_loading_white);
		FileOutputStream out = new FileOutputStream(png);
		// Byte-by-byte copy; the stream ends when read returns -1.
		for (int b = in.read(); b != -1; b = in.read()) {
			out.write(b);
		}
		out.close();
		String url = png.toURI().toString();

		ImageFetcher fetcher = new ImageFetcher(app, 48);
		ImageView view = new ImageView(app);
		fetcher.setPauseWork(true);
		fetcher.loadImage(url, view);
		waitFor(view, 10);
		assertNull(view.getDrawable());

		fetcher.setPauseWork(false);
		waitFor(view, 200);
		// 48 is the size given to the fetcher, and the decoded width must match it.
		assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		ImageView second = new ImageView(app);
		fetcher.loadImage(url, second);
		// No waitFor here: the bitmap must already be set when loadImage returns.
		assertEquals(((BitmapDrawable) view.getDrawable()).getBitmap(), ((BitmapDrawable) second.getDrawable()).getBitmap());
	}

	private static void waitFor(ImageView view, int rounds) throws InterruptedException {
		// Each round sleeps so the background decode can progress, then drains the main looper so
		// a posted result is applied; the loop stops early once a drawable is set.
		for (int i = 0; i < rounds && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
