/*
 * Checks the desktop round trip: a desktop function tile starts the desktop activity, and the
 * desktop's taskbar start button starts the home activity again. The tile entity exists only in
 * memory and is turned into its adapter so it can be clicked.
 */
package com.gardabex.win8.launcher.desktop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileEntityUtils;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetroDesktopActivityTest {

	@Test
	public void desktopTileOpensTheDesktopAndItsStartButtonReturnsHome() {
		// Preferences are reset because the enum keeps them from earlier tests.
		RuntimeProperty.resetPreferences();
		MetroHomeActivity home = Robolectric.buildActivity(MetroHomeActivity.class).setup().get();
		TileEntity desktopTile = new TileEntity();
		desktopTile.setTType((long) TileEntity.TYPE_FUNCTION);
		desktopTile.setTContent(BasicApplicationTiles.Desktop.name());
		// the tile's view shows the wallpaper, and WallpaperManager can't start under this Robolectric
		// (android.app.wallpaper.WallpaperDescription missing), so the click goes to the tile's adapter directly
		TileEntityUtils.retrieveContainer(home, desktopTile).handleClick(null);

		// Robolectric only records the started intent, so the desktop activity is built by hand
		// from it.
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(MetroDesktopActivity.class.getName(), opened.getComponent().getClassName());
		MetroDesktopActivity desktop = Robolectric.buildActivity(MetroDesktopActivity.class, opened).setup().get();

		desktop.findViewById(R.id.taskbar_start).performClick();
		// The start button's intent is read from the desktop's own shadow.
		assertEquals(MetroHomeActivity.class.getName(), shadowOf(desktop).getNextStartedActivity().getComponent().getClassName());
	}
}
