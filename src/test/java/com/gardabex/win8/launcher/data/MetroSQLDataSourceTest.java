/*
 * Checks the tile database the application builds on first start, and checks that updates,
 * removals and the settings' tile reset are stored. A group's tiles come back sorted by sequence,
 * and the second test relies on this to find the moved tile at the end.
 */
package com.gardabex.win8.launcher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.ResetActivity;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MetroSQLDataSourceTest {

	private MetroSQLDataSource datasource() {
		return ((MetroLauncherApplication) RuntimeEnvironment.getApplication()).getDatasource();
	}

	@Test
	public void firstStartHasTheDefaultLayoutInSequenceOrder() throws Exception {
		List<TileGroupEntity> groups = datasource().getTileGroupTable().getAllActiveData();
		assertEquals(2, groups.size());
		assertEquals("Main", groups.get(0).getName());
		assertEquals("Other", groups.get(1).getName());

		// no phone application here, so 11 of the 12 default tiles
		List<TileEntity> tiles = datasource().getTileTable().getTilesByGroupID(groups.get(0).getGid());
		assertEquals(11, tiles.size());
		// Sequences run from 0 to 10 with no gaps, in the returned order.
		for (int i = 0; i < tiles.size(); i++) {
			assertEquals(i, tiles.get(i).getSequence().intValue());
		}
		assertEquals(BasicApplicationTiles.Store.name(), tiles.get(0).getTContent());
		assertTrue(datasource().getTileTable().getTilesByGroupID(groups.get(1).getGid()).isEmpty());
	}

	@Test
	public void updateAndRemoveAreStoredAndResetTilesRestoresTheLayout() throws Exception {
		TileSQLTable table = datasource().getTileTable();
		long gid = datasource().getTileGroupTable().getAllActiveData().get(0).getGid();

		TileEntity first = table.getTilesByGroupID(gid).get(0);
		// Sequence 20 is above every other tile's sequence (at most 10), so this tile should come
		// back last.
		first.setSequence(20L);
		first.setGridY(6L);
		table.updateData(first);
		List<TileEntity> tiles = table.getTilesByGroupID(gid);
		TileEntity moved = tiles.get(tiles.size() - 1);
		// Compared by gid to show that the last row is the same tile.
		assertEquals(first.getGid(), moved.getGid());
		assertEquals(6L, moved.getGridY().longValue());

		table.removeData(moved);
		// 11 tiles minus the removed one.
		assertEquals(10, table.getTilesByGroupID(gid).size());

		// the settings' "reset tiles" entry
		Intent reset = new Intent(RuntimeEnvironment.getApplication(), ResetActivity.class).setData(Uri.parse(ResetActivity.TILES));
		// The TILES data URI picks the tile reset, and the yes button runs it.
		ResetActivity activity = Robolectric.buildActivity(ResetActivity.class, reset).setup().get();
		activity.findViewById(R.id.activity_reset_button_yes).performClick();
		// Groups are read again, so the check holds even if the reset gave them new ids.
		List<TileGroupEntity> groups = datasource().getTileGroupTable().getAllActiveData();
		assertEquals(2, groups.size());
		assertEquals(11, table.getTilesByGroupID(groups.get(0).getGid()).size());
	}
}
