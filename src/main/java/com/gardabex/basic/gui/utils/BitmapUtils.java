/*
 * Holds two bitmap helpers: one scales a bitmap to the launcher's large icon size, the other
 * passes a resource decode through to ImageResizer's sampled decoder.
 */
package com.gardabex.basic.gui.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.gardabex.basic.gui.image.ImageResizer;

public final class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * Scales the bitmap to the size of a launcher icon.
	 */
	public static Bitmap createBitmapThumbnail(Bitmap bitmap, Context context) {
		int size = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
		// Both sides get the same size, so a non-square bitmap is stretched; true turns on
		// filtering.
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		// ImageResizer does not use the cache argument, so passing null is allowed.
		return ImageResizer.decodeSampledBitmapFromResource(res, resId, reqWidth, reqHeight, null);
	}
}
