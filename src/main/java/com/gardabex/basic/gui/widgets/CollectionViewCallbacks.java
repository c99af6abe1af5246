package com.gardabex.basic.gui.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Callbacks interface between a collection view and its raw data. It asks for
 * callbacks for the creation and data-binding of each item and header view.
 * 
 */
public interface CollectionViewCallbacks {

    /**
     * Returns a new view for a collection item at the given coordinates. This is called by
     * the CollectionView. In general, you don't need to do anything more than create
     * a new view with the given context, and return it. You do not need to populate
     * the view with data here (that is done in {@link #bindCollectionItemView}.
     */
    View newCollectionItemView(Context context, int type, ViewGroup parent);

    /**
     * Binds a collection item view to the underlying data. This binds the supplied view for
     * the given group/pos with the underlying data specified by groupIndex/indexInGroup.
     * Here is where you typically just set the text on, say, TextViews of your collection-view
     * item and/or set the image on your ImageViews, etc.
     *
     * @param context   A context.
     * @param view      The view representing the collection item whose underlying data needs to be bound.
     * @param groupIndex The 0-based group index that contains the item to bind.
     * @param indexInGroup The 0-based index within the group of the item to bind.
     * @param dataIndex The 0-based index of the item in the underlying dataset.
     * @param data      The underlying data item.
     */
    void bindCollectionItemView(Context context, View view, int groupIndex, int indexInGroup,
                                int dataIndex, Object data);

    /**
     * Returns a new view for a collection header at the given coordinates. You can differentiate
     * different kind of headers there, but typically you can just return a single view type.
     * In general, you don't need to do anything more than create
     * a new view with the given context, and return it. You do not need to populate
     * the view with data here (that is done in {@link #bindCollectionHeaderView}.
     */
    View newCollectionHeaderView(Context context, ViewGroup parent);

    /**
     * Binds raw data to a header view. This binds the supplied view for
     * the given group number with its underlying data. Here is where you would
     * set the text on your header view TextView, for example.
     *
     * @param context           A context.
     * @param view              The view representing the collection item whose underlying data needs to be bound.
     * @param groupIndex        The 0-based group index that contains the item to bind.
     * @param headerData        The underlying data item that corresponds to this header view.
     */
    void bindCollectionHeaderView(Context context, View view, int groupIndex,
                                  String headerData);
}
