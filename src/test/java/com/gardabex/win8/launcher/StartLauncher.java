package com.gardabex.win8.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.gardabex.win8.launcher.views.general.SidebarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the launcher as Android does (application, then the HOME activity created, started and
 * resumed) on a phone-sized screen, opens the charm bar, which brings the watch along, and saves
 * the screen as target/start-screen.png. Run with
 * mvn -q test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

	@Test
	public void start() throws Exception {
		MetroHomeActivity activity = Robolectric.buildActivity(MetroHomeActivity.class).setup().get();
		((SidebarView) activity.findViewById(R.id.main_charmbar)).show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// The launcher's window shows the wallpaper; black stands in for it.
		canvas.drawColor(Color.BLACK);
		decor.draw(canvas);

		File file = new File("target", "start-screen.png").getAbsoluteFile();
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Launcher screen saved to " + file);
	}
}
