/*
 * Shows the desktop screen with a taskbar, a charm sidebar and a clock watch, and reports a
 * "Desktop" screen view to analytics. Tapping the taskbar start image opens MetroHomeActivity for
 * a result. The watch starts hidden and is then driven by the sidebar through a visibility
 * listener. The sidebar always shows the watch when it appears, but hides it only when the watch
 * behavior setting is the sidebar mode.
 */
package com.gardabex.win8.launcher.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.network.entity.ObjectUtils;
import com.gardabex.win8.launcher.MetroActivity;
import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.views.general.SidebarView;
import com.gardabex.win8.launcher.views.general.SidebarVisibilityListener;
import com.gardabex.win8.launcher.views.general.WinWatch;

/**
 * The Desktop activity.
 */
public class MetroDesktopActivity extends MetroActivity {

    /**
     * The Constant TAG.
     */
    private static final String TAG = "MetroDesktopActivity";
    /**
     * The metro request code.
     */
    public static final int METRO_REQUEST_CODE = 1202;

    /**
     * The charmbar.
     */
    private SidebarView charmbar;

    /** The winwatch. */
    private WinWatch winwatch;

    /** The start. */
    private ImageView start;

    /** The search. */
    private ImageView search;

    /* (non-Javadoc)
     * @see com.gardabex.win8.launcher.MetroActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        Log.d( TAG, "onCreate()" );

        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_desktop );
        // The tracker is initialized before the first screen view is sent.
        AnalyticsManager.initializeAnalyticsTracker( getApplicationContext() );
        AnalyticsManager.sendScreenView( "Desktop" );

        // These casts expect the views in activity_desktop to have these types, or creation fails
        // with a ClassCastException; an id missing from the layout gives null and fails at first
        // use.
        charmbar = (SidebarView)findViewById( R.id.desktop_charmbar );
        winwatch = (WinWatch)findViewById( R.id.desktop_watch );
        start = (ImageView)findViewById( R.id.taskbar_start );
        search = (ImageView)findViewById( R.id.taskbar_search );
        start.setOnClickListener( new View.OnClickListener() {
            
            @Override
            public void onClick( View v ) {
                // MetroHomeActivity is started for a result, so its answer comes back under
                // METRO_REQUEST_CODE.
                Intent intent = new Intent( MetroDesktopActivity.this, MetroHomeActivity.class );
                startActivityForResult( intent, METRO_REQUEST_CODE );
            }
        } );

        SidebarVisibilityListener visibilityListener = new SidebarVisibilityListener() {

            @Override
            public void show() {
                winwatch.show();
            }

            @Override
            public void hide() {
                // Outside sidebar mode the watch stays visible after the sidebar closes, once the
                // sidebar has shown it.
                if ( ObjectUtils.EqualsNullSafe( RuntimeProperty.WATCH_BEHAVIOR.getString(), WinWatch.WATCH_BEHAVE_SIDEBAR ) ) {
                    winwatch.hide();
                }
            }

        };

        // The watch is hidden before the listener is attached, so it first appears only when the
        // sidebar shows.
        winwatch.hide();
        charmbar.setVisibilityListener( visibilityListener );
    }

}
