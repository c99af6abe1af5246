/*
 * Tile that shows a random photo from the device's media store and swaps it for another one on a
 * timer. createView shows a placeholder, then posts a task that picks a random image path, decodes
 * it at tile size and shows it. The task schedules itself again every 15 seconds while the view is
 * attached, on KitKat and later. Each new bitmap replaces the last one, which is recycled first,
 * so only one decoded photo is held at a time.
 */
package com.gardabex.win8.launcher.tile.home;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gardabex.basic.gui.image.ImageResizer;
import com.gardabex.basic.gui.utils.ApplicationUtils;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileEntity;

import java.util.Random;

public class GalleryTile extends TileEntityTile {
    private static final int GALLERY_SWITCH_TIME = 15000;
    private static final String TAG = "GalleryTile";
    public static final String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString()
            + "/DCIM/Camera";
    /**
     * The id is the decimal hash code of the lower-cased camera folder path.
     */
    public static final String CAMERA_IMAGE_BUCKET_ID = getBucketId(CAMERA_IMAGE_BUCKET_NAME);
    /**
     * Has a field initializer, so it is set again after the base constructor has run createView.
     */
    protected int counter = 0;
    private ImageView mImageView;
    /**
     * Has no initializer, so the Handler created in createView during the base constructor is
     * kept.
     */
    private Handler handler;

    private Bitmap currentBitmap;

    public static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

    public GalleryTile(Context context, TileEntity info) {
        super(context, info);
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tileView = inflater.inflate(R.layout.view_tile_gallery, this);

        mImageView = (ImageView) tileView.findViewById(R.id.view_gallery_image);

        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Placeholder shown until the first posted task sets a photo.
        mImageView.setImageResource(R.drawable.abacus);

        if (handler == null) {
            // Bound to the looper of the thread that builds the tile, so the task runs on that
            // thread.
            handler = new Handler();
        }
        handler.post(new Runnable() {

            @Override
            public void run() {

                // The previous photo is recycled before it is replaced, so it must not be used
                // anywhere else.
                if (currentBitmap != null) {
                    currentBitmap.recycle();
                }
                String randomPicturePath = getRandomPicturePath();
                // Sampled down to the tile's size, so a camera photo is not decoded at full size.
                int size = (int) getResources().getDimension(R.dimen.activity_app_size) / 2;
                currentBitmap = ImageResizer.decodeSampledBitmapFromFile(randomPicturePath, size * getColumCount(), size * getRowCount());
                mImageView.setImageBitmap(currentBitmap);

                // isAttachedToWindow needs KitKat, so on older systems the photo is chosen only
                // once; once the view is detached, the cycle stops.
                if (ApplicationUtils.hasKitKat() && isAttachedToWindow()) {
                    handler.postDelayed(this, GALLERY_SWITCH_TIME);
                }
            }
        });
        return tileView;
    }

    public String getRandomPicturePath() {
        String filePath = null;
        Cursor cursor = null;
        try {
            String[] projection = new String[] { MediaStore.Images.Media.DATA };
            Activity activity = (Activity) getContext();
            // A plain query, closed below: a managed one stays open with the activity, one per switch.
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    null);

            Random randomGenerator = new Random();
            // With no images, nextInt(0) throws; the catch below then leaves the path null.
            int position = randomGenerator.nextInt(cursor.getCount());

            cursor.moveToPosition(position);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            filePath = cursor.getString(column_index);
            Log.d(TAG, "Generating random picture path: {nbPicts:" + cursor.getCount() + ";randomPosition:" + position
                    + ";filePath:" + filePath + "}");
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Null when the query, the random pick or the column lookup failed.
        return filePath;
    }

}
