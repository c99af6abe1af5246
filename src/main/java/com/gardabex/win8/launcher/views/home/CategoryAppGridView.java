/*
 * Shows the tiles of one tile group. initAdapter reads the group's rows from the tile table, turns
 * each into a view with createTile, and installs a fresh CategoryAppGridAdapter. performInit
 * builds that adapter and creates the listeners, which onAttachedToWindow registers, so a
 * TILES_UPDATE change rebuilds the whole grid. Drag results go straight back to the tile table:
 * moves and swaps store grid cells and group ids, and notifyDragFinished stores changed sequences.
 * setTileGroup must be called before performInit, because initAdapter reads the group's id.
 */
package com.gardabex.win8.launcher.views.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.gardabex.basic.gui.anim.Rotate3dAnimation;
import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.basic.network.sqllite.SQLTableException;
import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.matrix.grid.MetroGridViewAdapter;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.data.MetroSQLDataSource;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileGroupEntity;
import com.gardabex.win8.launcher.data.TileSQLTable;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.home.DesktopTile;
import com.gardabex.win8.launcher.tile.home.FilebrowserTile;
import com.gardabex.win8.launcher.tile.home.GalleryTile;
import com.gardabex.win8.launcher.tile.home.TileEntityTile;
import com.gardabex.win8.launcher.tile.home.WeatherTile;
import com.gardabex.win8.launcher.tile.home.WidgetTile;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;

import java.util.List;

public class CategoryAppGridView extends AbstractAppGridView {
    private static final String TAG = "CategoryAppGridView";
    private IObjectChangeListener updateListener;
    private TileGroupEntity tileGroup;
    private IObjectChangeListener resetListener;

    public CategoryAppGridView(Context context) {
        super(context);
    }

    public CategoryAppGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryAppGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        this.setDragEnabled(true);

    }

    @Override
    public void performInit() {
        initAdapter();
        initUpdateBroadcastReceiver();
    }

    @Override
    protected void initUpdateBroadcastReceiver() {
        super.initUpdateBroadcastReceiver();
        updateListener = new IObjectChangeListener() {

            @Override
            public void onChange(ObjectChangeEvent e) {
                initAdapter();
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (updateListener != null) {
            RuntimeProperty.TILES_UPDATE.addListener(updateListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RuntimeProperty.TILES_UPDATE.get().removeListener(updateListener);
    }

    protected void initAdapter() {
        // Locks the same object as updateTilesPreferences, so a rebuild and a preferences update
        // do not interleave. A new adapter is built on every call rather than clearing the old
        // one, and its row count comes from CATEGORY_MAX_ROWS.
        synchronized (getContext().getApplicationContext()) {
            MetroGridViewAdapter adapter = createAdapter();
            adapter.setOverwriteRowCount(RuntimeProperty.CATEGORY_MAX_ROWS.getInt());

            Activity activity = (Activity) getContext();
            MetroLauncherApplication metroApplication = (MetroLauncherApplication) activity.getApplication();
            MetroSQLDataSource datasource = metroApplication.getDatasource();
            TileSQLTable tileTable = datasource.getTileTable();

            List<TileEntity> tiles = tileTable.getTilesByGroupID(tileGroup.getGid());
            for (TileEntity tileEntity : tiles) {
                TileEntityTile tileView = createTile(getContext(), tileEntity);
                // createTile returns null for unknown tile types, and those rows are left out of
                // the grid.
                if (tileView != null) {
                    adapter.addItem(tileView, false);
                }
            }
            // The adapter is notified once after all tiles are in, then replaces the current
            // adapter.
            adapter.notifyDataSetChanged();
            setAdapter(adapter);
        }
    }

    /**
     * Picks the view class from the tile's type and content. App, function, contact and shortcut
     * tiles become a special tile when the content equals a BasicApplicationTiles constant's name,
     * and a plain TileEntityTile otherwise. Widgets become WidgetTile, and any other type logs an
     * error and returns null. For the first four types the content must be non-null, since equals
     * is called on it. Example: a function tile with content "Gallery" yields a GalleryTile.
     */
    public static TileEntityTile createTile(Context context, TileEntity tileEntity) {
        TileEntityTile dataView = null;
        int tileType = tileEntity.getTType().intValue();
        String tContent = tileEntity.getTContent();
        switch (tileType) {
            case TileEntity.TYPE_APP:
                Log.d(TAG, "init app Tile" + tContent);
                // falls through to the application tile handling
            case TileEntity.TYPE_FUNCTION:
            case TileEntity.TYPE_CONTACT:
            case TileEntity.TYPE_SHORTCUT:
                if (tContent.equals(BasicApplicationTiles.Weather.name())) {
                    dataView = new WeatherTile(context, tileEntity);
                } else if (tContent.equals(BasicApplicationTiles.Gallery.name())) {
                    dataView = new GalleryTile(context, tileEntity);
                } else if (tContent.equals(BasicApplicationTiles.Filebrowser.name())) {
                    dataView = new FilebrowserTile(context, tileEntity);
                } else if (tContent.equals(BasicApplicationTiles.Desktop.name())) {
                    dataView = new DesktopTile(context, tileEntity);
                } else {
                    dataView = new TileEntityTile(context, tileEntity);
                }
                break;
            case TileEntity.TYPE_WIDGET:
                dataView = new WidgetTile(context, tileEntity);
                break;
            default:
                Log.e(TAG, "error creating tile");
                break;
        }
        return dataView;
    }

    protected void animateMoveToNewPosition(View targetView, Point oldOffset, Point newOffset) {
        AnimationSet set = new AnimationSet(true);
        targetView.clearAnimation();

        targetView.startAnimation(set);
    }

    /**
     * Builds a two-step flip; both rotations take newOffset's x and y and depth 310. The one with
     * arguments 0 and 90 runs for 500 ms from the start. The one with 90 and 0 waits 500 ms and
     * then runs 500 ms, so the two play back to back over 1000 ms. The fill flags keep the final
     * state after the set ends.
     */
    protected Animation createFlipAnimation(Point oldOffset, Point newOffset) {
        AnimationSet set = new AnimationSet(false);
        final float centerX = oldOffset.x;
        final float centerY = oldOffset.y;
        final float depthZ = 310.0f;

        Rotate3dAnimation rotation2 = new Rotate3dAnimation(90, 0, newOffset.x, newOffset.y, depthZ, false);
        rotation2.setDuration(500);
        rotation2.setStartOffset(500);
        rotation2.setFillBefore(false);

        rotation2.setFillAfter(true);
        set.addAnimation(rotation2);

        Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, newOffset.x, newOffset.y, depthZ, true);
        rotation.setDuration(500);
        set.setFillAfter(true);

        set.addAnimation(rotation);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.setFillBefore(true);
        return set;
    }


    /**
     * Stores the tile's new cell from newOffset and assigns it to this grid's group, so a tile
     * dropped here from another group changes group in the table. Example: newOffset (3, 1) stores
     * gridX 3 and gridY 1.
     */
    protected void moveContainer(IDataViewContainer originContainer, Point oldOffset, Point newOffset) {
        TileEntityTile te1 = (TileEntityTile) originContainer;

        TileEntity t1 = te1.getContainer();
        MetroLauncherApplication application = (MetroLauncherApplication) ((Activity) getContext()).getApplication();
        MetroSQLDataSource datasource = application.getDatasource();
        t1.getGroupID();
        t1.setGridX((long) newOffset.x);
        t1.setGridY((long) newOffset.y);
        t1.setGroupID(tileGroup.getGid());

        TileSQLTable table = datasource.getTileTable();
        table.updateData(t1);
    }

    /**
     * A drop onto another tile is saved as a swap of the two tiles' cells.
     */
    protected void saveNewPositions(IDataViewContainer originContainer, IDataViewContainer targetContainer) {
        swapContainer(originContainer, targetContainer);
    }


    protected void swapContainer(IDataViewContainer dragged, IDataViewContainer target) {
        TileEntityTile te1 = (TileEntityTile) dragged;
        TileEntityTile te2 = (TileEntityTile) target;

        TileEntity t1 = te1.getContainer();
        TileEntity t2 = te2.getContainer();
        MetroLauncherApplication application = (MetroLauncherApplication) ((Activity) getContext()).getApplication();
        MetroSQLDataSource datasource = application.getDatasource();
        t1.getGroupID();
        // pt1 keeps t1's old cell, because t1 is overwritten first. Example: t1 at (0, 0) and t2
        // at (2, 1) end up at (2, 1) and (0, 0). Both tiles are then set to this grid's group and
        // written one by one.
        Point pt1 = new Point(t1.getGridX().intValue(), t1.getGridY().intValue());

        t1.setGridX(t2.getGridX());
        t1.setGridY(t2.getGridY());
        t2.setGridX((long) pt1.x);
        t2.setGridY((long) pt1.y);
        t1.setGroupID(tileGroup.getGid());
        t2.setGroupID(tileGroup.getGid());

        TileSQLTable table = datasource.getTileTable();
        table.updateData(t1);
        table.updateData(t2);
    }

    /**
     * Like moveContainer, but the stored group id stays as it is, so the tile remains in its
     * group.
     */
    protected void moveContainerKeepingGroup(IDataViewContainer originContainer, Point oldOffset, Point newOffset) {
        TileEntityTile tileView = (TileEntityTile) originContainer;
        TileEntity entity = tileView.getContainer();


        entity.setGridX((long) newOffset.x);
        entity.setGridY((long) newOffset.y);
        MetroLauncherApplication application = (MetroLauncherApplication) ((Activity) getContext()).getApplication();
        MetroSQLDataSource datasource = application.getDatasource();
        TileSQLTable table = datasource.getTileTable();
        table.updateData(entity);

    }


    @Override
    protected void manageSwapPosition(int newChildOrder, int oldChildOrder) {
        super.manageSwapPosition(newChildOrder, oldChildOrder);
    }

    @Override
    protected void notifyDragFinished() {

        Activity activity = (Activity) getContext();
        MetroLauncherApplication application = (MetroLauncherApplication) activity.getApplication();
        MetroSQLDataSource datasource = application.getDatasource();
        TileSQLTable table = datasource.getTileTable();

        for (Object data : getAdapter().getData()) {
            TileEntityTile entityTile = (TileEntityTile) data;
            TileEntity entity = entityTile.getContainer();
            try {
                TileEntity origin = table.getDataByGID(entity.getGid());
                if (origin.getSequence() != entity.getSequence()) {
                    table.updateData(entity);
                }
            } catch (SQLTableException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Each new adapter gets the current group, so its addItem stamps items with that group.
     */
    protected MetroGridViewAdapter createAdapter() {
        CategoryAppGridAdapter categoryAppGridAdapter = new CategoryAppGridAdapter(getContext());
        categoryAppGridAdapter.setTileGroup(tileGroup);
        return categoryAppGridAdapter;
    }

    /**
     * Also passes the group to an adapter that already exists, so items added later get the new
     * id. The tiles already shown are not reloaded.
     */
    public void setTileGroup(TileGroupEntity tileGroup) {
        this.tileGroup = tileGroup;
        if (getAdapter() != null) {
            CategoryAppGridAdapter categoryAdapter = (CategoryAppGridAdapter) getAdapter();
            categoryAdapter.setTileGroup(tileGroup);
        }
    }

    public TileGroupEntity getTileGroup() {
        return tileGroup;
    }

    @Override
    public boolean onDrag(View v, DragEvent e) {
        // DRAG_ACTIVE is cleared when the drag ends, dropped or not. Every event still reaches the
        // base handler.
        switch (e.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                RuntimeProperty.DRAG_ACTIVE.setBoolean(true);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                RuntimeProperty.DRAG_ACTIVE.setBoolean(false);
                break;
            default:
                break;
        }
        return super.onDrag(v, e);
    }

}
