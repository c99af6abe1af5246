/*
 * Tile adapter for a built-in launcher function. Click and caption are passed on to the wrapped
 * BasicApplicationTiles, which also supplies the icon resource.
 */
package com.gardabex.win8.launcher.tile.container;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;

public class FunctionAdapter extends AbstractTileAdapter<BasicApplicationTiles> {

    public FunctionAdapter(Context context, BasicApplicationTiles data) {
        super(context, data);
    }

    @Override
    public void handleClick(View v) {
        data.performPreviousClick(getContext());
    }

    @Override
    public CharSequence getDescription() {
        return data.getDescription(getContext());
    }

    @Override
    public void initImage(ImageView imageView) {
        int symbolImage = data.getSymbolImage();
        // -1 means no symbol image is set, so the generic metro icon is shown instead.
        if (symbolImage != -1) {
            imageView.setImageResource(symbolImage);
        } else {
            imageView.setImageResource(R.drawable.metro_icon);
        }
    }

}
