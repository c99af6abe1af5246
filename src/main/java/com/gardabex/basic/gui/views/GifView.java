/*
 * setAnimatedDrawable decodes the resource and keeps either a Movie or, when decoding yields none,
 * a plain drawable; onMeasure sizes the view to whichever is set, and onDraw derives the frame
 * from the time since the first draw and schedules the next draw after mDuration ms.
 */
package com.gardabex.basic.gui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF resource in a loop, centred; a resource that is no GIF is shown still.
 */
@SuppressWarnings("deprecation")
public class GifView extends View {

	private Movie mMovie;

	private Drawable mDrawable;

	/**
	 * Uptime of the first drawn frame; 0 means not yet started, so onDraw restarts the loop after
	 * each setAnimatedDrawable.
	 */
	private long mMovieStart;

	/** ms between two frames */
	private int mDuration = 100;

	public GifView(Context context) {
		super(context);
		// Movie draws in software only
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setAnimatedDrawable(int resId) {
		InputStream in = getResources().openRawResource(resId);
		try {
			mMovie = Movie.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		mDrawable = mMovie == null ? getResources().getDrawable(resId) : null;
		mMovieStart = 0;
		requestLayout();
		invalidate();
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		if (mMovie != null) {
			width = mMovie.width();
			height = mMovie.height();
		} else if (mDrawable != null) {
			width = mDrawable.getIntrinsicWidth();
			height = mDrawable.getIntrinsicHeight();
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie != null) {
			long now = SystemClock.uptimeMillis();
			if (mMovieStart == 0) {
				mMovieStart = now;
			}
			int length = mMovie.duration();
			// Loops by taking the elapsed time modulo the movie length, e.g. 2500 ms into a 1000
			// ms movie shows 500 ms; a zero length would divide by zero, so it stays on frame 0.
			mMovie.setTime(length > 0 ? (int) ((now - mMovieStart) % length) : 0);
			mMovie.draw(canvas, (getWidth() - mMovie.width()) / 2f, (getHeight() - mMovie.height()) / 2f);
			// Each movie draw schedules the next one, so the animation keeps running on its own.
			postInvalidateDelayed(mDuration);
		} else if (mDrawable != null) {
			int left = (getWidth() - mDrawable.getIntrinsicWidth()) / 2;
			int top = (getHeight() - mDrawable.getIntrinsicHeight()) / 2;
			mDrawable.setBounds(left, top, left + mDrawable.getIntrinsicWidth(), top + mDrawable.getIntrinsicHeight());
			mDrawable.draw(canvas);
		}
	}
}
