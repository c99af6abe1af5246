/*
 * Base for the home tile grids. It sets the grid's row count from the parent height and the
 * tallest child, and caps item counts by the runtime grid settings. It also ties an optional
 * listener to the TILES_DRAG_FINISHED property while the view is attached. That listener exists
 * only after initUpdateBroadcastReceiver has run, so that call must come before attachment for
 * registration to happen. updateTilesPreferences and the subclass adapter rebuild lock the same
 * application context object, so the two do not overlap.
 */
package com.gardabex.win8.launcher.views.home;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;

import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.matrix.grid.MetroGridView;
import com.gardabex.win8.launcher.MetroActivity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

public abstract class AbstractAppGridView extends MetroGridView {
    public static final int MIN_ITEM_COUNT = 6;
    public static final int DEFAULT_ITEM_COUNT = 20;
    public static final int DEFAULT_START_POSITION = 20;
    private IObjectChangeListener listener;
    protected int startIndex = 0;

    public AbstractAppGridView(Context context) {
        super(context);
    }

    public AbstractAppGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractAppGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected int getMaxItemCount() {
        // The configured rows times the configured columns, but at least MIN_ITEM_COUNT. For
        // example, 2 rows by 2 columns gives 4, which is raised to 6, while 4 by 5 gives 20.
        return Math.max(MIN_ITEM_COUNT, RuntimeProperty.HOME_GRID_ROWS.getInt() * RuntimeProperty.HOME_GRID_COLUMNS.getInt());
    }

    public void performInit() {

    }

    /**
     * Skipped in the layout editor, and until a child has been measured, which also avoids
     * dividing by zero. Example: a height of 1000 minus 40 padding, over a 120 tall child, gives 8
     * rows. That drops to 6 when HOME_SHOWRECENT is on, since two rows are then subtracted.
     */
    protected void computeGridMatrixSize(int parentWidth, int parentHeight) {
        if (!this.isInEditMode()) {
            int computationHeight = parentHeight - getVerticalPadding(this);
            if (biggestChildHeight > 0) {
                computedRowCount = computationHeight / biggestChildHeight;
                if (RuntimeProperty.HOME_SHOWRECENT.get().getBoolean()) {
                    computedRowCount-=2;

                }
                adapter.setOverwriteRowCount(computedRowCount);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            RuntimeProperty.TILES_DRAG_FINISHED.addListener(listener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RuntimeProperty.TILES_DRAG_FINISHED.get().removeListener(listener);
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    protected void updateTilesPreferences() {

        // Holds the application-context lock, shared with the subclass adapter rebuild, while
        // checking whether the activity is finishing or paused; either state ends the call early.
        synchronized (getContext().getApplicationContext()) {
            Log.d("updateTilesPreferences", "updateTilesPreferences with" + getContext());
            if (getContext() instanceof Activity) {
                MetroActivity activity = (MetroActivity) getContext();
                if (activity.isFinishing()) {
                    Log.e("AbstractAppGridView", "Activity is closing, don't update");
                    return;
                }
                if (activity.isPaused()) {
                    Log.e("AbstractAppGridView", "Activity is paused, don't update");
                    return;
                }
            }
        }
    }

    public void unregisterReceiver() {
    }

    @Override
    protected void notifyDragFinished() {
    }

    @Deprecated
    protected void initUpdateBroadcastReceiver() {
        listener = new IObjectChangeListener() {

            @Override
            public void onChange(ObjectChangeEvent e) {
                RuntimeProperty.TILES_DRAG_FINISHED.getInt();
            }
        };
    }

    @Deprecated
    private class SaveOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            updateTilesPreferences();
            return null;
        }

    }
}
