/*
 * Shows one installed application as a small drawer tile: an icon, its label in the configured
 * text color and a background color picked at random from the application's palette. Unlike the
 * sibling tiles, the constructor only stores the ResolveInfo, so init() must run before the tile
 * is attached or made visible, because reloadImage() uses the imageView that init() finds. The
 * icon comes from the ImageFetcher given to setImageFetcher() while that fetcher exists and is not
 * paused; otherwise it is loaded directly through TileUtils. A click logs an analytics event and
 * then either opens a preview or launches the app, a long click is handed to the parent view, and
 * filter() matches the label for search.
 */
package com.gardabex.win8.launcher.tile.appdrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.gui.image.ImageFetcher;
import com.gardabex.basic.utils.TextUtils;
import com.gardabex.matrix.data.DataViewContainer;
import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.PreviewActivity;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.utils.IntentUtils;
import com.gardabex.win8.launcher.utils.TileUtils;

import java.util.List;

public class AppDrawerApplicationTile extends DataViewContainer<ResolveInfo> implements IDataViewContainer<ResolveInfo> {


    /**
     * The application this tile shows; getContainer() returns it, and the label, icon, click and
     * filter all read from it.
     */
    private final ResolveInfo info;
    /**
     * Position in the application's color list picked in init(); it is only stored here.
     */
    private int colorIndex;
    private ImageView imageView;
    /**
     * Optional icon loader; while it is null, reloadImage() always loads the drawable through
     * TileUtils.
     */
    private ImageFetcher mImageFetcher;
    private View.OnClickListener onClickListener;

    /**
     * parentView stays null here, so long clicks on this tile are never forwarded.
     */
    public AppDrawerApplicationTile(Context context, ResolveInfo info) {
        this(context, info, null);

    }

    public AppDrawerApplicationTile(Context context, ResolveInfo info, ViewGroup parent) {
        super(context);
        this.parentView = parent;
        this.info = info;
    }

    /**
     * Initializes the view
     */
    public void init() {


        // Each call inflates the layout into this tile again, adding another copy of its children.
        init(info);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Icons are only loaded on attach while the tile is visible; a hidden tile loads its icon
        // later in onVisibilityChanged().
        if(getVisibility()==View.VISIBLE)
            reloadImage();
    }

    /**
     * Initializes the view with the given data
     *
     * @param info the application to show
     */
    private void init(final ResolveInfo info) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With this tile as root and attachment on, inflate returns the tile itself, so v is this
        // view and the listeners below cover the whole tile.
        View v = inflater.inflate(R.layout.view_tile_app_small, this);
        imageView = (ImageView) v.findViewById(R.id.view_app_small_image);
        TextView t = (TextView) v.findViewById(R.id.view_app_small_text);
        ViewGroup imageContainer = (ViewGroup) v.findViewById(R.id.view_app_small_image_container);

        // A fetcher set before init() is used for this first load; one set afterwards only takes
        // effect on the next attach or visibility change.
        reloadImage();

        // Needs an Activity context whose Application is a MetroLauncherApplication; any other
        // context fails the cast.
        Activity activity = (Activity) getContext();
        MetroLauncherApplication application = (MetroLauncherApplication) activity.getApplication();
        List<Integer> colors = application.getColors();
        // The index falls in 0..size-1. For example, with 5 colors, Math.random()*5 truncates to
        // 0..4. With 1 color it is always 0. An empty list gives index 0 and get() throws.
        colorIndex = ((int) (Math.random() * colors.size()));
        int newColor = colors.get(colorIndex);
        imageContainer.setBackgroundColor( newColor );
        CharSequence text = info.activityInfo.loadLabel(getContext().getPackageManager());
        t.setText(text);

        // The text color is read once here, so later changes to the property do not recolor tiles
        // that already exist.
        int textColor = RuntimeProperty.TEXT_COLOR.get().getInt();
        t.setTextColor(textColor);

        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The tracker is initialized on every click before the event is sent; the event
                // has the package name as its label and value 0.
                AnalyticsManager.initializeAnalyticsTracker(getContext().getApplicationContext());

                String category = "Drawer";
                String action = "App";
                String label = info.activityInfo.packageName;
                long value = 0;
                AnalyticsManager.sendEvent(category, action, label, value);

                // When previews are on, the tile opens PreviewActivity for this app instead of
                // starting it.
                if(RuntimeProperty.SYSTEM_SHOWPREVIEW.getBoolean())
                    PreviewActivity.show(getContext(),info);
                else {
                    Intent i = IntentUtils.readApplicationIntent(info);
                    getContext().startActivity(i);
                }

            }
        };

        v.setOnClickListener(onClickListener);
        v.setClickable(true);

        v.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Long clicks go to the parent only if it is an OnLongClickListener; otherwise
                // returning false leaves the event unconsumed.
                if (parentView instanceof OnLongClickListener) {
                    OnLongClickListener longClickListener = (OnLongClickListener) parentView;
                    return longClickListener.onLongClick(v);
                }
                return false;
            }
        });


    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if(visibility== View.VISIBLE)
            reloadImage();
    }

    private void reloadImage() {

        // A paused fetcher is skipped, so the icon falls back to the direct drawable load instead
        // of staying empty.
        if(mImageFetcher!=null && !mImageFetcher.isPauseWork()) {
            mImageFetcher.loadImage(info,imageView);
        }


        else {
            Drawable drawable = TileUtils.getDrawable(getContext(),info);
            imageView.setImageDrawable(drawable);
        }




    }

    /**
     * Returns the container of this view.
     */
    @Override
    public ResolveInfo getContainer() {
        return info;
    }

    /**
     * Returns true if the view contains the given filter
     *
     * @param filter the filter
     */
    @Override
    public boolean filter(String filter) {
        // Case-insensitive substring test on the label; for example, the filter "CAL" matches
        // "Calendar". The filter must not be null.
        return TextUtils.toEmptyNullable(info.activityInfo.loadLabel(getContext().getPackageManager()))
                .toLowerCase().contains(filter.toLowerCase());
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public View initView() {
        // Returns null; the tile's content is built by init() instead.
        return null;
    }

    public void setImageFetcher(ImageFetcher mImageFetcher) {
        this.mImageFetcher = mImageFetcher;
    }
}
