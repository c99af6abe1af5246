/*
 * File browser tile whose background is the current system wallpaper, laid over the text-only
 * layout of its parent class.
 */
package com.gardabex.win8.launcher.tile.home;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.gardabex.basic.gui.utils.ApplicationUtils;
import com.gardabex.win8.launcher.data.TileEntity;

public class DesktopTile extends FilebrowserTile {

    public DesktopTile(Context context, TileEntity info) {
        super(context, info);
    }

    @SuppressLint("NewApi")
    @Override
    protected View createView() {
        // The parent inflates the layout and sets the caption; only the background is replaced
        // here.
        View view = super.createView();
        
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        
        // setBackground exists only from Jelly Bean on, so older systems use the older
        // setBackgroundDrawable.
        if(ApplicationUtils.hasJellyBean()){
            view.setBackground(wallpaperDrawable);
        }else{
            view.setBackgroundDrawable(wallpaperDrawable);
        }
        
        return view;
    }
}
