/*
 * Decodes an application's icon for a ResolveInfo as a square thumbnail. With a launcher theme,
 * the theme's drawable id for the screen density is tried first, and the app's own icon resource
 * is used when the theme gives 0. The id is decoded against the app package's resources. A failed
 * lookup or a null decode falls back to the launcher's own ic_launcher.
 */
package com.gardabex.win8.launcher.image;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardabex.basic.gui.image.ImageCache;
import com.gardabex.basic.gui.image.ImageResizer;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.theme.AbstractTheme;

/**
 * The Class ResolveInfoImageProcess.
 * 
 * @see IBitmapProcess
 */
public class ResolveInfoImageProcess extends AbstractImageProcess<ResolveInfo> {

    /**
     * Constant DEBUG.
     */
    private static final boolean DEBUG = true;

    /**
     * Constant TAG.
     */
    private static final String TAG = "ResolveInfoImageProcess";
    
    /** The m image width. */
    protected int mImageWidth;
    
    /** The m image height. */
    protected int mImageHeight;

    /**
     * Instantiates a new resolve info image process.
     * 
     * @param context
     *            the context
     */
    public ResolveInfoImageProcess(Context context) {
        super( context );

        final Resources resources = context.getResources();
        mImageWidth = resources.getDimensionPixelSize( R.dimen.image_thumbnail_size );
        // Both sides come from one dimension, so the decode target is square.
        mImageHeight = resources.getDimensionPixelSize( R.dimen.image_thumbnail_size );
    }

    /**
     * Process bitmap.
     *
     * @param data the data
     * @return the bitmap
     */
    @Override
    public Bitmap processBitmap( ResolveInfo data ) {
        Bitmap bm = null;
        
        // The context must be an Activity whose application is a MetroLauncherApplication, or
        // these casts throw.
        final Activity activity = ( Activity )getContext();
        MetroLauncherApplication app = (MetroLauncherApplication)activity.getApplication();
        AbstractTheme theme = app.getLauncherTheme();
        if ( theme != null ) {
            Resources res = activity.getResources();
            int density = res.getDisplayMetrics().densityDpi;
            // A theme id of 0 means the theme has no drawable for this entry.
            int resID = theme.getDrawableId( data, density );
            if ( resID == 0 ) {
                resID = data.getIconResource();
            }
            
            PackageManager pm = activity.getPackageManager();
            try {
                res = pm.getResourcesForApplication( data.activityInfo.packageName );
                bm = ImageResizer.decodeSampledBitmapFromResource( res, resID, mImageWidth, mImageHeight, getImageCache() );
            }
            catch ( Throwable ex ) {
                // Any error, including an unknown package, is caught here, leaving bm null for the
                // fallback below.
                ex.printStackTrace();
            }
        }
        else {
            PackageManager pm = activity.getPackageManager();
            try {
                Resources res = pm.getResourcesForApplication( data.activityInfo.packageName );
                bm = ImageResizer.decodeSampledBitmapFromResource( res, data.getIconResource(), mImageWidth, mImageHeight, getImageCache() );
            }
            catch ( Throwable ex ) {
                ex.printStackTrace();
            }
        }

        // Both branches end here, so a null from either still returns the launcher icon.
        if ( bm == null ) {
            final Resources resources = getContext().getResources();
            bm = BitmapFactory.decodeResource( resources, R.drawable.ic_launcher );
        }

        return bm;
    }

    /**
     * Gets the image cache.
     *
     * @return the image cache
     */
    private ImageCache getImageCache() {
        // Always returns null, so every decode above receives a null cache.
        return null;
    }

}
