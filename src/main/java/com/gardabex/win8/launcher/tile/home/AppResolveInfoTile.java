/*
 * Home-screen tile for one installed activity. It shows the activity label and icon, and a click
 * opens the preview screen or launches the activity, depending on a runtime setting. Its size
 * comes from entry 1 of TileEntity's width and height tables.
 */
package com.gardabex.win8.launcher.tile.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.PreviewActivity;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.utils.IntentUtils;
import com.gardabex.win8.launcher.utils.TileUtils;

public class AppResolveInfoTile extends AbstractMetroTileView<ResolveInfo> {



    public AppResolveInfoTile(Context context, ResolveInfo info, ViewGroup grid) {
        super(context, info, grid);

    }

    public AppResolveInfoTile(Context context, ResolveInfo info) {
        super(context,info);
    }

    /**
     * Both counts feed the size calculation in initView, which runs from the base constructor.
     */
    @Override
    public int getColumCount() {
        return TileEntity.widths[1];
    }

    @Override
    public int getRowCount() {
        return TileEntity.heights[1];
    }

    @Override
    protected void handleClick(View v) {
        if (RuntimeProperty.SYSTEM_SHOWPREVIEW.getBoolean()) {
            PreviewActivity.show(getContext(), data);
        } else {
            Intent i = IntentUtils.readApplicationIntent(data);
            getContext().startActivity(i);

        }
    }

    @Override
    protected CharSequence getDescription(ResolveInfo info) {
        
        return info.activityInfo.loadLabel(getContext().getPackageManager());
    }

    @Override
    protected void initImage(ResolveInfo info, ImageView imageView) {
        MetroHomeActivity activity = (MetroHomeActivity) getContext();
        // Any image fetcher is used here, even a paused one; only a missing fetcher leads to a
        // direct icon load.
        if(activity.getImageFetcher()!=null){
            activity.getImageFetcher().loadImage(info, imageView);
        }else{
            Drawable loadIcon = TileUtils.getDrawable(getContext(), info);
            imageView.setImageDrawable(loadIcon);
        }
    }



}
