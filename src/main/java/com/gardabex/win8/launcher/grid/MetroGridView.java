package com.gardabex.win8.launcher.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;

import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.matrix.grid.MatrixGridView;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

/**
 * The Metro Grid View.
 * 
 * @param <E>
 *            the element type
 */
public class MetroGridView<E extends IDataViewContainer> extends MatrixGridView<E> {

    /**
     * Instantiates a new metro grid view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     * @param defStyle
     *            the def style
     */
    public MetroGridView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    /**
     * Instantiates a new metro grid view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public MetroGridView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    /**
     * Instantiates a new metro grid view.
     * 
     * @param context
     *            the context
     */
    public MetroGridView( Context context ) {
        super( context );
    }
    
    @Override
    public boolean onDrag( View v, DragEvent event ) {
        
        // DRAG_ACTIVE is a global flag for other code to read. The end of the drag clears it,
        // dropped or not; every other action leaves it as it is.
        switch ( event.getAction() ) {
            case DragEvent.ACTION_DRAG_STARTED:
                RuntimeProperty.DRAG_ACTIVE.setBoolean( true );
                break;
                
            case DragEvent.ACTION_DRAG_ENDED:
                RuntimeProperty.DRAG_ACTIVE.setBoolean( false );
                break;
                
            default:
                break;
        }
        
        // The grid's own drag handling always runs after the flag is updated, and its return value
        // decides whether this view keeps receiving drag events.
        return super.onDrag( v, event );
    }
    

}
