/*
 * Sends the legacy install-shortcut broadcast to the application and reads the tile table back to
 * check what the receiver stored. Each test looks the shortcut up by tile type and expects exactly
 * one, which relies on Robolectric giving every test a fresh application and database.
 */
package com.gardabex.win8.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.gardabex.win8.launcher.data.MetroSQLDataSource;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallShortcutReceiverTest {

	@Test
	public void shortcutBroadcastStoresAShortcutTileInTheLastGroup() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
		Intent target = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName("com.example.mail", "com.example.mail.Inbox"));

		// a shortcut with a bitmap icon, no icon resource
		app.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
				.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Inbox")
				.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		// The receiver runs on the main looper, so nothing is stored until the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();

		MetroSQLDataSource datasource = ((MetroLauncherApplication) app).getDatasource();
		// Shortcuts are picked out by the tType column, so tiles of other types in the default
		// layout don't count.
		List<TileEntity> shortcuts = datasource.getTileTable().getDatasByValues("tType", (long) TileEntity.TYPE_SHORTCUT);
		assertEquals(1, shortcuts.size());
		TileEntity tile = shortcuts.get(0);
		// The content is the action and the flattened package/class component, joined by a
		// semicolon; the shortcut's name goes into addtxt.
		assertEquals("android.intent.action.VIEW;com.example.mail/com.example.mail.Inbox", tile.getTContent());
		assertEquals("Inbox", tile.getAddtxt());
		List<TileGroupEntity> groups = datasource.getTileGroupTable().getAllActiveData();
		// A new shortcut lands in the last active group.
		assertEquals(groups.get(groups.size() - 1).getGid(), tile.getGroupID());
	}

	@Test
	public void shortcutWithoutComponentAndWithANullExtraIsStored() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
		// A target with a data URI but no component, carrying an extra whose value is null.
		Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")).putExtra("ref", (String) null);
		app.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
				.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Site"));
		shadowOf(Looper.getMainLooper()).idle();

		List<TileEntity> shortcuts = ((MetroLauncherApplication) app).getDatasource().getTileTable().getDatasByValues("tType", (long) TileEntity.TYPE_SHORTCUT);
		assertEquals(1, shortcuts.size());
		// With no component the second part is the text null, and the data URI appears in neither
		// field.
		assertEquals("android.intent.action.VIEW;null", shortcuts.get(0).getTContent());
		// The extra is kept after the name: its key followed by two null fields, separated as
		// shown.
		assertEquals("Site;ref#null#null", shortcuts.get(0).getAddtxt());
	}
}
