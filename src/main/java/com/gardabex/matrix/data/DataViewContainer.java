package com.gardabex.matrix.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gardabex.matrix.drag.IDataViewContainer;

/**
 * Base view of a tile. The constructors call nothing overridable; subclasses build their content
 * themselves once their own fields are set.
 *
 * @param <E> the data type
 */
public abstract class DataViewContainer<E> extends FrameLayout implements IDataViewContainer<E> {

	/**
	 * The grid or list holding the tile; tiles hand their long clicks on to it
	 */
	protected ViewGroup parentView;
	protected int columnCount = 1;
	protected int rowCount = 1;

	public DataViewContainer(Context context) {
		super(context);
	}

	public DataViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public abstract E getContainer();

	/**
	 * Builds the content of the tile
	 */
	public View initView() {
		return this;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public boolean filter(String filter) {
		return true;
	}

	public int getColumCount() {
		return columnCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	@Override
	public void setParent(ViewGroup parent) {
		this.parentView = parent;
	}
}
