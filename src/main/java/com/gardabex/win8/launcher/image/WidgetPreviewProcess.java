package com.gardabex.win8.launcher.image;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.gardabex.win8.launcher.R;

/**
 * The Widget Preview Process to get previews of widgets.
 * 
 * @see IBitmapProcess
 */
public class WidgetPreviewProcess extends AbstractImageProcess<AppWidgetProviderInfo> {

    /**
     * Constant TAG.
     */
    private static final String TAG = "WidgetPreviewProcess";
    
    /** The s widget preview icon padding percentage. */
    private final float sWidgetPreviewIconPaddingPercentage = 0.25f;
    
    /** The m app icon size. */
    private final int mAppIconSize;
    
    /** The m default widget background. */
    private final Drawable mDefaultWidgetBackground;
    
    /** The m drag view multiply color. */
    private int mDragViewMultiplyColor;
    
    /**
     * Instantiates a new widget preview process.
     * 
     * @param context
     *            the context
     */
    public WidgetPreviewProcess(Context context) {
        super( context );
        
        Resources r = context.getResources();
        mAppIconSize = r.getDimensionPixelSize( R.dimen.app_icon_size );
        mDefaultWidgetBackground = r.getDrawable( R.drawable.default_widget_preview_holo );
    }

    /**
     * Process bitmap.
     *
     * @param data the data
     * @return the bitmap
     */
    @Override
    public Bitmap processBitmap( AppWidgetProviderInfo data ) {
        // Every preview is built for a 4x4 span and capped at 100x100 pixels.
        int cellSpan[] = new int[] { 4, 4 };
        return getWidgetPreview( data.provider, data.previewImage, data.icon, cellSpan[0], cellSpan[1], 100, 100 );
    }
    
    /**
     * Generate and return a non-null preview for the specified widget.
     *
     * @param provider the widget provider
     * @param previewImage the preview image resource id, or 0 to generate a default preview
     * @param iconId the icon resource id
     * @param cellHSpan the horizontal cell span
     * @param cellVSpan the vertical cell span
     * @param maxWidth Maximum width for the preview, or -1 if you don't care
     * @param maxHeight Maximum height for the preview, or -1 if you don't care
     * @return the preview bitmap
     */
    public Bitmap getWidgetPreview( ComponentName provider,
            int previewImage, int iconId, int cellHSpan, int cellVSpan,
            int maxWidth, int maxHeight ) {

        // Load the preview image if possible
        String packageName = provider.getPackageName();
        // A negative maximum means no limit in that direction.
        if ( maxWidth < 0 ) {
            maxWidth = Integer.MAX_VALUE;
        }
        if ( maxHeight < 0 ) {
            maxHeight = Integer.MAX_VALUE;
        }

        Drawable drawable = null;
        // A previewImage of 0 means the widget has no preview. A failed load is logged only, and a
        // preview is generated instead.
        if ( previewImage != 0 ) {
            drawable = getContext().getPackageManager().getDrawable( packageName,
                    previewImage, null );
            if ( drawable == null ) {
                Log.w( TAG, "Can't load widget preview drawable 0x" +
                        Integer.toHexString( previewImage ) + " for provider: " + provider );
            }
        }

        // Determine the preview size from the preview image or the cell span
        int previewWidth;
        int previewHeight;
        Bitmap preview;
        boolean widgetPreviewExists = ( drawable != null );
        if ( widgetPreviewExists ) {
            previewWidth = drawable.getIntrinsicWidth();
            previewHeight = drawable.getIntrinsicHeight();
            // A real preview is also capped at the estimated cell size. For example, with a 4x4
            // span the cap is min(100, 1600) = 100.
            maxWidth = Math.min( maxWidth, estimateCellWidth( cellHSpan ) );
            maxHeight = Math.min( maxHeight, estimateCellHeight( cellVSpan ) );
        } else {
            previewWidth = estimateCellWidth( cellHSpan );
            previewHeight = estimateCellHeight( cellVSpan );

            // Assuming the scale factor for calculating the default widget background
            // is valid for preview width and height.
            if ( cellHSpan == cellVSpan ) {
                int padding = ( int )( mAppIconSize * sWidgetPreviewIconPaddingPercentage );
                if ( cellHSpan <= 1 ) {
                    // We are ignoring span count and trying to achieve square
                    previewWidth = mAppIconSize + padding * 2;
                    previewHeight = mAppIconSize + padding * 2;
                } else {
                    previewWidth = mAppIconSize + padding * 4;
                    previewHeight = mAppIconSize + padding * 4;
                }
            }
        }

        // Scale down to fit the maximum width, then the maximum height
        float scale = 1f;
        // Width is fitted first, then the already scaled height is checked, so the result never
        // exceeds either maximum. For example, an 800x600 preview with a 100x100 cap gives scale
        // 0.125 and a 100x75 bitmap.
        if ( previewWidth > maxWidth ) {
            scale = maxWidth / ( float )previewWidth;
        }
        if ( previewHeight * scale > maxHeight ) {
            scale = maxHeight / ( float )previewHeight;
        }
        if ( scale != 1f ) {
            previewWidth = ( int )( scale * previewWidth );
            previewHeight = ( int )( scale * previewHeight );
        }

        // Draw the scaled preview into the final bitmap
        int x = 0;
        int y = 0;
        // Both sizes must be at least 1 here; Bitmap.createBitmap rejects zero or negative
        // dimensions.
        preview = Bitmap.createBitmap( previewWidth, previewHeight, Bitmap.Config.ARGB_8888 );
        if ( widgetPreviewExists ) {
            renderDrawableToBitmap( drawable, preview, x, y,
                    previewWidth, previewHeight );
        } else {
            // Draw a default background
            int padding = ( int )( mAppIconSize * sWidgetPreviewIconPaddingPercentage );
            int smallestSide = Math.min( previewWidth, previewHeight );
            // iconScale only shrinks the icon, when the shorter side cannot hold the icon plus
            // padding on both sides. For example, 96 / 72 is capped at 1.
            float iconScale = Math.min( ( float )smallestSide / ( mAppIconSize + padding * 2 ), 1f );

            // A 1x1 widget gets no background, only the icon.
            if ( cellHSpan != 1 || cellVSpan != 1 ) {
                renderDrawableToBitmap( mDefaultWidgetBackground, preview, x, y,
                        previewWidth, previewHeight );
            }

            // Draw the application icon in the center
            try {
                Drawable icon = null;
                // These are the left and top offsets that centre the icon. For example, a 96-pixel
                // preview and a 48-pixel icon give 48 - 24 = 24.
                int iconLeft = ( int )( previewWidth / 2 - mAppIconSize * iconScale / 2.0f );
                int iconTop = ( int )( previewHeight / 2 - mAppIconSize * iconScale / 2.0f );

                PackageManager pm = getContext().getPackageManager();
                ApplicationInfo appInfo;
                // If the provider's app info or icon cannot be loaded, the launcher icon is used
                // instead.
                try {
                    appInfo = pm.getApplicationInfo( provider.getPackageName(), 0 );
                    icon = appInfo.loadIcon( getContext().getPackageManager() );
                }
                catch ( Throwable ex ) {
                    ex.printStackTrace();
                }

                if ( icon == null ) {
                    final Resources resources = getContext().getResources();
                    icon = resources.getDrawable( R.drawable.ic_launcher );
                }

                renderDrawableToBitmap( icon, preview, iconLeft, iconTop,
                        ( int )( mAppIconSize * iconScale ), ( int )( mAppIconSize * iconScale ) );
            } catch ( Resources.NotFoundException e ) {
            }
        }

        return preview;
    }
    
    /**
     * Estimate cell width.
     *
     * @param hSpan the h span
     * @return the int
     */
    public int estimateCellWidth( int hSpan ) {
        // Cells are estimated at a fixed 400 pixels each, independent of the display. For example,
        // 4 cells give 1600.
        return hSpan * 400;
    }
    
    /**
     * Estimate cell height.
     *
     * @param vSpan the v span
     * @return the int
     */
    public int estimateCellHeight( int vSpan ) {
        return vSpan * 400;
    }
    
    /**
     * Render drawable to bitmap.
     *
     * @param d the d
     * @param bitmap the bitmap
     * @param x the x
     * @param y the y
     * @param w the w
     * @param h the h
     */
    private void renderDrawableToBitmap( Drawable d, Bitmap bitmap, int x, int y, int w, int h ) {
        // A scale of 1 and a multiplyColor of -1 mean the drawable is drawn unscaled and untinted.
        renderDrawableToBitmap( d, bitmap, x, y, w, h, 1f, -1 );
    }

    /**
     * Render drawable to bitmap.
     *
     * @param d the d
     * @param bitmap the bitmap
     * @param x the x
     * @param y the y
     * @param w the w
     * @param h the h
     * @param scale the scale
     * @param multiplyColor the multiply color
     */
    private void renderDrawableToBitmap(
            Drawable d, Bitmap bitmap, int x, int y, int w, int h, float scale, int multiplyColor ) {
        if ( bitmap != null ) {
            Canvas c = new Canvas( bitmap );
            // The canvas is scaled before drawing, so x, y, w and h are given in unscaled units.
            c.scale( scale, scale );
            // The drawable's bounds are saved and restored because the same drawable, such as
            // mDefaultWidgetBackground, is drawn at different sizes on each call.
            Rect oldBounds = d.copyBounds();
            d.setBounds( x, y, x + w, y + h );
            d.draw( c );
            d.setBounds( oldBounds ); // Restore the bounds
            if ( multiplyColor != -1 ) {
                c.drawColor( mDragViewMultiplyColor, PorterDuff.Mode.MULTIPLY );
            }
            // The bitmap is detached from the canvas once drawing is finished.
            c.setBitmap( null );
        }
    }
    

}
