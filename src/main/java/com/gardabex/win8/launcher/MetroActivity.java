package com.gardabex.win8.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.gardabex.basic.gui.image.ImageFetcher;
import com.gardabex.basic.network.sqllite.SQLTableException;
import com.gardabex.win8.launcher.add.AdvertismentUtils;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.image.MetroImageFetcher;
import com.gardabex.win8.launcher.license.WinLicenseCheckerCallback;
import com.gardabex.win8.launcher.license.WinVersionUtils;
import com.gardabex.win8.launcher.overview.CharmBarOverlayService;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.utils.TileUtils;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.StrictPolicy;

/**
 * Base of the launcher screens. onCreate prepares the icon fetcher, the URL image loader and the
 * app widget host before a subclass sets its layout, and runs the licence check where
 * needLicenseCheck asks for it. The results of the requests the screens and their views start
 * (widgets 4, 5, 6; weather 8) land in onActivityResult.
 */
public abstract class MetroActivity extends Activity {

    private static final String TAG = "MetroActivity";

    public static final int REQUEST_PICK_WIDGET = 4;
    public static final int REQUEST_CONFIGURE_WIDGET = 5;
    public static final int REQUEST_BIND_WIDGET = 6;
    public static final int REQUEST_WEATHER = 8;

    protected AppWidgetHost appWidgetHost;
    protected ImageFetcher mImageFetcher;
    protected ImageFetcher mImageLoader;
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appWidgetHost = new AppWidgetHost(this, getWidgetHostID());

        // The layouts of the subclasses build drawers that take this fetcher while inflating.
        int size = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        mImageFetcher = new MetroImageFetcher(this, size);
        mImageLoader = new ImageFetcher(this, size);

        if (needLicenseCheck()) {
            new LicenseChecker(this, new StrictPolicy(), null).checkAccess(new WinLicenseCheckerCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        mImageFetcher.setExitTasksEarly(false);

        applySystemSettings();

        if (RuntimeProperty.SYSTEM_OVERLAY.getBoolean()) {
            startService(new Intent(this, CharmBarOverlayService.class));
        } else {
            CharmBarOverlayService.stop();
        }

        WinVersionUtils.showCustomValueServiceIfNeeded(getApplicationContext());
        // set when a free user's custom settings are going to be reset
        if (RuntimeProperty.SHOW_RESET_BUY_DIALOG.getBoolean()) {
            RuntimeProperty.SHOW_RESET_BUY_DIALOG.setBoolean(false);
            WinVersionUtils.showBuyPremium(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Full screen, navigation bar and orientation as the system settings say.
     */
    private void applySystemSettings() {
        getWindow().setFlags(RuntimeProperty.SYSTEM_FULLSCREEN.getBoolean() ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!RuntimeProperty.SYSTEM_SYSTEMBAR.getBoolean()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        setRequestedOrientation(RuntimeProperty.SYSTEM_ORIENTATION.getInt());
    }

    public ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    public AppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    protected int getWidgetHostID() {
        return 1202;
    }

    protected boolean needLicenseCheck() {
        return false;
    }

    protected void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected void checkAdvertisment() {
        AdvertismentUtils.showAdvertismentIfNessesary(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PICK_WIDGET:
            case REQUEST_CONFIGURE_WIDGET:
            case REQUEST_BIND_WIDGET:
                // The picker, the bind screen and the configure screen all hand the id back.
                if (data == null) {
                    break;
                }
                int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (resultCode == RESULT_OK) {
                    AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
                    if (requestCode != REQUEST_CONFIGURE_WIDGET && info != null && info.configure != null) {
                        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                        intent.setComponent(info.configure);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                        startActivityForResult(intent, REQUEST_CONFIGURE_WIDGET);
                    } else {
                        addWidgetTile(appWidgetId);
                    }
                } else if (appWidgetId != -1) {
                    appWidgetHost.deleteAppWidgetId(appWidgetId);
                }
                break;
            case REQUEST_WEATHER:
                // The weather tile listens to WEATHER_DATA and then reads the other two, so it is
                // written last. A result without data leaves the last weather in place.
                if (resultCode == RESULT_OK && data != null && data.getStringExtra("json") != null) {
                    RuntimeProperty.WEATHER_LOCATION.setString(data.getStringExtra("location"));
                    RuntimeProperty.WEATHER_IMAGE.setString(data.getStringExtra("drawable"));
                    RuntimeProperty.WEATHER_DATA.setString(data.getStringExtra("json"));
                }
                break;
        }
    }

    /**
     * Stores a widget tile for the id in the last group, as the widget drawer does, and has the
     * home screen reload.
     */
    private void addWidgetTile(int appWidgetId) {
        try {
            TileEntity data = TileUtils.createNewTile(this);
            data.setTType((long) TileEntity.TYPE_WIDGET);
            data.setTContent(appWidgetId + "");
            data.setSize(3);
            ((MetroLauncherApplication) getApplication()).getDatasource().getTileTable().addData(data);
        } catch (SQLTableException e) {
            Log.e(TAG, "Error adding widget tile", e);
        }
        sendBroadcast(new Intent("com.gardabex.win8.home.update"));
    }
}
