package com.gardabex.cast.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * An AsyncTask that fetches the specified resource (in the form of a Uri) and returns the
 * desired bitmap. Modify this to read from local storage instead of Network. Currently, only
 * Network resources are supported.
 */
public abstract class FetchBitmapTask extends AsyncTask<Uri, Void, Bitmap> {
    private final int mPreferredWidth;
    private final int mPreferredHeight;

    public FetchBitmapTask() {
        this(0, 0);
    }

    /*
     * preferredWidth/preferredHeight are the desired dimensions. They don't have to be the exact
     * values we want, we simply want in the ball park size
     * if either is 0 we will not scale the resulting bitmap
     */
    public FetchBitmapTask(int preferredWidth, int preferredHeight) {
        mPreferredWidth = preferredWidth;
        mPreferredHeight = preferredHeight;
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        Bitmap bm = null;
        // Only a single non-null Uri is fetched; any other argument count returns null without
        // opening a connection.
        if (uris.length == 1 && uris[0] != null) {
            URL url;
            try {
                url = new URL(uris[0].toString());
            } catch (MalformedURLException e) {
                return bm;
            }
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                // Only HTTP 200 is decoded; every other response code leaves the result null.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = new BufferedInputStream(urlConnection.getInputStream());
                    bm = BitmapFactory.decodeStream(is);
                    // Scaling runs only when both preferred sizes are positive, so the no-argument
                    // constructor (0, 0) keeps the decoded size; an undecodable body stays null.
                    if (bm != null && mPreferredWidth > 0 && mPreferredHeight > 0) {
                        bm = scaleBitmap(bm);
                    }
                }
            } catch (IOException e) {
                // on network errors the bitmap stays null
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
        return bm;
    }

    /**
     * Starts the task, on the thread pool executor where available so that several fetches can
     * run in parallel.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void start(Uri... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            this.execute(params);
        }
    }

    /*
     * Making sure that the resulting image is not blurry. If dimensions don't match the desired
     * ratio then take the minimum between height scale factor and width scale factor and apply it
     * to both dimensions to keep the ratio the same
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        Bitmap resizedBitmap = null;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int newWidth = mPreferredWidth;
        int newHeight = mPreferredHeight;

        int dw = originalWidth - newWidth;
        int dh = originalHeight - newHeight;
        if (dw == 0 && dh == 0) {
            // no need to do anything since it is the same size
            resizedBitmap = bitmap;
        } else {
            // new image needs to be scaled either up or down, taking the ratio of dimensions
            // into account
            float scaleWidth;
            float scaleHeight;
            float scaleFactor;
            // If either side is larger than preferred, the smaller ratio is used so both sides
            // fit. For example, 800x600 into 400x400 gives 0.5 and 0.667, so 0.5 is used and the
            // result is 400x300.
            if (dw > 0 || dh > 0) {
                scaleWidth = ((float)newWidth) / originalWidth;
                scaleHeight = ((float)newHeight) / originalHeight;
                scaleFactor = Math.min(scaleHeight, scaleWidth);
            } else {
                // Both sides smaller: scaled up, e.g. 200x150 into 400x400 gives 2.0, so 400x300.
                scaleWidth = ((float)newWidth) / originalWidth;
                scaleHeight = ((float)newHeight) / originalHeight;
                scaleFactor = Math.min(scaleHeight, scaleWidth);
            }

            // Adding 0.5f rounds to the nearest pixel instead of truncating; 333.4 becomes 333 and
            // 333.6 becomes 334.
            newWidth = (int)((originalWidth * scaleFactor) + 0.5f);
            newHeight = (int)((originalHeight * scaleFactor) + 0.5f);
            // Passing false turns off bilinear filtering for the resize.
            resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);

        }
        return resizedBitmap;
    }

}
