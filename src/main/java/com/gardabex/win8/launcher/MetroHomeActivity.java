/*
 * Runs the launcher's main screen, which shows either a home view or an app drawer and records
 * which one in currentMode. onCreate looks up the views and subscribes three listeners to
 * RuntimeProperty values for drag state, tile marking and color updates. It also places the charm
 * bar, attaches swipe adapters to both scroll views and registers receivers for package changes
 * and in-app update broadcasts; onDestroy removes the same receivers and listeners. switchMode
 * animates between the two views, hides the sidebars of the mode being left and refreshes the
 * start and sort views; back presses, new intents and swipes drive it. onStart starts widget
 * listening and a Google account login, and the account's name and picture fill the account box.
 */
package com.gardabex.win8.launcher;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.gui.material.util.AccountUtils;
import com.gardabex.basic.gui.material.util.LoginAndAuthHelper;
import com.gardabex.basic.gui.rate.AppRater;
import com.gardabex.basic.gui.swipe.SwipeAdapter;
import com.gardabex.basic.gui.utils.ApplicationUtils;
import com.gardabex.basic.gui.utils.DeveloperUtils;
import com.gardabex.basic.gui.utils.VersionUtils;
import com.gardabex.basic.gui.version.ChangeLogDialog;
import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.basic.network.entity.ObjectUtils;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.home.IColorChangeListener;
import com.gardabex.win8.launcher.tile.home.IMarkListener;
import com.gardabex.win8.launcher.utils.TileUtils;
import com.gardabex.win8.launcher.views.app.MetroDrawerView;
import com.gardabex.win8.launcher.views.general.AppDrawerSortView;
import com.gardabex.win8.launcher.views.general.AppSearchBar;
import com.gardabex.win8.launcher.views.general.CharmBar;
import com.gardabex.win8.launcher.views.general.SidebarDirection;
import com.gardabex.win8.launcher.views.general.SidebarView;
import com.gardabex.win8.launcher.views.general.SidebarVisibilityListener;
import com.gardabex.win8.launcher.views.general.StartView;
import com.gardabex.win8.launcher.views.general.Win8WallpaperScrollView;
import com.gardabex.win8.launcher.views.general.WinWatch;
import com.gardabex.win8.launcher.views.home.MetroHomeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MetroHomeActivity extends MetroActivity implements IActivityResultCallback, LoginAndAuthHelper.Callbacks {

    /**
     * Static, so it is shared by every instance in the process and setDefaultWallpaper acts at
     * most once until the process restarts.
     */
    private static boolean mWallpaperChecked = false;

    /**
     * Filled by loadApplications. The list is per instance, so the launching call in onCreate
     * always finds it empty and loads it.
     */
    private final ArrayList<ApplicationInfo> mApplications = new ArrayList<ApplicationInfo>();
    private static final String TAG = "MetroHomeActivity";
    /**
     * The three listeners are kept in fields so onDestroy can remove the same instances from their
     * RuntimeProperty values; otherwise the properties would keep calling into a destroyed
     * activity.
     */
    private IObjectChangeListener dragListener;
    private IObjectChangeListener markListener;
    private IObjectChangeListener colorListener;
    private MetroHomeView homeView;
    private MetroDrawerView drawerView;
    private StartView startView;
    private SidebarView charmbar;
    private SidebarView appbar;
    private SidebarView searchbar;
    private WinWatch winwatch;
    private ViewGroup homeContent;

    /**
     * Its visibility is refreshed after each mode switch.
     */
    private AppDrawerSortView sortView;

    /**
     * The "com.gardabex.win8.home.widget" broadcast opens the system widget picker.
     */
    protected class PickWidgetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("PickWidgetReceiver", "onReceive");
            // The picker is started for a result with a newly allocated widget id, so the chosen
            // widget comes back through onActivityResult.
            pickWidget();
        }
    }

    protected class TileGroupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("TileGroupReceiver", "onReceive");
        }
    }

    /**
     * The "com.gardabex.win8.drawer.update" broadcast refreshes the app drawer.
     */
    protected class DrawerUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("DrawerUpdateReceiver", "onReceive");
             // drawerView is already assigned here, because registerIntentReceivers runs in
             // onCreate after all findViewById calls.
             drawerView.getAppDrawerView().performUpdate();
        }
    }

    /**
     * The "com.gardabex.win8.home.update" broadcast rebuilds the category views on the home
     * screen.
     */
    protected class HomeUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("HomeUpdateReceiver", "onReceive");
            homeView.updateCategoryViews();
        }
    }

    /**
     * Built when the activity is constructed, while the other three receivers are only created
     * inside registerIntentReceivers.
     */
    private final BroadcastReceiver mApplicationsReceiver = new ApplicationsIntentReceiver();
    protected DrawerUpdateReceiver drawerUpdateReceiver;
    protected HomeUpdateReceiver homeUpdateReceiver;
    protected PickWidgetReceiver pickWidgetReceiver;

    /**
     * Reloads the application's app list and has the drawers rebuild from it, then refreshes the
     * recents on the home view.
     */
    private class ApplicationsIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("ApplicationsIntentReceiver", "onReceive");

            ((MetroLauncherApplication) getApplication()).reloadApplications();
            // Notifying DRAWER_SORT listeners is what makes the drawers rebuild from the reloaded
            // list, even though the sort setting itself has not changed.
            RuntimeProperty.DRAWER_SORT.notifyListeners();
            homeView.bindRecents();
        }

    }


    @SuppressWarnings("deprecation")
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_home);

        homeView = (MetroHomeView) this.findViewById(R.id.metro_home_view);
        drawerView =(MetroDrawerView)  this.findViewById(R.id.metro_app_view);
        homeContent = (ViewGroup) this.findViewById(R.id.main_content_home_view);
        startView = (StartView) this.findViewById(R.id.main_start);

        sortView = (AppDrawerSortView) this.findViewById(R.id.main_sort);

        charmbar = (SidebarView) this.findViewById(R.id.main_charmbar);
        searchbar = (SidebarView) this.findViewById(R.id.app_sidebar);
        appbar = (SidebarView) this.findViewById(R.id.main_appsettingsbar);

        winwatch = (WinWatch) this.findViewById(R.id.main_watch);


        // Shrinks the home view to 95% on both axes while a drag is active and restores it to 100%
        // when the drag ends. For example, DRAG_ACTIVE turning true animates scaleX and scaleY
        // from 1.0 to 0.95 over 300 ms.
        dragListener = new IObjectChangeListener() {
            @Override
            public void onChange(ObjectChangeEvent oce) {
                final View target = MetroHomeActivity.this.homeView;

                boolean dragged = RuntimeProperty.DRAG_ACTIVE.get().getBoolean();

                float scale = 1;

                if (dragged) {
                    scale = 0.95f;
                }

                // With a single value, ofFloat animates from the view's current scale. A repeated
                // event with the same drag state therefore runs without a visible change.
                ObjectAnimator scaleDownX =  ObjectAnimator.ofFloat(target, "scaleX", scale);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(target, "scaleY", scale);
                scaleDownX.setDuration(300);
                scaleDownY.setDuration(300);

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.play(scaleDownX).with(scaleDownY);

                scaleDown.start();



            }
        };

        RuntimeProperty.DRAG_ACTIVE.get().addListener(dragListener);

        // Walks the whole window view tree and calls markChanged on every view that implements
        // IMarkListener, so each tile can redraw its marked state.
        markListener = new IObjectChangeListener() {

            @Override
            public void onChange(ObjectChangeEvent event) {
                ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                notifyMarkListeners(viewGroup);
            }

            private void notifyMarkListeners(ViewGroup viewGroup) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof IMarkListener) {
                        IMarkListener listener = (IMarkListener) child;
                        listener.markChanged();

                    }
                    // Both branches recurse the same way, and the IMarkListener check is a
                    // separate if, so listener views that are also ViewGroups still have their
                    // children visited.
                    if (child instanceof MetroHomeView) {
                        notifyMarkListeners((ViewGroup) child);
                    }

                    else if (child instanceof ViewGroup) {
                        notifyMarkListeners((ViewGroup) child);
                    }
                }
            }

        };

        RuntimeProperty.TILE_MARKED.get().addListener(markListener);

        // Unlike the mark walk, this stops at a view that implements IColorChangeListener.
        // Children of such a view are not visited by this walk.
        colorListener = new IObjectChangeListener() {
            @Override
            public void onChange(ObjectChangeEvent event) {
                ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                notifyColorListeners(viewGroup);
            }

            private void notifyColorListeners(ViewGroup viewGroup) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof IColorChangeListener) {
                        IColorChangeListener listener = (IColorChangeListener) child;
                        listener.colorChanged();

                    } else if (child instanceof ViewGroup) {
                        notifyColorListeners((ViewGroup) child);
                    }
                }
            }
        };

        RuntimeProperty.COLOR_UPDATE.get().addListener(colorListener);

        // This listener is shared by the charm bar and the search bar. Showing either bar always
        // shows the watch, but hiding one hides the watch only when the watch behavior is the
        // sidebar mode, so in other modes the watch stays up.
        SidebarVisibilityListener visibilityListener = new SidebarVisibilityListener() {

            @Override
            public void show() {
                winwatch.show();

            }

            @Override
            public void hide() {
                if (ObjectUtils.EqualsNullSafe(RuntimeProperty.WATCH_BEHAVIOR.getString(), WinWatch.WATCH_BEHAVE_SIDEBAR )) {
                    winwatch.hide();
                }

            }
        };



        // The charm bar moves to the left only when that is the setting and the API level is 17 or
        // higher, because RelativeLayout.LayoutParams.removeRule first appears in API 17. Below
        // that level it stays on the right.
        if (ObjectUtils.EqualsNullSafe(RuntimeProperty.SYSTEM_CHARMBAR_POSITION.getString(), CharmBar.POSITION_LEFT) && ApplicationUtils.hasJellyBeanMR1()) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) charmbar.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            charmbar.setLayoutParams(params);
            charmbar.setSidebarDirection(SidebarDirection.LEFT);

            // The parent is asked to lay out again so the changed alignment rules take effect.
            homeContent.requestLayout();


        }

        charmbar.setVisibilityListener(visibilityListener);
        searchbar.setVisibilityListener(visibilityListener);

        // Home and drawer each get their own adapter instance, so swipes are handled whichever
        // view is showing.
        Win8WallpaperScrollView scrollView =  homeView.getScrollView();
        scrollView.setSwipeListener(new MetroHomeSwipeAdapter());

        scrollView = drawerView.getScrollView();
        scrollView.setSwipeListener(new MetroHomeSwipeAdapter());

        // Receivers are registered only after the view fields are assigned, because their handlers
        // use homeView and drawerView directly.
        registerIntentReceivers();

        homeView.bindRecents();


        updateWatch();

        // Load the apps
        loadApplications(true);

        hideKeyboard();

        ChangeLogDialog changelogDialog = new ChangeLogDialog(this);
        changelogDialog.show();

        // Launches are counted for the rating prompt only in the non-pro version.
        if (!VersionUtils.isProVersion(this)) {
            AppRater.appLaunched(this);
        }
    }

    /**
     * When HOME_SHOWWATCH is false the watch is hidden. In sidebar mode it starts hidden and then
     * appears only together with a sidebar through visibilityListener. In any other case its
     * visibility is left as the layout set it.
     */
    private void updateWatch() {
        winwatch.refreshPosition();

        boolean canShowWatch = RuntimeProperty.HOME_SHOWWATCH.getBoolean();

        if (!canShowWatch) {
            winwatch.setVisibility(View.INVISIBLE);
        }
        else {
            if (ObjectUtils.EqualsNullSafe(RuntimeProperty.WATCH_BEHAVIOR.getString(), WinWatch.WATCH_BEHAVE_SIDEBAR)) {
                winwatch.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected boolean needLicenseCheck() {
        // License checking applies only to the pro package, and is skipped when
        // DeveloperUtils.isKindleFire() returns true.
        return VersionUtils.isProPackage(this) && !DeveloperUtils.isKindleFire();
    }

    /**
     * The activity starts on the home screen; onBackPressed still handles a null mode by
     * finishing.
     */
    protected MetroHomeMode currentMode = MetroHomeMode.HOMESCREEN;

    /**
     * mWallpaperChecked is set even when clearing or setting fails, so a failed attempt is not
     * retried in this process.
     */
    private void setDefaultWallpaper() {
        if (!mWallpaperChecked) {
            final Drawable drawable = peekWallpaper();
            if (drawable == null) {
                try {
                    clearWallpaper();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to clear wallpaper " + e);
                }
            } else {
                final Resources resources = getResources();
                final Bitmap icon = BitmapFactory.decodeResource(resources, R.drawable.wallpaper);
                try {
                    setWallpaper(icon);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mWallpaperChecked = true;
        }
    }


    /**
     * Every launch through this method closes the charm bar and the search bar, so neither is left
     * open when the user returns.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        switch (currentMode) {
            case HOMESCREEN:
                break;
            case APPDRAWER:
                break;
        }

        charmbar.hide();
        searchbar.hide();

    }

    private void pickWallpaper() {
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), "Select Wallpaper");
        startActivity(chooser);
    }

    private void pickWidget() {
        // The id is allocated before the picker opens because the picker intent must carry it and
        // returns it with the chosen widget.
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        addEmptyData(pickIntent);

        startActivityForResult(pickIntent, REQUEST_PICK_WIDGET);
    }

    /**
     * Both lists are empty, so the picker receives the custom-entry extras without any added
     * entries.
     */
    public void addEmptyData(Intent pickIntent) {
        ArrayList<AppWidgetProviderInfo> customInfo = new ArrayList<AppWidgetProviderInfo>();
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
        ArrayList<Bundle> customExtras = new ArrayList<Bundle>();
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();

        // Listen for widget updates.
        appWidgetHost.startListening();

        // Runs on every start; onStop stops the helper, and this call either restarts it or builds
        // a new one.
        startLoginProcess();


    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();

        if (mLoginAndAuthHelper != null) {
            mLoginAndAuthHelper.stop();
        }

    }


    @Override
    public void finish() {
        super.finish();

        // Stop listening for widget updates.
        if (appWidgetHost != null) {
            appWidgetHost.stopListening();
        }


        // FILTER_SEARCH_CRITERIA is a RuntimeProperty that outlives this activity, so it is reset
        // here and the next instance starts with an unfiltered drawer.
        RuntimeProperty.FILTER_SEARCH_CRITERIA.setString("");
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        homeView.bindRecents();


        if (ObjectUtils.EqualsNullSafe(RuntimeProperty.WATCH_BEHAVIOR.getString(), WinWatch.WATCH_BEHAVE_SIDEBAR)) {
            winwatch.setVisibility(View.INVISIBLE);
        }

        // Resets the marked tile to -1, the same value a back press sets, so no tile stays marked
        // when the user returns.
        RuntimeProperty.TILE_MARKED.get().setInt(-1);

        // Registering a null receiver for the sticky battery broadcast only returns the last
        // battery intent. Nothing is registered, so there is nothing to unregister later.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        WinWatch.checkBatteryLevel(batteryStatus);

        // Only the home screen refreshes its category views on resume; the drawer is left as it
        // was.
        switch (currentMode) {
            case HOMESCREEN:
                homeView.updateCategoryViews();
                break;
        }


    }



    @Override
    protected void onPause() {
        super.onPause();

        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Package broadcasts carry package: URIs, so without the "package" data scheme this filter
     * would match none of them.
     */
    private void registerIntentReceivers() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(mApplicationsReceiver, filter);

        IntentFilter homeUpdateFilter = new IntentFilter("com.gardabex.win8.home.update");
        homeUpdateReceiver = new HomeUpdateReceiver();
        registerReceiver(homeUpdateReceiver, homeUpdateFilter);


        IntentFilter drawerUpdateFilter = new IntentFilter("com.gardabex.win8.drawer.update");
        drawerUpdateReceiver = new DrawerUpdateReceiver();
        registerReceiver(drawerUpdateReceiver, drawerUpdateFilter);

        IntentFilter updateFilter = new IntentFilter("com.gardabex.win8.home.widget");
        pickWidgetReceiver = new PickWidgetReceiver();
        registerReceiver(pickWidgetReceiver, updateFilter);


    }


    /**
     * With isLaunching true, a list that is already filled is kept. Otherwise the list is rebuilt
     * from every launcher activity, sorted by display label.
     */
    private void loadApplications(boolean isLaunching) {
        if (isLaunching && !mApplications.isEmpty()) {
            return;
        }

        PackageManager manager = getPackageManager();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(manager));

        if (apps != null) {
            final int count = apps.size();

            mApplications.clear();

            for (int i = 0; i < count; i++) {
                ApplicationInfo application = new ApplicationInfo();
                ResolveInfo info = apps.get(i);

                application.setResolveInfo(info);
                application.setTitle(info.loadLabel(manager));
                // NEW_TASK together with RESET_TASK_IF_NEEDED starts the app in its own task, or
                // brings its existing task to the front as a fresh launch would.
                application.setActivity(new ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name), Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                Drawable d = TileUtils.getDrawable(this, info);
                application.setIcon(d);

                mApplications.add(application);
            }
        }
    }


    /**
     * Stays null until startLoginProcess finds an active account; it is replaced whenever the
     * active account name changes.
     */
    private LoginAndAuthHelper mLoginAndAuthHelper = null;


    private void complainMustHaveGoogleAccount() {
        Log.d(TAG, "Complaining about missing Google account.");

    }

    /**
     * When no account is active, the first Google account on the device becomes the active one;
     * without permission or accounts the process stops. A helper for the same account name is
     * restarted, and otherwise the old helper is stopped and a new one is created and started.
     */
    private void startLoginProcess() {
        Log.d(TAG, "Starting login process.");

        if (!AccountUtils.hasActiveAccount(this)) {
            Log.d(TAG, "No active account, attempting to pick a default.");
            String defaultAccount = getDefaultAccount();
            if (defaultAccount == null) {
                Log.e(TAG, "Failed to pick default account (no accounts). Failing.");
                complainMustHaveGoogleAccount();
                return;
            }

            Log.d(TAG, "Default to: " + defaultAccount);
            AccountUtils.setActiveAccount(this, defaultAccount);
        }


        String accountName = AccountUtils.getActiveAccountName(this);

        // Checked again after the default may have been set, so login proceeds only once an active
        // account is really recorded.
        if (!AccountUtils.hasActiveAccount(this)) {
            // no account available, so we can't proceed with login
            Log.d(TAG, "Can't proceed with login -- no account chosen.");
            return;
        }

        Log.d(TAG, "Chosen account: " + accountName);
        Log.d(TAG, "Chosen account: " + accountName);

        // If we have set up mLoginAndAuthHelper, we can reuse it (simply call its start() method),
        // otherwise, we have to set it up.
        if (mLoginAndAuthHelper != null && mLoginAndAuthHelper.getAccountName().equals(accountName)) {
            // reuse old helper
            Log.d(TAG, "Helper already set up; simply starting it.");
            mLoginAndAuthHelper.start();
            return;
        }

        // can't reuse old helper, so set it up again
        Log.d(TAG, "Starting login process with account " + accountName);
        if (mLoginAndAuthHelper != null) {
            Log.d(TAG, "Tearing down old Helper, was " + mLoginAndAuthHelper.getAccountName());
            if (mLoginAndAuthHelper.isStarted()) {
                // Stop it
                Log.d(TAG, "Stopping old Helper");
                mLoginAndAuthHelper.stop();
            }
            // Get rid of it
            mLoginAndAuthHelper = null;
        }

        // create new helper and start it
        Log.d(TAG, "Creating and starting new Helper with account: " + accountName);
        mLoginAndAuthHelper = new LoginAndAuthHelper(this, this, accountName);
        mLoginAndAuthHelper.start();
    }


    /**
     * Returns null without the account permission or when the device has no accounts of type
     * com.google. Otherwise it returns the name of the first account in the array that
     * AccountManager returns.
     */
    private String getDefaultAccount() {
        if (!ApplicationUtils.hasAccountPermission(this)) {
            return null; // No permissions, no account.
        }

        // Pick the first Google account we can find and use that.
        Log.d(TAG, "Choosing default account (first account on device)");
        AccountManager am = AccountManager.get(this);
        Account[] accounts = am.getAccountsByType("com.google");
        if (accounts.length == 0) {
            Log.w(TAG, "No Google accounts on device; not setting default account.");
            return null;
        } else {
            Log.d(TAG, "Default account is: " + accounts[0].name);
            return accounts[0].name;
        }
    }



    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // A null mode finishes the activity with RESULT_OK instead of switching views.
        if (currentMode == null) {
            setResult(RESULT_OK);

            finish();
        }
        else {
            switch (currentMode) {
                case HOMESCREEN:
                   // setScrollX needs API 14, so on older devices back only hides the charm bar
                   // and leaves the scroll position as it is.
                   if (ApplicationUtils.hasIceCreamSandwich()) {
                    homeView.getScrollView().setScrollX(0);
                    }
                    charmbar.hide();
                    break;
                case APPDRAWER:
                    // In the drawer, back scrolls the drawer to its start and returns to the home
                    // screen.
                    if (ApplicationUtils.hasIceCreamSandwich()) {
                        drawerView.getScrollView().setScrollX(0);
                    }
                    switchMode(MetroHomeMode.HOMESCREEN);
                    break;
                default:
                    super.onBackPressed();
                    break;
            }

        // These resets run after every back press with a non-null mode, so a marked tile or an
        // active drag never survives it.
        RuntimeProperty.TILE_MARKED.get().setInt(-1);
            RuntimeProperty.DRAG_ACTIVE.get().setBoolean(false);
        }
    }

    @Override
    protected void onDestroy() {

        // Undoes everything registered in onCreate: the four receivers and the three
        // RuntimeProperty listeners.
        unregisterReceiver(mApplicationsReceiver);
        unregisterReceiver(drawerUpdateReceiver);
        unregisterReceiver(homeUpdateReceiver);
        unregisterReceiver(pickWidgetReceiver);
        RuntimeProperty.DRAG_ACTIVE.get().removeListener(dragListener);
        RuntimeProperty.TILE_MARKED.get().removeListener(markListener);
        RuntimeProperty.COLOR_UPDATE.get().removeListener(colorListener);

        super.onDestroy();
    }

    /**
     * Passing true makes entering the drawer show the search bar instead of hiding it immediately.
     */
    public void switchSearchMode(MetroHomeMode newMode) {

        switchMode(newMode, true);

    }

    public void switchMode(MetroHomeMode newMode) {
        switchMode(newMode, false);

    }

    /**
     * Switching to the current mode does nothing except checkAdvertisment, which runs on every
     * call. Otherwise the old mode is torn down first, the new view is animated in, and
     * currentMode is updated only after that. startView and sortView are refreshed last, once
     * currentMode holds the new mode.
     */
    public synchronized void switchMode(MetroHomeMode newMode,
                                        boolean search) {

        if (newMode != currentMode) {
            preProcessModeSwitch(currentMode);

            // Start the transition
            switch (newMode) {
                case HOMESCREEN:

                    homeView.bindRecents();
                    homeView.updateCategoryViews();

                    Animation slideOutBottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);

                    drawerView.startAnimation(slideOutBottom);

                    drawerView.setVisibility(View.INVISIBLE);

                    Animation slideInTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);

                    homeView.startAnimation(slideInTop);

                    homeView.setVisibility(View.VISIBLE);

                    AnalyticsManager.initializeAnalyticsTracker(getApplicationContext());
                    AnalyticsManager.sendScreenView("Home");

                    break;
                case APPDRAWER:

                    Animation slideOutTop = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);

                    homeView.startAnimation(slideOutTop);

                    homeView.setVisibility(View.INVISIBLE);

                    Animation slideInBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);

                    drawerView.startAnimation(slideInBottom);

                    drawerView.setVisibility(View.VISIBLE);


                    // A plain switch hides the search bar without animation, while a search switch
                    // such as switchSearchMode opens it at once.
                    if (!search) {
                        searchbar.hideImmediate();
                    }
                    else {
                        searchbar.show();
                    }

                    AnalyticsManager.initializeAnalyticsTracker(getApplicationContext());
                    AnalyticsManager.sendScreenView("Apps");

                    break;
            }


            currentMode = newMode;

            startView.updateText();
            sortView.updateVisibility();
        }

        checkAdvertisment();
    }

    /**
     * The parameter is the mode being left. Leaving home hides the home view and the charm bar.
     * Leaving the drawer clears the search filter and the search text, so the drawer reopens
     * unfiltered.
     */
    private void preProcessModeSwitch(MetroHomeMode currentMode) {
        switch (currentMode) {
            case HOMESCREEN:

                Animation mSlideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);

                homeView.startAnimation(mSlideOut);

                homeView.setVisibility(View.GONE);

                charmbar.hide();

                break;
            case APPDRAWER:
                RuntimeProperty.FILTER_SEARCH_CRITERIA.setString("");
                // The search text is cleared only when the search bar view is an AppSearchBar; any
                // other SidebarView is just hidden.
                if (searchbar instanceof AppSearchBar) {
                    AppSearchBar appSearchbar = (AppSearchBar) searchbar;

                    appSearchbar.clearText();
                }
                drawerView.setVisibility(View.GONE);
                searchbar.hide();
                break;


        }
    }

    public MetroHomeMode getCurrentMode() {
        return currentMode;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent, such as the home action, brings the drawer back to the home screen; on the
        // home screen it changes nothing.
        switch (currentMode) {
            case HOMESCREEN:
                break;

            case APPDRAWER:
                switchMode(MetroHomeMode.HOMESCREEN);
                break;

        }

    }



    @Override
    protected int getWidgetHostID() {
        return 2047;
    }

    @Override
    public void onPlusInfoLoaded(String accountName) {
        // Fills the account box again once the profile name and picture are loaded.
        setupAccountBox();
    }

    @Override
    public void onAuthSuccess(String accountName, boolean newlyAuthenticated) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Fills the account box from stored account data as soon as the views exist, before any
        // login finishes.
        setupAccountBox();
    }

    @Override
    public void onAuthFailure(String accountName) {
        Log.d(TAG, "Auth failed for account " + accountName);

        refreshAccountDependantData();
    }

    protected void refreshAccountDependantData() {
        Log.d(TAG,"Refreshing data");
    }


    /**
     * Returns without changes when there is no active account. Spaces in the name become line
     * breaks and only two lines are shown, so a three-word name shows its first two words, with
     * the last line ellipsized.
     */
    private void setupAccountBox() {
        final Account chosenAccount = AccountUtils.getActiveAccount(this);
        if (chosenAccount == null) {
            return;
        }

        final AccountManager accountManager = AccountManager.get(this);

        Account accounts[] = accountManager.getAccountsByType("com.google");
        List<Account> otherAccounts = new ArrayList<Account>(Arrays.asList(accounts));
        otherAccounts.remove(chosenAccount);


        // The prim text should be the user's name, if available
        String name = AccountUtils.getPlusName(this);
        if (name != null) {
            TextView userName = (TextView) findViewById(R.id.view_useraccount_name);
            userName.setTextAppearance(this, android.R.style.TextAppearance_Small);
            userName.setTextColor(getResources().getColor(R.color.white));
            userName.setText(name.replace(' ', '\n'));
            userName.setMaxLines(2);
            userName.setEllipsize(TextUtils.TruncateAt.END);

        }

        String imageUrl = AccountUtils.getPlusImageUrl(this);
        if (imageUrl != null) {
            ImageView userView = (ImageView) findViewById(R.id.view_useraccount_icon);

            // The picture is loaded into the view by mImageLoader, not decoded here.
            mImageLoader.loadImage(imageUrl, userView);
        }

    }

    /**
     * One instance serves each scroll view. Every handler looks at currentMode, so the same swipe
     * does different things on the home screen and in the drawer.
     */
    private final class MetroHomeSwipeAdapter extends SwipeAdapter {

        /**
         * Right, bottom and top swipes are always active. The left swipe opens the charm bar only
         * when it sits on the left.
         */
        @Override
        protected void init() {
            setRightEnabled(true);
            setBotEnabled(true);
            setTopEnabled(true);
            if (ObjectUtils.EqualsNullSafe(RuntimeProperty.SYSTEM_CHARMBAR_POSITION.getString(), CharmBar.POSITION_LEFT)) {
                setLeftEnabled(true);
            }

        }

        @Override
        public void onRightToLeftSwipe() {
            // On home, the charm bar and watch open only if the charm bar sits on the right. In
            // the drawer this swipe opens the search bar.
            switch (currentMode) {
                case HOMESCREEN:
                    appbar.hide();
                    if (ObjectUtils.EqualsNullSafe(RuntimeProperty.SYSTEM_CHARMBAR_POSITION.getString(), CharmBar.POSITION_RIGHT)) {
                        charmbar.show();
                        winwatch.show();
                    }

                    break;
                case APPDRAWER:
                    searchbar.show();
                    break;
            }
        }

        @Override
        public void onBottomToTopSwipe() {
            // On home, the open bars are closed before the drawer slides in; in the drawer this
            // swipe does nothing.
            switch (currentMode) {
                case HOMESCREEN:
                    charmbar.hide();
                    appbar.hide();
                    switchMode(MetroHomeMode.APPDRAWER);
                    break;
            }
        }

        /**
         * On home, this opens the app bar.
         */
        @Override
        public void onTopToBottomSwipe() {
            switch (currentMode) {
                case HOMESCREEN:
                    charmbar.hide();
                    appbar.show();
                    break;
            }
        }

        @Override
        public void onLeftToRightSwipe() {
            // The superclass handler runs first. After that, on home, the charm bar and watch open
            // only if the charm bar sits on the left.
            super.onLeftToRightSwipe();

            switch (currentMode) {
                case HOMESCREEN:
                    appbar.hide();
                    if (ObjectUtils.EqualsNullSafe(RuntimeProperty.SYSTEM_CHARMBAR_POSITION.getString(), CharmBar.POSITION_LEFT)) {
                        charmbar.show();
                        winwatch.show();
                    }

                    break;

            }
        }

        @Override
        public void hideViews() {
            // The watch is hidden only in sidebar mode, matching visibilityListener, so the watch
            // stays shown when it is meant to stay on screen.
            charmbar.hide();
            searchbar.hide();
            appbar.hide();
            if (ObjectUtils.EqualsNullSafe(RuntimeProperty.WATCH_BEHAVIOR.getString(), WinWatch.WATCH_BEHAVE_SIDEBAR )) {
                winwatch.hide();
            }
        }
    }
}
