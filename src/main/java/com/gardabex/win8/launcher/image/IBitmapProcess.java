package com.gardabex.win8.launcher.image;

import android.graphics.Bitmap;

/**
 * Interface IBitmapProcess.
 * 
 * @param <E>
 *            the element type
 */
public interface IBitmapProcess<E> {
    
    
    
    /**
     * Process bitmap.
     * 
     * @param data
     *            the data
     * @return the bitmap
     */
    public Bitmap processBitmap( E data );
    
}
