package com.gardabex.basic.gui.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded bitmaps, the least recently used dropped first.
 */
public class ImageCache {

	private final LruCache<String, Bitmap> mMemoryCache;

	/**
	 * @param maxSizeKb
	 *          the most kilobytes of bitmaps kept
	 */
	public ImageCache(int maxSizeKb) {
		mMemoryCache = new LruCache<String, Bitmap>(maxSizeKb) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}
}
