/*
 * Wraps one bitmap: alpha and colour filter go to one shared paint, and the intrinsic size is the
 * bitmap's own.
 */
package com.gardabex.win8.launcher.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap unscaled at the top-left corner of its bounds.
 */
public class FastBitmapDrawable extends Drawable {

	private final Bitmap bitmap;
	/**
	 * Filtering smooths the bitmap when the canvas itself is scaled.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public FastBitmapDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
	}

	@Override
	public int getOpacity() {
		// Reported translucent since the bitmap may hold transparent pixels and alpha can be
		// lowered.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}
}
