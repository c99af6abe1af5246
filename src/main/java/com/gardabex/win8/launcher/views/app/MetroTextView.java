package com.gardabex.win8.launcher.views.app;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gardabex.win8.launcher.prefs.RuntimeProperty;

/**
 * Text in the metro look: the light font of the tile group titles and the text colour setting.
 * Subclasses call init() themselves once constructed.
 */
public class MetroTextView extends TextView {

    public MetroTextView(Context context) {
        super(context);
    }

    public MetroTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetroTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void init() {
        // Asset fonts and runtime preferences are skipped in the layout editor preview.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/segoeuil.ttf"));
            setTextColor(RuntimeProperty.TEXT_COLOR.getInt());
        }
    }
}
