/*
 * Shows a built-in launcher function, a BasicApplicationTiles value, as a small drawer tile using
 * the contact tile layout: its symbol image, a random palette color behind it and the description
 * it gives for this context. The constructor builds the view at once. A click logs the function's
 * name to analytics and then calls performPreviousClick on the value. A long click is forwarded to
 * a parent that listens for long clicks, and filter() matches the description for search.
 */
package com.gardabex.win8.launcher.tile.appdrawer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.utils.TextUtils;
import com.gardabex.matrix.data.DataViewContainer;
import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;

import java.util.List;
import java.util.Locale;

public class FunctionTile extends DataViewContainer<BasicApplicationTiles> implements IDataViewContainer<BasicApplicationTiles> {


    /**
     * The function this tile shows; it supplies the image, the description, the analytics label
     * and the click action.
     */
    private final BasicApplicationTiles info;
    private int colorIndex;

    private View.OnClickListener onClickListener;

    public FunctionTile(Context context, BasicApplicationTiles info) {
        this(context, info, null);

    }

    public FunctionTile(Context context, BasicApplicationTiles info, ViewGroup parent) {
        super(context);
        this.parentView = parent;
        this.info = info;

        init(info);
    }

    /**
     * Initializes the view with the given data
     *
     * @param info the function to show
     */
    private void init(final BasicApplicationTiles info) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Reuses the contact tile layout; with this tile as root, inflate returns the tile itself,
        // so v is this view.
        View v = inflater.inflate(R.layout.view_tile_contact_small, this);
        ImageView imageView = (ImageView) v.findViewById(R.id.view_app_small_image);
        TextView t = (TextView) v.findViewById(R.id.view_app_small_text);

        // A function without a symbol keeps whatever image the layout defines.
        int image = info.getSymbolImage();

        // -1 means the function has no symbol image
        if(image!=-1)
            imageView.setImageResource(image);


        Activity activity = (Activity) getContext();
        MetroLauncherApplication application = (MetroLauncherApplication) activity.getApplication();
        List<Integer> colors = application.getColors();
        // The index is 0..size-1. For example, 3 colors give 0 to 2. An empty list throws on
        // get(0).
        colorIndex = ((int) (Math.random() * colors.size()));
        int newColor = colors.get(colorIndex);
        // The color sits behind the symbol image, on the same view.
        imageView.setBackgroundColor(newColor);

        // The description is fetched with the tile's context, and filter() fetches it again the
        // same way.
        CharSequence text = info.getDescription(getContext());
        t.setText(text);

        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                AnalyticsManager.initializeAnalyticsTracker(getContext().getApplicationContext());

                String category = "Drawer";
                String action = "Function";
                // The function's name() is the analytics label; for example, a value named
                // SETTINGS is logged as "SETTINGS".
                String label = info.name();
                long value = 0;
                AnalyticsManager.sendEvent(category, action, label, value);

                // The function's own click action runs with the tile's context, after the
                // analytics event has been sent.
                info.performPreviousClick(getContext());

            }
        };

        v.setOnClickListener(onClickListener);
        v.setClickable(true);

        v.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Long clicks go to the parent only if it is an OnLongClickListener; otherwise
                // false leaves the event unconsumed.
                if (parentView instanceof OnLongClickListener) {
                    OnLongClickListener longClickListener = (OnLongClickListener) parentView;
                    return longClickListener.onLongClick(v);
                }
                return false;
            }
        });


    }


    /**
     * Returns the container of this view.
     */
    @Override
    public BasicApplicationTiles getContainer() {
        return info;
    }

    /**
     * Returns true if the view contains the given filter
     *
     * @param filter the filter
     */
    @Override
    public boolean filter(String filter) {


        // The description is lower-cased with the configuration locale, while the filter is
        // lower-cased with toLowerCase()'s default locale. The filter must not be null.
        Locale current = getResources().getConfiguration().locale;
        return TextUtils.toEmptyNullable(info.getDescription(getContext())).toLowerCase(current)
                .contains(filter.toLowerCase());
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public View initView() {
        // Returns null; the content is built in init() from the constructor instead.
        return null;
    }
}
