/*
 * Base tile adapter that holds one data item and the Context it was built with; initImage does
 * nothing here, so adapters that show an image override it.
 */
package com.gardabex.win8.launcher.tile.container;

import android.content.Context;
import android.widget.ImageView;

public abstract class AbstractTileAdapter<E> implements ITileAdapter<E> {
    protected E data;
    
    private final Context context;
    
    public AbstractTileAdapter(Context context, E data) {
        this.data = data;
        this.context = context;
    }
    
    public Context getContext() {
        return context;
    }



    @Override
    public void initImage(ImageView imageView) {
        // To be overridden
    }
}
