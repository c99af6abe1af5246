/*
 * Builds the drawer container by inflating the view_metro_drawer layout into this RelativeLayout.
 * It keeps references to two of the inflated children, the app drawer grid and the wallpaper
 * scroll container, and callers reach them through the getters.
 */
package com.gardabex.win8.launcher.views.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.views.drawer.DrawerAppView;
import com.gardabex.win8.launcher.views.general.Win8WallpaperScrollView;

public class MetroDrawerView extends RelativeLayout {


    private DrawerAppView appDrawerView;
    private Win8WallpaperScrollView scrollView;

    public MetroDrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public MetroDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public MetroDrawerView(Context context) {
        super(context);
        this.init();
    }


    /**
     * Every constructor calls this. Inflating with attachToRoot set to true makes the layout's
     * views children of this view, which is why findViewById below can find them.
     */
    protected void init() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_metro_drawer, this, true);

        // In the layout editor the lookups are skipped, so both getters return null there.
        if (!isInEditMode()) {
            appDrawerView = (DrawerAppView) findViewById(R.id.home_fragment_appdrawer);
            scrollView = (Win8WallpaperScrollView) findViewById(R.id.main_content_view_scroll_container);
        }
    }

    public DrawerAppView getAppDrawerView() {
        return appDrawerView;
    }

    public Win8WallpaperScrollView getScrollView() {
        return scrollView;
    }
}
