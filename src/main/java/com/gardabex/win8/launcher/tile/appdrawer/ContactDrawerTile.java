/*
 * Shows one contact as a small drawer tile: the contact's name, and a background color picked at
 * random from the application's palette on the image view. The constructor builds the view at
 * once, so the tile is ready as soon as it is created. A click logs an analytics event and lets
 * the ContactBean carry out its own action. A long click is forwarded to the parent view if that
 * view listens for long clicks, and filter() matches the contact name for search.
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
import com.gardabex.win8.launcher.tile.bean.ContactBean;

import java.util.List;

public class ContactDrawerTile extends DataViewContainer<ContactBean> implements IDataViewContainer<ContactBean> {


    /**
     * The contact this tile shows; getContainer() returns it, and filter() reads its name.
     */
    private final ContactBean contactBean;
    private int colorIndex;

    private View.OnClickListener onClickListener;

    /**
     * parentView stays null here, so long clicks are never forwarded.
     */
    public ContactDrawerTile(Context context, ContactBean info) {
        this(context, info, null);

    }

    public ContactDrawerTile(Context context, ContactBean info, ViewGroup parent) {
        super(context);
        this.parentView = parent;
        this.contactBean = info;

        init(info);
    }

    /**
     * Initializes the view with the given data
     *
     * @param info the contact to show
     */
    private void init(final ContactBean info) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this tile as root returns the tile itself, so v and the listeners set on
        // it cover the whole tile.
        View v = inflater.inflate(R.layout.view_tile_contact_small, this);
        ImageView imageView = (ImageView) v.findViewById(R.id.view_app_small_image);
        TextView t = (TextView) v.findViewById(R.id.view_app_small_text);


        // Needs an Activity context whose Application is a MetroLauncherApplication; any other
        // context fails the cast.
        Activity activity = (Activity) getContext();
        MetroLauncherApplication application = (MetroLauncherApplication) activity.getApplication();
        List<Integer> colors = application.getColors();
        // The index is 0..size-1. For example, 4 colors give 0..3. An empty color list makes
        // get(0) throw.
        colorIndex = ((int) (Math.random() * colors.size()));
        int newColor = colors.get(colorIndex);
        // The color is set on the image view itself, because this layout's image has no separate
        // container.
        imageView.setBackgroundColor( newColor );

        CharSequence text = info.getName();
        t.setText(text);

        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                AnalyticsManager.initializeAnalyticsTracker(getContext().getApplicationContext());
                String category = "Drawer";
                String action = "Contact";
                // Contact events carry no label, so the analytics event does not identify which
                // contact was clicked.
                String label = null;
                long value = 0;
                AnalyticsManager.sendEvent(category, action, label, value);

                // The bean decides what a click does, given the tile's context.
                info.performClick(getContext());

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
    public ContactBean getContainer() {
        return contactBean;
    }

    /**
     * Returns true if the view contains the given filter
     *
     * @param filter the filter
     */
    @Override
    public boolean filter(String filter) {
        // Case-insensitive substring test on the name; for example, the filter "ann" matches
        // "Joanna". The filter must not be null.
        return TextUtils.toEmptyNullable(contactBean.getName())
                .toLowerCase().contains(filter.toLowerCase());
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public View initView() {
        return null;
    }
}
