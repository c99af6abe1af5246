package com.gardabex.basic.gui.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews: from the memory cache at once, else decoded by processBitmap on a background thread,
 * sampled down to about the requested size. A view gets only the image it asked for last. Work can be paused (e.g.
 * while a list flings) and ended early (when the screen is left).
 */
public abstract class ImageResizer {

	protected int mImageWidth;

	protected int mImageHeight;

	private final Context mContext;

	private final ImageCache mImageCache;

	/** The latest task of each view, read and written on the main thread. */
	private final Map<ImageView, BitmapWorkerTask> mTasks = new WeakHashMap<ImageView, BitmapWorkerTask>();

	private boolean mExitTasksEarly = false;

	private boolean mPauseWork = false;

	private final Object mPauseWorkLock = new Object();

	public ImageResizer(Context context, int imageWidth, int imageHeight) {
		mContext = context;
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
		// an eighth of the memory the VM may use
		mImageCache = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	public ImageResizer(Context context, int imageSize) {
		this(context, imageSize, imageSize);
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * The bitmap for the data, on a background thread; null if there is none.
	 */
	protected abstract Bitmap processBitmap(Object data);

	public void loadImage(Object data, ImageView imageView) {
		if (data == null) {
			return;
		}
		BitmapWorkerTask previous = mTasks.remove(imageView);
		if (previous != null) {
			previous.cancel(true);
		}

		Bitmap bitmap = mImageCache.getBitmapFromMemCache(String.valueOf(data));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			BitmapWorkerTask task = new BitmapWorkerTask(data, imageView);
			mTasks.put(imageView, task);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Holds back (true) or lets go on (false) the background decoding.
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			mPauseWork = pauseWork;
			if (!mPauseWork) {
				mPauseWorkLock.notifyAll();
			}
		}
	}

	public boolean isPauseWork() {
		return mPauseWork;
	}

	/**
	 * True: tasks still running decode nothing more and set no image.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
		setPauseWork(false);
	}

	/**
	 * The cache is held in memory only: nothing to write out.
	 */
	public void flushCache() {
	}

	private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {

		private final Object mData;

		private final ImageView mImageView;

		BitmapWorkerTask(Object data, ImageView imageView) {
			mData = data;
			mImageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			synchronized (mPauseWorkLock) {
				while (mPauseWork && !isCancelled()) {
					try {
						mPauseWorkLock.wait();
					} catch (InterruptedException e) {
						return null;
					}
				}
			}
			Bitmap bitmap = null;
			if (!isCancelled() && !mExitTasksEarly) {
				bitmap = processBitmap(mData);
			}
			if (bitmap != null) {
				mImageCache.addBitmapToCache(String.valueOf(mData), bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (mTasks.get(mImageView) == this) {
				mTasks.remove(mImageView);
				if (bitmap != null && !mExitTasksEarly) {
					mImageView.setImageBitmap(bitmap);
				}
			}
		}
	}

	/**
	 * Decodes a resource, sampled down by a power of two to no less than the requested size.
	 * 
	 * @param cache
	 *          may be null; not used, as the memory cache keeps no bitmaps for reuse
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight, ImageCache cache) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Decodes an image file, sampled down by a power of two to no less than the requested size.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * The largest power of two that keeps both sides at least the requested size.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
