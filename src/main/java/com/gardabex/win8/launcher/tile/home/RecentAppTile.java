/*
 * Tile for a recently used application, with a fixed size taken from the second entry of
 * TileEntity's height and width tables. Clicking opens a preview of the app when the preview
 * setting is on and otherwise starts its intent; any failure shows a toast. The icon is loaded
 * through the home activity's image fetcher when one exists and the app has resolve info.
 * Otherwise it is set directly from the stored icon. The image is reloaded each time the tile
 * becomes visible.
 */
package com.gardabex.win8.launcher.tile.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.gardabex.basic.binding.Property;
import com.gardabex.win8.launcher.ApplicationInfo;
import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.PreviewActivity;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

public class RecentAppTile extends AbstractMetroTileView<ApplicationInfo> {

    public RecentAppTile(Context context, ApplicationInfo data) {
        super(context, data);
    }

    @Override
    protected void handleClick(View v) {
        try {
            Property p = RuntimeProperty.SYSTEM_SHOWPREVIEW.get();
            if (p.getBoolean()) {
                PreviewActivity.show(getContext(), data.getResolveInfo());
            } else {
                getContext().startActivity(data.getIntent());
            }
        } catch (Throwable t) {
            Toast.makeText(getContext(), "Oops, something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    @Override
    protected CharSequence getDescription(ApplicationInfo info) {
        // Reads the data field rather than the info argument.
        return data.getTitle();
    }

    @Override
    protected void initImage(ApplicationInfo data, ImageView imageView) {
        reloadImage();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            reloadImage();
        }
    }

    private void reloadImage() {
        // Requires the tile's context to be a MetroHomeActivity; any other context throws
        // ClassCastException here.
        MetroHomeActivity home = (MetroHomeActivity) getContext();
        if (home.getImageFetcher() != null && this.data.getResolveInfo() != null) {
            home.getImageFetcher().loadImage(this.data.getResolveInfo(), imageView);
        } else {
            Drawable image = this.data.getIcon();
            imageView.setImageDrawable(image);
        }
    }

    @Override
    public int getRowCount() {
        // Index 1 of the shared size tables, the same slot used for both rows and columns.
        return TileEntity.heights[1];
    }

    @Override
    public int getColumCount() {
        return TileEntity.widths[1];
    }

}
