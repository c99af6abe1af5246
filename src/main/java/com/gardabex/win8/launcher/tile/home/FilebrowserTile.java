/*
 * Tile that shows only a caption, using a layout without an image, with the text taken from the
 * tile entity's description.
 */
package com.gardabex.win8.launcher.tile.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileEntity;

public class FilebrowserTile extends TileEntityTile {

    public FilebrowserTile(Context context, TileEntity info) {
        super(context, info);
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Unlike the base layout, no image view is looked up, so initImage is never called for
        // this tile.
        View tileView = inflater.inflate(R.layout.view_tile_noimg, this);

        TextView appDescription = (TextView) tileView.findViewById(R.id.view_app_text);
        appDescription.setText(getDescription(getContainer()));

        return tileView;
    }
}
