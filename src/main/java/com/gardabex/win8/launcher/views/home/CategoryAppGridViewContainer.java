/*
 * Stacks a group title above a CategoryAppGridView in a vertical layout. setTileGroup hands the
 * group to the grid and binds the title to the group's "name" property. markChanged, reached
 * through IMarkListener, switches the title between read-only and editable according to
 * TILE_MARKED, and saves the group when editing ends. The title font and the RuntimeProperty reads
 * are skipped in the layout editor.
 */
package com.gardabex.win8.launcher.views.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardabex.basic.gui.binding.BindingAutoCompleteTextView;
import com.gardabex.basic.gui.utils.ColorUtils;
import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.matrix.grid.MatrixGridView;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileGroupEntity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.home.IMarkListener;

public class CategoryAppGridViewContainer extends LinearLayout implements IMarkListener {
    private BindingAutoCompleteTextView<String> titleView;
    private CategoryAppGridView gridView;
    private IObjectChangeListener markListener;


    public CategoryAppGridViewContainer(Context context) {
        super(context);
        init();
    }

    public CategoryAppGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryAppGridViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new BindingAutoCompleteTextView<String>(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative bottom margin pulls the grid 5 px up toward the title text.
        titleParams.setMargins(0, 0, 0, -5);
        titleView.setLayoutParams(titleParams);
        if (!this.isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/segoeuil.ttf");
            titleView.setTypeface(tf);
        }

        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setIncludeFontPadding(false);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        float textSize = getResources().getDimension(R.dimen.category_label_text_size);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setTextColor(Color.WHITE);
        if (!this.isInEditMode()) {
            boolean showName = RuntimeProperty.CATEGORY_SHOW_GROUPNAME.get().getBoolean();
            if(!showName){
                // INVISIBLE rather than GONE, so the hidden title still takes its space in the
                // layout, and markChanged can show it again.
                titleView.setVisibility(INVISIBLE);
            }
            titleView.setTextAppearance(getContext(), android.R.attr.textAppearanceMedium);
            titleView.setHint(getContext().getString(R.string.category_enter_name));
            // The title starts read-only; in this class only markChanged enables editing.
            titleView.setEditable(false);
        }
        this.addView(titleView);

        gridView = new CategoryAppGridView(getContext());
        // one row of grid units (half of activity_app_size plus margins), so an empty group takes a drop
        int cell = (int) (getResources().getDimension(R.dimen.activity_app_size) / 2 + 2 * getResources().getDimension(R.dimen.activity_app_margin));
        // Example: with activity_app_size 120 px and activity_app_margin 4 px, one cell is 120 / 2
        // + 2 × 4 = 68 px. The minimum width is then 68 times BAND_COLUMNS.
        gridView.setMinimumWidth(cell * MatrixGridView.BAND_COLUMNS);
        gridView.setMinimumHeight(cell);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The grid fills the width and height left under the title.
        this.addView(gridView, params);
    }

    public CategoryAppGridView getGridView() {
        return gridView;
    }

    public void setTileGroup(TileGroupEntity tileGroupEntity) {
        // Must be called before the grid's performInit, because its adapter build reads the group.
        gridView.setTileGroup(tileGroupEntity);
        titleView.initBinding(tileGroupEntity, "name");
    }

    @Override
    public void markChanged() {
        // A value above zero makes the title editable and visible on a 10% white background.
        // Otherwise editing stops, the edited name is stored and the background clears, but
        // visibility is left as it was.
        int value = RuntimeProperty.TILE_MARKED.get().getInt();
        if (value > 0) {
            titleView.setEditable(true);
            titleView.setVisibility(VISIBLE);
            int alphaColor = ColorUtils.adjustAlpha(getResources().getColor(R.color.white), 0.1f) ;
            titleView.setBackgroundColor(alphaColor );
        } else {
            titleView.setEditable(false);
            ((MetroLauncherApplication) getContext().getApplicationContext()).getDatasource().getTileGroupTable().updateData(gridView.getTileGroup());
            titleView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
