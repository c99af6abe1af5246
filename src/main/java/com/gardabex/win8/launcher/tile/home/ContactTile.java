/*
 * Tile for a contact entry that shows only the fixed contact layout, with no caption or image set
 * in code.
 */
package com.gardabex.win8.launcher.tile.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileEntity;

public class ContactTile extends TileEntityTile {

    public ContactTile(Context context, TileEntity info) {
        super(context, info);
    }

    /**
     * Overrides the base layout, so imageView stays unset and the base initImage hook is not
     * called.
     */
    @Override
    protected View createView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.view_tile_contact, this);
    }
}
