/*
 * processBitmap, run by ImageResizer on a background thread, takes the String form of the data as
 * a URL. It reads the whole stream into memory and decodes it sampled to this fetcher's width and
 * height. An IOException is logged and gives null, which ImageResizer treats as no image.
 */
package com.gardabex.basic.gui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads images from URLs (http, https, file) into ImageViews, see ImageResizer.
 */
public class ImageFetcher extends ImageResizer {

	private static final String TAG = "ImageFetcher";

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
	}

	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
	}

	/**
	 * Downloads the URL given as data and decodes it.
	 */
	@Override
	protected Bitmap processBitmap(Object data) {
		try {
			InputStream in = new URL(String.valueOf(data)).openStream();
			try {
				// The full bytes are kept because decoding reads the bounds first and then decodes
				// a second time from the same array.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					out.write(buffer, 0, n);
				}
				return decodeSampledBitmapFromByteArray(out.toByteArray(), mImageWidth, mImageHeight);
			} finally {
				// Closing in finally also closes the stream when reading or decoding fails.
				in.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "Error loading " + data, e);
			return null;
		}
	}
}
