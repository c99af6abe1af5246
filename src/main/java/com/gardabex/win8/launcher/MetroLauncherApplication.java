package com.gardabex.win8.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.gardabex.basic.gui.exception.DefaultUncaughtExceptionActivity;
import com.gardabex.basic.gui.utils.VersionUtils;
import com.gardabex.basic.network.sqllite.SQLTableException;
import com.gardabex.win8.launcher.data.MetroSQLDataSource;
import com.gardabex.win8.launcher.license.WinVersionUtils;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.theme.AbstractTheme;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The launcher application: tile database, installed applications, tile colours and theme
 */
public class MetroLauncherApplication extends Application {

    private static final String TAG = "MetroLauncherApplication";

    private static MetroLauncherApplication application;

    private MetroSQLDataSource datasource;
    private List<ResolveInfo> applications;

    public static MetroLauncherApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
        VersionUtils.setInstance(new WinVersionUtils());

        // An uncaught exception opens the crash report screen in a new process, then ends this one
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e(TAG, "Uncaught exception in " + thread.getName(), e);
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                Intent intent = new Intent(MetroLauncherApplication.this, DefaultUncaughtExceptionActivity.class);
                intent.putExtra(DefaultUncaughtExceptionActivity.STACKTRACE, trace.toString());
                intent.putExtra(DefaultUncaughtExceptionActivity.MESSAGE, e.getLocalizedMessage());
                intent.putExtra(DefaultUncaughtExceptionActivity.ERROR, e.getClass().getName());
                intent.putExtra(DefaultUncaughtExceptionActivity.REPORT, Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n" + trace);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                Process.killProcess(Process.myPid());
            }
        });
    }

    public MetroSQLDataSource getDatasource() {
        if (datasource == null) {
            datasource = new MetroSQLDataSource(this);
            // a new (or upgraded) database has no group yet: start with the default layout
            try {
                if (datasource.getTileGroupTable().getAllActiveData().isEmpty()) {
                    datasource.initData();
                }
            } catch (SQLTableException e) {
                Log.e(TAG, "Error init tiles", e);
            }
        }
        return datasource;
    }

    /**
     * All launcher activities, sorted by label
     */
    public List<ResolveInfo> getAllApplications() {
        if (applications == null) {
            reloadApplications();
        }
        return applications;
    }

    /**
     * Reads the launcher activities again, after a package was added, removed or changed
     */
    public void reloadApplications() {
        PackageManager manager = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(manager));
        applications = apps;
    }

    /**
     * The tile colours, read on each call so palette changes show
     */
    public List<Integer> getColors() {
        List<Integer> colors = new ArrayList<Integer>();
        for (RuntimeProperty property : RuntimeProperty.values()) {
            if (property.getKey().startsWith(RuntimeProperty.COLOR_TILE_PREFIX)) {
                colors.add(property.getInt());
            }
        }
        return colors;
    }

    /**
     * The icon theme of the tiles: none for the launcher's own look, the only one (nothing sets
     * THEME_PACKAGE to another package than this)
     */
    public AbstractTheme getLauncherTheme() {
        return null;
    }

}
