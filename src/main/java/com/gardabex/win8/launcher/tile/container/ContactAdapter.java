/*
 * Tile adapter for a contact. A click opens the preview or hands the click to the contact itself.
 * The caption is the contact name, and the icon is always the fixed user image.
 */
package com.gardabex.win8.launcher.tile.container;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gardabex.win8.launcher.PreviewActivity;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.bean.ContactBean;

public class ContactAdapter extends AbstractTileAdapter<ContactBean> {

    public ContactAdapter(Context context, ContactBean data) {
        super(context, data);
    }

    @Override
    public void handleClick(View v) {
        if (RuntimeProperty.SYSTEM_SHOWPREVIEW.getBoolean()) {
            PreviewActivity.show(getContext(), data);
        } else {
            data.performClick(getContext());
        }
    }

    @Override
    public CharSequence getDescription() {
        CharSequence description;
        // A null contact gets a fixed error caption instead of failing here.
        if (data != null) {
            description = data.getName();
        } else {
            description = "Error, no name";
        }
        return description;
    }

    @Override
    public void initImage(ImageView imageView) {
        imageView.setImageResource(R.drawable.user);
    }
}
