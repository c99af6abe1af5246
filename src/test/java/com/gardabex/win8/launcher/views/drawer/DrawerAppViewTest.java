/*
 * Builds the real home activity with two extra launcher apps registered, then exercises the app
 * drawer. Its order and search filter follow RuntimeProperty changes, and a drawer detached from
 * the window ignores search changes until it is attached again. Pinning from a long-press menu
 * places tiles on the home grid, and pinning a contact sends the home update broadcast. Helpers
 * read the drawer's children back as ResolveInfo labels and drive the popup menu through
 * Robolectric's shadow.
 */
package com.gardabex.win8.launcher.views.drawer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.views.app.MetroDrawerView;
import com.gardabex.win8.launcher.views.general.AppDrawerSortView;
import com.gardabex.win8.launcher.views.home.CategoryAppGridViewContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed 360x640 dp screen keeps layout-dependent results, such as the cells pinned tiles land
 * on, the same on every machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DrawerAppViewTest {

	private MetroHomeActivity activity;
	private DrawerAppView drawer;

	@Before
	public void start() {
		// Apps are registered before the activity is built in each test, so the drawer finds them
		// when it first lists launcher activities.
		addApp("com.example.xylophone", "Xylophone");
		addApp("com.example.calc", "Calculator");
		// the settings start at their defaults (sorted ascending)
		RuntimeProperty.resetPreferences();
		// setup() runs create, start, resume and visible, so the drawer is filled and attached to
		// the window before each test starts.
		activity = Robolectric.buildActivity(MetroHomeActivity.class).setup().get();
		drawer = ((MetroDrawerView) activity.findViewById(R.id.metro_app_view)).getAppDrawerView();
	}

	@Test
	public void drawerListsTheLauncherAppsSortedAndFiltered() {
		// Three entries: the two added apps plus the launcher's own entry. Ascending order by
		// label puts Calculator first.
		assertEquals("[Calculator, Win8 Launcher, Xylophone]", shown().toString());

		// Only the property is set and no refresh is called, so the drawer must listen to it to
		// reorder.
		RuntimeProperty.DRAWER_SORT.setInt(AppDrawerSortView.SORT_DESCENDING);
		assertEquals("[Xylophone, Win8 Launcher, Calculator]", shown().toString());

		// CAL matches Calculator even though the case differs, and the other two labels drop out.
		RuntimeProperty.FILTER_SEARCH_CRITERIA.setString("CAL");
		assertEquals("[Calculator]", shown().toString());
	}

	@Test
	public void aDetachedDrawerIgnoresTheSearchUntilItIsBack() {
		ViewGroup view = (ViewGroup) activity.findViewById(R.id.metro_app_view);
		ViewGroup parent = (ViewGroup) view.getParent();
		// The assertions below pin down this child's visibility while detached and after
		// re-attaching.
		View label = ((ViewGroup) view.getChildAt(0)).getChildAt(0);
		// Removing the view from its parent detaches it from the window, which is the state under
		// test.
		parent.removeView(view);
		RuntimeProperty.FILTER_SEARCH_CRITERIA.setString("CAL");
		assertEquals(View.INVISIBLE, label.getVisibility());
		// Still all three apps: the CAL search set while detached was not applied to the list.
		assertEquals(3, shown().size());

		// Once the view is re-attached, the next change to the search property reaches the list
		// again.
		parent.addView(view);
		RuntimeProperty.FILTER_SEARCH_CRITERIA.setString("XYL");
		assertEquals(View.VISIBLE, label.getVisibility());
		assertEquals("[Xylophone]", shown().toString());
	}

	@Test
	public void pinningAddsTilesAtTheFirstFreeCells() {
		pin("com.example.calc");
		// Calculator, pinned first, takes cell 0,0. Xylophone lands at 2,0, so the first tile must
		// fill columns 0 and 1 of row 0.
		pin("com.example.xylophone");
		// Runs the work queued on the main looper by the pin actions before the home grid is read.
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup groups = (ViewGroup) activity.findViewById(R.id.metro_home_categories);
		// The last category container on the home screen holds the group the pinned tiles land in.
		ViewGroup other = ((CategoryAppGridViewContainer) groups.getChildAt(groups.getChildCount() - 1)).getGridView();
		List<String> tiles = new ArrayList<String>();
		for (int i = 0; i < other.getChildCount(); i++) {
			TileEntity tile = ((IDataViewContainer<TileEntity>) other.getChildAt(i)).getContainer();
			tiles.add(tile.getTContent() + "@" + tile.getGridX() + "," + tile.getGridY());
		}
		assertEquals("[com.example.calc@0,0, com.example.xylophone@2,0]", tiles.toString());
	}

	@Test
	public void pinningAContactUpdatesTheHomeScreen() {
		// Registers the one-contact provider under the contacts authority before the drawer reads
		// contacts.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		drawer.initContacts();
		// After initContacts, the drawer's first child is expected to be a contact item.
		// Long-pressing it opens the same popup whose Add entry pins apps.
		drawer.getChildAt(0).performLongClick();
		clickAdd();

		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		// Only the latest broadcast is checked, since earlier ones may have been sent while
		// setting up.
		assertEquals("com.gardabex.win8.home.update", sent.get(sent.size() - 1).getAction());
		// detached, the contact list no longer follows the sort (its provider is gone after this test)
		View view = activity.findViewById(R.id.metro_app_view);
		((ViewGroup) view.getParent()).removeView(view);
	}

	/** one contact, Ada */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The provider ignores projection, selection and order, so every contacts query gets
			// this same single row.
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER });
			cursor.addRow(new Object[] { "7", "Ada", "1" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Long-presses each drawer item whose activity belongs to the package, then taps Add on the
	 * latest popup. If nothing matches, clickAdd acts on whichever popup was shown last.
	 */
	private void pin(String packageName) {
		for (int i = 0; i < drawer.getChildCount(); i++) {
			View tile = drawer.getChildAt(i);
			if (((ResolveInfo) ((IDataViewContainer<?>) tile).getContainer()).activityInfo.packageName.equals(packageName)) {
				tile.performLongClick();
			}
		}
		clickAdd();
	}

	private static void clickAdd() {
		// Takes the most recently shown popup, so it must run right after the long press that
		// opened it.
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's item listener directly with the item found by the Add id, instead of
		// clicking a menu view.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.mainapp_popup_add));
	}

	/** the labels the drawer shows, in order */
	private List<String> shown() {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < drawer.getChildCount(); i++) {
			// Each drawer child exposes its ResolveInfo as container data. loadLabel gives the
			// nonLocalizedLabel set in addApp.
			ResolveInfo info = (ResolveInfo) ((IDataViewContainer<?>) drawer.getChildAt(i)).getContainer();
			labels.add(info.loadLabel(activity.getPackageManager()).toString());
		}
		return labels;
	}

	private static void addApp(String packageName, String label) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = packageName;
		app.activityInfo.name = packageName + ".Main";
		app.activityInfo.nonLocalizedLabel = label;
		app.activityInfo.applicationInfo = new ApplicationInfo();
		app.activityInfo.applicationInfo.packageName = packageName;
		// Ties the resolve info to the exact MAIN plus LAUNCHER intent, so only a query for
		// launcher activities returns it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
	}
}
