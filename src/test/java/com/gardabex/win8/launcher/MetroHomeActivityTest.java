/*
 * Exercises the home activity on a phone-sized screen: the default groups and title, switching to
 * the app drawer and back, and listeners that stop on detach and are removed on destroy. It also
 * covers the edge swipe that opens the charm bar, a package install reaching the drawer and a
 * colour change reaching the charm bar. Each test gets a freshly set-up activity after a
 * preference reset, and idle() lets posted work and animations finish.
 */
package com.gardabex.win8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.prefs.ColorFragment;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.views.app.MetroDrawerView;
import com.gardabex.win8.launcher.views.general.SidebarView;
import com.gardabex.win8.launcher.views.general.Win8WallpaperScrollView;
import com.gardabex.win8.launcher.views.home.CategoryAppGridViewContainer;
import com.gardabex.win8.launcher.views.home.MetroHomeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MetroHomeActivityTest {

	/**
	 * Built anew before each test; a test that starts a second activity leaves this one alive.
	 */
	private MetroHomeActivity activity;

	@Before
	public void start() {
		// Each test has fresh preferences, but the enum writes its defaults once per run.
		RuntimeProperty.resetPreferences();
		activity = Robolectric.buildActivity(MetroHomeActivity.class).setup().get();
	}

	private void idle() {
		// Advances the main looper's clock by one second, running delayed tasks such as animation
		// steps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void homeShowsTheDefaultGroups() {
		List<String> groups = new ArrayList<String>();
		collectGroups(activity.findViewById(R.id.metro_home_view), groups);

		// The order is the order of the group containers in the view tree.
		assertEquals("[Main, Other]", groups.toString());
		assertEquals("Start", ((TextView) activity.findViewById(R.id.main_start)).getText().toString());
	}

	/**
	 * Depth-first walk that records each group container's name in child order; it doesn't look
	 * inside a container, so a container nested in another would not be listed.
	 */
	private void collectGroups(View view, List<String> groups) {
		if (view instanceof CategoryAppGridViewContainer) {
			groups.add(((CategoryAppGridViewContainer) view).getGridView().getTileGroup().getName());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectGroups(((ViewGroup) view).getChildAt(i), groups);
			}
		}
	}

	@Test
	public void startTitleOpensTheDrawerAndBackReturnsHome() {
		View home = activity.findViewById(R.id.metro_home_view);
		View drawer = activity.findViewById(R.id.metro_app_view);
		TextView title = (TextView) activity.findViewById(R.id.main_start);

		title.performClick();
		assertEquals(MetroHomeMode.APPDRAWER, activity.getCurrentMode());
		assertEquals(View.VISIBLE, drawer.getVisibility());
		// Checked as not VISIBLE rather than as GONE, so either hidden state passes.
		assertFalse(home.getVisibility() == View.VISIBLE);
		assertEquals("Apps", title.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_sort).getVisibility());

		activity.onBackPressed();
		assertEquals(MetroHomeMode.HOMESCREEN, activity.getCurrentMode());
		assertEquals(View.VISIBLE, home.getVisibility());
		assertFalse(drawer.getVisibility() == View.VISIBLE);
		assertEquals("Start", title.getText().toString());
	}

	@Test
	public void aDetachedTitleAndADestroyedActivityStopListening() {
		TextView title = (TextView) activity.findViewById(R.id.main_start);
		ViewGroup parent = (ViewGroup) title.getParent();
		// Opens the drawer, where the title follows the search-category filter.
		title.performClick();
		parent.removeView(title);
		// While detached the title must not react, so it still reads Apps.
		RuntimeProperty.FILTER_SEARCH_CATEGORY.setInt(5);
		assertEquals("Apps", title.getText().toString());
		parent.addView(title);
		// Once attached again the title listens again and shows the label for category 6.
		RuntimeProperty.FILTER_SEARCH_CATEGORY.setInt(6);
		assertEquals(activity.getString(R.string.appsearchbar_files), title.getText().toString());

		// Sums the listeners before and after a second activity is created and destroyed; equal
		// sums show that destroy removed every listener it added, while the first activity's
		// listeners count both times.
		int listeners = RuntimeProperty.DRAG_ACTIVE.get().getEventListeners().size()
				+ RuntimeProperty.TILE_MARKED.get().getEventListeners().size()
				+ RuntimeProperty.COLOR_UPDATE.get().getEventListeners().size();
		Robolectric.buildActivity(MetroHomeActivity.class).setup().destroy();
		assertEquals(listeners, RuntimeProperty.DRAG_ACTIVE.get().getEventListeners().size()
				+ RuntimeProperty.TILE_MARKED.get().getEventListeners().size()
				+ RuntimeProperty.COLOR_UPDATE.get().getEventListeners().size());
	}

	@Test
	public void swipeAtTheRightEndOpensTheCharmBarAndBackClosesIt() {
		SidebarView charmbar = (SidebarView) activity.findViewById(R.id.main_charmbar);
		View watch = activity.findViewById(R.id.main_watch);
		Win8WallpaperScrollView scroll = ((MetroHomeView) activity.findViewById(R.id.metro_home_view)).getScrollView();
		// The huge x is meant to put the view at its right end, where the swipe below opens the
		// charm bar.
		scroll.scrollTo(Integer.MAX_VALUE / 2, 0);

		long now = SystemClock.uptimeMillis();
		// Down at x 600 and up at x 100, 100 ms later: a 500-pixel right-to-left swipe.
		scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 400, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		// Lets the charm bar's show animation run before its state is read.
		idle();
		assertTrue(charmbar.isShowing());
		assertEquals(View.VISIBLE, charmbar.getVisibility());
		assertEquals(View.VISIBLE, watch.getVisibility());

		activity.onBackPressed();
		idle();
		assertFalse(charmbar.isShowing());
		assertEquals(View.GONE, charmbar.getVisibility());
		assertFalse(watch.getVisibility() == View.VISIBLE);
	}

	@Test
	public void installedPackageAppearsInTheDrawerAfterTheBroadcast() {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.example.newapp";
		app.activityInfo.name = "com.example.newapp.Main";
		app.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		app.activityInfo.applicationInfo.packageName = "com.example.newapp";
		app.nonLocalizedLabel = "New app";
		// Makes the package manager report the new app for the main/launcher intent.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
		// The drawer doesn't list the package yet, though the package manager already reports it.
		assertFalse(drawerPackages().contains("com.example.newapp"));

		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp")));
		// The broadcast and the reload it causes run on the main looper, so nothing changes until
		// the looper is idled.
		idle();

		assertTrue(drawerPackages().contains("com.example.newapp"));
	}

	@Test
	public void colourChangedInTheSettingsRepaintsTheCharmBar() {
		SidebarView charmbar = (SidebarView) activity.findViewById(R.id.main_charmbar);
		// Written first, so the value is in the preferences when the handler reads the key.
		RuntimeProperty.getPreferences().edit().putInt("color_system", Color.RED).commit();

		// The fragment is never attached, so the assert shows that its handler reaches the open
		// charm bar without any fragment view.
		new ColorFragment().onSharedPreferenceChanged(RuntimeProperty.getPreferences(), "color_system");

		assertEquals(Color.RED, ((ColorDrawable) charmbar.getBackground()).getColor());
	}

	private List<String> drawerPackages() {
		MetroDrawerView drawer = (MetroDrawerView) activity.findViewById(R.id.metro_app_view);
		List<String> packages = new ArrayList<String>();
		// Each filtered item wraps a ResolveInfo; duplicates are kept, which contains() doesn't
		// mind.
		for (IDataViewContainer<?> item : drawer.getAppDrawerView().getAdapter().getFilteredItems()) {
			packages.add(((ResolveInfo) item.getContainer()).activityInfo.packageName);
		}
		return packages;
	}
}
