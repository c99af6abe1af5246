/*
 * Inflates the home layout, then fills two containers on demand. One container gets a tile grid
 * for each active tile group read from the application's datasource, and the other gets tiles for
 * the tasks the ActivityManager reports as recent. Each update method empties its container first,
 * so calling it again replaces the old views instead of adding to them. The scroll view is handed
 * out through getScrollView.
 */
package com.gardabex.win8.launcher.views.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardabex.basic.network.sqllite.SQLTableException;
import com.gardabex.win8.launcher.ApplicationInfo;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileGroupEntity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.home.RecentAppTile;
import com.gardabex.win8.launcher.views.general.Win8WallpaperScrollView;

import java.util.List;

/**
 * The home screen: a horizontal scroller with the recent apps above one titled tile grid per
 * active tile group.
 */
public class MetroHomeView extends RelativeLayout {
    private static final String TAG = "MetroHomeView";
    /**
     * Upper bound passed to getRecentTasks; resolved and skipped tasks can leave fewer tiles, e.g.
     * 10 tasks with the launcher among them give at most 9.
     */
    private static final int MAX_RECENT_TASKS = 10;

    private Win8WallpaperScrollView scrollView;
    private ViewGroup categoryContainer;
    private ViewGroup recentContainer;

    public MetroHomeView(Context context) {
        super(context);
        init();
    }

    public MetroHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MetroHomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_metro_home, this, true);
        scrollView = (Win8WallpaperScrollView) findViewById(R.id.metro_home_scroll_container);
        categoryContainer = (ViewGroup) findViewById(R.id.metro_home_categories);
        recentContainer = (ViewGroup) findViewById(R.id.metro_home_recents);
    }

    public Win8WallpaperScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Builds the grids of all active tile groups again from the database
     */
    public void updateCategoryViews() {
        // Cleared before reading, so a repeated call rebuilds the grids from scratch rather than
        // stacking a second set.
        categoryContainer.removeAllViews();
        MetroLauncherApplication application = (MetroLauncherApplication) getContext().getApplicationContext();
        try {
            List<TileGroupEntity> groups = application.getDatasource().getTileGroupTable().getAllActiveData();
            for (TileGroupEntity group : groups) {
                CategoryAppGridViewContainer container = new CategoryAppGridViewContainer(getContext());
                // The group must be set before the grid loads its tiles.
                container.setTileGroup(group);
                container.getGridView().performInit();
                categoryContainer.addView(container);
            }
        } catch (SQLTableException e) {
            // The error is only logged; any grids added before the exception stay shown, and with
            // none added the container stays empty.
            Log.e(TAG, "Error reading the tile groups", e);
        }
    }

    /**
     * Shows the recently used apps when HOME_SHOWRECENT is set
     */
    public void bindRecents() {
        // Cleared before the setting check, so switching recents off also drops tiles from an
        // earlier call.
        recentContainer.removeAllViews();
        if (!RuntimeProperty.HOME_SHOWRECENT.getBoolean()) {
            recentContainer.setVisibility(View.GONE);
            return;
        }
        recentContainer.setVisibility(View.VISIBLE);
        PackageManager manager = getContext().getPackageManager();
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // RECENT_IGNORE_UNAVAILABLE drops tasks the system reports as unavailable; the list is
        // most recent first, and the tiles are added in that order.
        List<ActivityManager.RecentTaskInfo> tasks = activityManager.getRecentTasks(MAX_RECENT_TASKS, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        for (ActivityManager.RecentTaskInfo task : tasks) {
            // A copy, so the component and flags set below do not alter the task's own base
            // intent.
            Intent intent = new Intent(task.baseIntent);
            if (task.origActivity != null) {
                // When the task remembers the activity it was first started with, that activity is
                // resolved instead of the base intent's target.
                intent.setComponent(task.origActivity);
            }
            ResolveInfo resolveInfo = manager.resolveActivity(intent, 0);
            // The launcher itself is left out.
            if (resolveInfo == null || getContext().getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                continue;
            }
            // Makes the app open in its own task when the tile starts this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationInfo info = new ApplicationInfo();
            info.setResolveInfo(resolveInfo);
            info.setTitle(resolveInfo.loadLabel(manager));
            info.setIcon(resolveInfo.loadIcon(manager));
            info.setIntent(intent);
            recentContainer.addView(new RecentAppTile(getContext(), info));
        }
    }
}
