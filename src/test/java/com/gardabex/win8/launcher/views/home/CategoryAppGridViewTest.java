/*
 * Runs the real home activity on a fixed small screen and checks the category grids against the
 * tile table in the app's datasource. Tiles sit at their stored cells, and a drag within a group
 * rewrites the stored order and cell. A drop into another group stores the new group, and a long
 * press makes the group name editable until BACK stores it. Only grids attached to the window
 * rebuild on a tiles-update notification. Drag events are passed straight to each grid's onDrag,
 * and positions are read back after a manual measure and layout.
 */
package com.gardabex.win8.launcher.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileGroupSQLTable;
import com.gardabex.win8.launcher.data.TileSQLTable;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.home.TileEntityTile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CategoryAppGridViewTest {

	private MetroHomeActivity activity;
	private TileSQLTable table;

	@Before
	public void start() {
		// the settings start at their defaults (6 rows a group, dragging not locked)
		RuntimeProperty.resetPreferences();
		activity = Robolectric.buildActivity(MetroHomeActivity.class).setup().get();
		// Kept so each test can read the stored tiles back and check what was persisted, not only
		// what is on screen.
		table = ((MetroLauncherApplication) activity.getApplication()).getDatasource().getTileTable();
	}

	@Test
	public void groupTilesTakeTheirStoredCells() {
		CategoryAppGridView main = grids().get(0);
		// The first group starts with eleven tiles, and the picks by index below (0, 3 and 8)
		// depend on this starting layout.
		assertEquals(11, main.getChildCount());
		for (int i = 0; i < main.getChildCount(); i++) {
			TileEntityTile tile = (TileEntityTile) main.getChildAt(i);
			// The message names the tile's content, so a failing check says which tile is off. The
			// expected value is the stored x,y.
			assertEquals(tile.getContainer().getTContent(), tile.getContainer().getGridX() + "," + tile.getContainer().getGridY(), cell(main, tile));
		}
	}

	@Test
	public void dragToAnotherCellStoresTheOrderAndClearsTheDragState() {
		CategoryAppGridView main = grids().get(0);
		View store = main.getChildAt(0);
		View maps = main.getChildAt(3);
		// Only this grid gets the events: STARTED, then LOCATION over Maps, then ENDED without any
		// DROP.
		main.onDrag(main, drag(DragEvent.ACTION_DRAG_STARTED, store, 0, 0));
		// Hovers 5 px inside Maps' top-left corner. There is no DROP, so hovering and ending the
		// drag must be what stores the new order.
		main.onDrag(main, drag(DragEvent.ACTION_DRAG_LOCATION, store, maps.getLeft() + 5, maps.getTop() + 5));
		// released outside any grid: no drop
		main.onDrag(main, drag(DragEvent.ACTION_DRAG_ENDED, store, 0, 0));

		// ENDED must clear the shared DRAG_ACTIVE flag even when no drop happened.
		assertFalse(RuntimeProperty.DRAG_ACTIVE.getBoolean());
		// Store is now fourth and the three tiles before it moved up by one. Only the first four
		// tiles are compared.
		assertEquals("[Internet, Settings, Maps, Store]", contents(groupTiles(main)).subList(0, 4).toString());
		// Store's stored cell is now 2,2.
		assertEquals("2,2", groupTiles(main).get(3).getGridX() + "," + groupTiles(main).get(3).getGridY());

		((MetroHomeView) activity.findViewById(R.id.metro_home_view)).updateCategoryViews();
		// The rebuild replaces the grid views, so the grid is fetched again. Its placing Store
		// fourth at 2,2 shows that both the order and the cell came from storage.
		main = grids().get(0);
		assertEquals("Store", ((TileEntityTile) main.getChildAt(3)).getContainer().getTContent());
		assertEquals("2,2", cell(main, main.getChildAt(3)));
	}

	@Test
	public void dropIntoAnotherGroupStoresTheGroup() {
		CategoryAppGridView main = grids().get(0);
		CategoryAppGridView other = grids().get(1);
		// the empty group still offers a row of cells to drop on
		assertEquals(0, other.getChildCount());
		// Over 10 px both ways, so the drop at 10,10 below falls inside this grid.
		assertTrue(other.getWidth() > 10 && other.getHeight() > 10);
		// Child 8 of the first group is the Camera tile, as the check after the drop shows.
		View camera = main.getChildAt(8);
		// Every grid gets STARTED and ENDED, as Android sends them to each listening view, while
		// only the target grid gets DROP.
		for (CategoryAppGridView grid : grids()) {
			grid.onDrag(grid, drag(DragEvent.ACTION_DRAG_STARTED, camera, 0, 0));
		}
		other.onDrag(other, drag(DragEvent.ACTION_DROP, camera, 10, 10));
		for (CategoryAppGridView grid : grids()) {
			grid.onDrag(grid, drag(DragEvent.ACTION_DRAG_ENDED, camera, 0, 0));
		}

		assertEquals("[Camera]", contents(groupTiles(other)).toString());
		assertEquals(10, groupTiles(main).size());
		// The last of the ten remaining tiles must now have sequence 9.
		assertEquals(9L, groupTiles(main).get(9).getSequence().longValue());

		((MetroHomeView) activity.findViewById(R.id.metro_home_view)).updateCategoryViews();
		assertEquals("Camera", ((TileEntityTile) grids().get(1).getChildAt(0)).getContainer().getTContent());
	}

	@Test
	public void longPressMakesTheGroupNameEditableAndTheEditIsStored() {
		// The grid's parent is its container, whose first child is the group title.
		CategoryAppGridViewContainer main = (CategoryAppGridViewContainer) grids().get(0).getParent();
		TextView title = (TextView) main.getChildAt(0);
		assertFalse(title.isEnabled());
		// BACK with no tile marked stops editing once more
		activity.onBackPressed();

		// Long-pressing a tile of the group makes its title editable.
		grids().get(0).getChildAt(0).performLongClick();
		assertTrue(title.isEnabled());
		title.setText("");
		title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W));
		// A key event typed into the cleared title arrives as text, so the title takes input while
		// it is enabled.
		assertEquals("w", title.getText().toString());
		title.setText("Work");
		// BACK ends editing and stores the title's text as the group's name.
		activity.onBackPressed();

		assertFalse(title.isEnabled());
		TileGroupSQLTable groups = ((MetroLauncherApplication) activity.getApplication()).getDatasource().getTileGroupTable();
		assertEquals("Work", groups.getAllData().get(0).getName());
	}

	@Test
	public void onlyAttachedGridsRebuildOnATilesUpdateAndUnknownTileTypesAreLeftOut() {
		ViewGroup groups = (ViewGroup) activity.findViewById(R.id.metro_home_categories);
		View old = groups.getChildAt(0);
		CategoryAppGridView oldGrid = grids().get(0);
		TileEntity odd = groupTiles(oldGrid).get(0);
		odd.setTType(4L);
		// Stores a tile type the grid does not show for the first tile. After the rebuild the
		// group shows ten tiles, so that tile is left out.
		table.updateData(odd);
		((MetroHomeView) activity.findViewById(R.id.metro_home_view)).updateCategoryViews();
		assertEquals(10, grids().get(0).getChildCount());

		// oldGrid's container was removed by the rebuild, so while it is detached the notification
		// leaves its adapter unchanged.
		Object adapter = oldGrid.getAdapter();
		RuntimeProperty.TILES_UPDATE.notifyListeners();
		assertSame(adapter, oldGrid.getAdapter());
		// Re-attaching the old container makes its grid react again, and the next notification
		// gives it a new adapter.
		groups.addView(old);
		RuntimeProperty.TILES_UPDATE.notifyListeners();
		assertNotSame(adapter, oldGrid.getAdapter());
	}

	private static DragEvent drag(int action, View tile, float x, float y) {
		// The dragged tile view is passed as the event's local state, so a grid can tell which
		// tile is moving.
		return DragEvent.obtain(action, x, y, 0, 0, 0, tile, null, null, null, null, false);
	}

	private List<TileEntity> groupTiles(CategoryAppGridView grid) {
		// Reads the tiles of the grid's group from the table, in the order the table returns them.
		return table.getTilesByGroupID(grid.getTileGroup().getGid());
	}

	private static List<String> contents(List<TileEntity> tiles) {
		List<String> result = new ArrayList<String>();
		for (TileEntity tile : tiles) {
			result.add(tile.getTContent());
		}
		return result;
	}

	/** the cell of a tile, in grid units, after a layout pass */
	private static String cell(CategoryAppGridView grid, View tile) {
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measure and layout without size limits, so the tile's left and top are set even for a
		// grid not laid out on screen.
		grid.measure(unspecified, unspecified);
		grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tile.getLayoutParams();
		// pitch is one column's width: the tile's width with its margins, divided by its column
		// span. A two-column tile 200 px wide with 5 px margins gives (200+5+5)/2 = 105.
		int pitch = (lp.width + lp.leftMargin + lp.rightMargin) / ((TileEntityTile) tile).getColumCount();
		// Removing the margin gives the cell's edge, so left 215 with margin 5 gives (215-5)/105 =
		// 2. Rows use the same pitch as columns.
		return (tile.getLeft() - lp.leftMargin) / pitch + "," + (tile.getTop() - lp.topMargin) / pitch;
	}

	private List<CategoryAppGridView> grids() {
		List<CategoryAppGridView> grids = new ArrayList<CategoryAppGridView>();
		ViewGroup groups = (ViewGroup) activity.findViewById(R.id.metro_home_categories);
		for (int i = 0; i < groups.getChildCount(); i++) {
			// Collects the grids in on-screen order, so index 0 is the first group.
			grids.add(((CategoryAppGridViewContainer) groups.getChildAt(i)).getGridView());
		}
		return grids;
	}
}
