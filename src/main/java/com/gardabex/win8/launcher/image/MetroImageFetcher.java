package com.gardabex.win8.launcher.image;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardabex.basic.gui.image.ImageFetcher;

/**
 * Loads the icons of applications and the previews of widgets.
 */
public class MetroImageFetcher extends ImageFetcher {

    /**
     * Constant DEBUG.
     */
    private static final boolean DEBUG = false;

    /**
     * Constant TAG.
     */
    private static final String TAG = "ApplicationImageFetcher";

    /**
     * Instantiates a new metro image fetcher.
     * 
     * @param context
     *            the context
     * @param imageWidth
     *            the image width
     * @param imageHeight
     *            the image height
     */
    public MetroImageFetcher(Context context, int imageWidth, int imageHeight) {
        super( context, imageWidth, imageHeight );
        init();
    }

    /**
     * Instantiates a new metro image fetcher.
     * 
     * @param context
     *            the context
     * @param imageSize
     *            the image size
     */
    public MetroImageFetcher(Context context, int imageSize) {
        super( context, imageSize );
        init();
    }

    /**
     * Initializes the fetcher.
     */
    protected void init() {
        getContext();
    }

    /**
     * Load image.
     * 
     * @param data
     *            the data
     * @param imageView
     *            the image view
     */
    @Override
    public void loadImage( Object data, ImageView imageView ) {
        super.loadImage( data, imageView );
    }

    /**
     * Process bitmap.
     * 
     * @param data
     *            the data
     * @return the bitmap
     */
    @Override
    protected Bitmap processBitmap( Object data ) {
        Bitmap bm = null;

        // The image source is chosen by runtime type: a ResolveInfo gives an app icon and an
        // AppWidgetProviderInfo gives a widget preview. Any other data returns null.
        if ( data instanceof ResolveInfo ) {
            // A new process object is built on each call, so its dimension and drawable lookups
            // are repeated for every bitmap.
            IBitmapProcess<ResolveInfo> iconProcess = new ResolveInfoImageProcess( getContext() );
            bm = iconProcess.processBitmap( (ResolveInfo)data );
        }
        else if ( data instanceof AppWidgetProviderInfo ) {
            IBitmapProcess<AppWidgetProviderInfo> previewProcess = new WidgetPreviewProcess( getContext() );
            bm = previewProcess.processBitmap( (AppWidgetProviderInfo)data );
        }

        return bm;
    }

}
