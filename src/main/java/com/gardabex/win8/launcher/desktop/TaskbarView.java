/*
 * A horizontal taskbar that inflates its layout into itself and fills its background with the
 * system color at 70% opacity; all three constructors end in the same init.
 */
package com.gardabex.win8.launcher.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

public class TaskbarView extends LinearLayout {

    public TaskbarView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        init();
    }

    public TaskbarView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init();
    }

    public TaskbarView( Context context ) {
        super( context );
        init();
    }

    protected void init() {
        // In the layout editor nothing is inflated or read from the runtime properties, so the
        // preview is an empty LinearLayout.
        if ( !isInEditMode() ) {
            // Inflate layout
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            if ( inflater != null ) {
                LayoutInflater factory = LayoutInflater.from( getContext() );
                factory.inflate( R.layout.view_desktop_taskbar, this );
            }
            
            int color = RuntimeProperty.SYSTEM_COLOR.getInt();
            setBackgroundColor( color );
            // Alpha applies to the whole view, so the taskbar's children are dimmed too.
            setAlpha( 0.7f );
            
            setOrientation( LinearLayout.HORIZONTAL );
        }
    }
}
