/*
 * Turns a drag on a tile into the tile's long-click action. ACTION_DOWN records the start point
 * and time. Each ACTION_MOVE compares the current point with that start, picks the dominant axis,
 * and once the drag passes SWIPE_MIN_DISTANCE along it, clears the marked-tile property to -1 and
 * calls the parent tile's onLongClick. Vertical drags do this only while home dragging is not
 * locked; horizontal ones do it regardless. The listener always returns false, so the view's own
 * touch handling still runs.
 */
package com.gardabex.win8.launcher.tile.home;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.gardabex.basic.binding.Property;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

import java.lang.ref.WeakReference;

public class MetroFlingListener implements View.OnTouchListener {
    private final static String TAG = "MetroFlingListener";
    private final static int SWIPE_MIN_DISTANCE = 20;
    /**
     * Gates only the verbose logs; the distance log and the right, left, up and down logs run
     * regardless.
     */
    private static boolean DEBUG = false;

    private long time;
    private float downXValue;
    private float downYValue;

    /**
     * Held weakly so the listener does not keep the tile alive; each use checks for null in case
     * the tile was collected.
     */
    private final WeakReference<AbstractMetroTileView> parentRef;

    public MetroFlingListener(AbstractMetroTileView parent) {
        this.parentRef = new WeakReference<>(parent);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // when user first touches the screen we get x and y coordinate
            case MotionEvent.ACTION_DOWN: {
                downXValue = event.getX();
                downYValue = event.getY();
                time = System.currentTimeMillis();
                if (DEBUG) {
                    Log.v(TAG, "x = " + downXValue);
                    Log.v(TAG, "y = " + downYValue);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float currentX = event.getX();
                float currentY = event.getY();
                // if the user moved more than SWIPE_MIN_DISTANCE pixels, it
                // might be a fling
                Log.d(TAG, "" + Math.abs(downXValue - currentX) + ">" + Math.abs(downYValue - currentY));
                // Ties go to the vertical branch: with start (100,100) and current (130,130), both
                // deltas are 30, so the vertical rule decides and 130 > 120 counts as down.
                if (Math.abs(downXValue - currentX) > Math.abs(downYValue - currentY)) {
                    if (DEBUG)
                        Log.v(TAG, "x");
                    // Fires only past the threshold: from downX 100, x 121 triggers and x 120 does
                    // not. The start point is not reset, so every later move event beyond the
                    // threshold repeats the call.
                    if (currentX > downXValue + SWIPE_MIN_DISTANCE) {
                        // Left to right
                        Log.d(TAG, "right");
                        Property dragTile = RuntimeProperty.TILE_MARKED.get();
                        // -1 is the no-mark value that TileEntityTile tests for, so the long click
                        // starts with no tile marked.
                        dragTile.setInt(-1);
                        AbstractMetroTileView parent = parentRef.get();
                        if (parent != null) {
                            parent.onLongClick(v);
                        }
                    } else if (currentX < downXValue - SWIPE_MIN_DISTANCE) {
                        // Right to left
                        Log.d(TAG, "left");
                        Property dragTile = RuntimeProperty.TILE_MARKED.get();
                        dragTile.setInt(-1);
                        AbstractMetroTileView parent = parentRef.get();
                        if (parent != null) {
                            parent.onLongClick(v);
                        }
                    }
                } else {
                    if (DEBUG)
                        Log.d(TAG, "y ");
                    if (currentY > downYValue + SWIPE_MIN_DISTANCE) {
                        Log.d(TAG, "down");
                        // Vertical drags respect the home drag lock; the horizontal branch above
                        // does not check it.
                        if (!RuntimeProperty.HOME_DRAG_LOCKED.getBoolean()) {
                            Property dragTile = RuntimeProperty.TILE_MARKED.get();
                            dragTile.setInt(-1);
                            AbstractMetroTileView parent = parentRef.get();
                            if (parent != null) {
                                parent.onLongClick(v);
                            }
                        }
                    } else if (downYValue - SWIPE_MIN_DISTANCE > currentY) {
                        Log.d(TAG, "up");
                        if (!RuntimeProperty.HOME_DRAG_LOCKED.getBoolean()) {
                            Property dragTile = RuntimeProperty.TILE_MARKED.get();
                            dragTile.setInt(-1);
                            AbstractMetroTileView parent = parentRef.get();
                            if (parent != null) {
                                parent.onLongClick(v);
                            }
                        }
                    }
                }
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
        // processes it, including its click handling.
        return false;
    }

}
