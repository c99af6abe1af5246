/*
 * Contract each tile adapter meets: supply a caption, fill an icon view and react to a click.
 */
package com.gardabex.win8.launcher.tile.container;

import android.view.View;
import android.widget.ImageView;

public interface ITileAdapter<E> {
    CharSequence getDescription();
    
    void initImage(ImageView imageView);
    
    void handleClick(View v);
}
