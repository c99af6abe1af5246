/*
 * Base view for a home-screen tile that wraps one data item. The constructor builds the view at
 * once, and subclasses supply the layout, caption, image, size and click action through
 * overridable hooks. initView inflates the content, picks a random index into the application's
 * color list, colors the tile, sizes it from its column and row counts and wires the click and
 * long-click listeners. The color index is kept for the tile's life, so refreshes on visibility or
 * palette change reapply the color at that same index from the current list. Long clicks go to the
 * parent view only while home dragging is unlocked.
 */
package com.gardabex.win8.launcher.tile.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardabex.basic.gui.utils.ColorUtils;
import com.gardabex.matrix.data.DataViewContainer;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

import java.util.List;

public abstract class AbstractMetroTileView<E> extends DataViewContainer<E> implements IColorChangeListener {

    /**
     * The wrapped item; getContainer and toString both return or use it.
     */
    protected final E data;
    protected ImageView imageView;
    protected int tileColor;
    protected boolean marked;

    /**
     * The view that receives the background color and the listeners; it is set by initView from
     * createView.
     */
    protected View tileView;

    /**
     * Chosen once in generateIndex and reused on every color refresh.
     */
    protected int colorIndex;

    /**
     * performInit runs inside this constructor, so subclass overrides of createView and the other
     * hooks run before the subclass constructor body and its field initializers.
     */
    public AbstractMetroTileView(Context context, E info, ViewGroup parentView, int columnCount) {
        super(context);
        data = info;
        this.columnCount = columnCount;
        this.parentView = parentView;
        performInit();
    }

    protected void performInit() {
        initView();
    }

    public AbstractMetroTileView(Context context, E info, ViewGroup parentView) {
        this(context, info, parentView, 1);
    }

    public AbstractMetroTileView(Context context, E info) {
        this(context, info, null);
    }

    public AbstractMetroTileView(Context context, E info, int colCount) {
        this(context, info, null, colCount);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    protected abstract void handleClick(View v);


    /**
     * inflate with this as root attaches the layout to this view and returns this, so the default
     * tileView is the tile itself.
     */
    protected View createView() {
        E info = data;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tileView = inflater.inflate(R.layout.view_metro_tile, this);

        imageView = (ImageView) findViewById(R.id.view_metro_tile_image);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TextView textView = (TextView) findViewById(R.id.view_metro_tile_text);
        textView.setText(getDescription(info));
        initImage(info, imageView);
        return tileView;
    }

    protected abstract CharSequence getDescription(E info);



    protected abstract void initImage(E info, ImageView imageView);

    /**
     * The steps must run in this order: createView sets tileView, which configureColor and the
     * listeners use, and generateIndex must set colorIndex before configureColor reads it.
     */
    @Override
    public View initView() {
        tileView = createView();

        generateIndex();
        configureColor();

        int singleHeight = (int) getContext().getResources().getDimension(R.dimen.activity_app_size);
        int singleWidth = (int) getContext().getResources().getDimension(R.dimen.activity_app_size);
        singleHeight /= 2;
        singleWidth /= 2;
        
        int margin = (int) getContext().getResources().getDimension(R.dimen.activity_app_margin);

        // Each cell is half of activity_app_size, and gaps between cells take two margins; e.g.
        // size 200, margin 5 and 2 columns give 100*2 + 5*2*1 = 210 pixels.
        int realWidth = singleWidth * getColumCount();
        realWidth += margin * 2 * (getColumCount() - 1);

        int realHeight = singleHeight * getRowCount();
        realHeight += margin * 2 * (getRowCount() - 1);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(realWidth, realHeight);
        lp.setMargins(margin, margin, margin, margin);
        this.setLayoutParams(lp);

        configureClick();
        configureLongClick();

        return this;
    }

    /**
     * The context must be an Activity whose application is a MetroLauncherApplication; otherwise
     * these casts throw.
     */
    protected void configureColor() {
        Activity activity = (Activity) getContext();
        MetroLauncherApplication application = (MetroLauncherApplication) activity.getApplication();
        List<Integer> colors = application.getColors();
        int newColor = colors.get(colorIndex);
        setTileColor(newColor);
    }

    private List<Integer> generateIndex() {
        Activity activity = (Activity) getContext();
        MetroLauncherApplication application = (MetroLauncherApplication) activity.getApplication();
        List<Integer> colors = application.getColors();
        // The cast truncates, so the index falls in 0 to size-1; e.g. 5 colors give 0..4. An
        // empty list makes configureColor throw.
        colorIndex = (int) (Math.random() * colors.size());
        return colors;
    }

    private void configureClick() {
        tileView.setClickable(true);
        tileView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
    }
    protected void configureLongClick() {
        tileView.setLongClickable(true);
        tileView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                boolean onLongClick = false;
                // While dragging is locked, or when the parent does not handle long clicks, false
                // is returned, so the long click is not consumed.
                if (!RuntimeProperty.HOME_DRAG_LOCKED.getBoolean()) {
                    if(parentView instanceof OnLongClickListener){
                        OnLongClickListener longClickListener = (OnLongClickListener) parentView;
                        onLongClick = longClickListener.onLongClick(v);
                    }
                    
                }
                return onLongClick;
            }

        });
    }

    /**
     * Same hand-off to the parent as the listener above, but without the drag-lock check.
     */
    protected boolean onLongClick(View v) {
        boolean onLongClick = false;

        if(parentView instanceof OnLongClickListener){
            OnLongClickListener longClickListener = (OnLongClickListener) parentView;
            onLongClick = longClickListener.onLongClick(v);
        }
        
        return onLongClick;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        performVisibilityChanged();
    }

    /**
     * Reads the application's current list, so a changed palette takes effect; that list must
     * still have more than colorIndex entries.
     */
    protected void performVisibilityChanged() {
        Activity activity = (Activity) getContext();
        MetroLauncherApplication application = (MetroLauncherApplication) activity.getApplication();
        List<Integer> colors = application.getColors();
        int newColor = colors.get(colorIndex);
        setTileColor(newColor);
    }

    @Override
    public E getContainer() {
        return data;
    }

    /**
     * Every tile passes every filter string.
     */
    @Override
    public boolean filter(String filter) {
        return true;
    }

    @SuppressLint("NewApi")
    public void setTileColor(int tileColor) {
        this.tileColor = tileColor;
        updateTileColor();

    }

    @SuppressLint("NewApi")
    protected void updateTileColor() {
        // The gradient runs left to right from the tile color to a 1.5-times brighter one and
        // needs API 16 for setBackground; otherwise, or with gradients off, a flat color is set.
        if (RuntimeProperty.TILE_GRADIENT_COLOR.getBoolean() && Build.VERSION.SDK_INT >= 16) {
            int stops[] = { tileColor, ColorUtils.brighter(tileColor, 1.5f) };
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, stops);
            Drawable background;
            if (isMarked()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tile_selection);
                byte[] chunk = bitmap.getNinePatchChunk();
                NinePatch patch = new NinePatch(bitmap, chunk, null);
                NinePatchDrawable patchDrawable = new NinePatchDrawable(getResources(), patch);

                Drawable[] drawables = { gradient, patchDrawable };
                background = new LayerDrawable(drawables);
            } else {
                background = gradient;
            }
            tileView.setBackground(background);
        } else {
            tileView.setBackgroundColor(tileColor);
        }
    }

    public int getTileColor() {
        return tileColor;
    }

    /**
     * Always false here, so the selection frame layer is only drawn by subclasses that override
     * this.
     */
    protected boolean isMarked() {
        return false;
    }

    @Override
    public String toString() {
        return getContainer().toString();
    }

    /**
     * A palette change reapplies the color in the same way as a visibility change.
     */
    @Override
    public void colorChanged() {
        performVisibilityChanged();

    }



}
