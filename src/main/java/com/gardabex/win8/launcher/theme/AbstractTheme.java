package com.gardabex.win8.launcher.theme;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * An icon theme for the application tiles
 */
public abstract class AbstractTheme {

    /**
     * Returns the theme's drawable id for the application, or 0 if the theme has none
     */
    public abstract int getDrawableId(ResolveInfo info, int densityDpi);

    /**
     * Returns the drawable of the id, or null if there is none
     */
    public abstract Drawable getDrawable(int drawableId, int densityDpi);

}
