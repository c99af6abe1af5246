/*
 * Shows an adapter's containers as the children of a matrix grid and keeps the adapter's list, the
 * child order and each container's index in step. Any adapter notification rebuilds every child
 * from the adapter's data sorted by index, so the index, not the list position, decides the
 * placement. Column and row spans come from each child itself. Drag moves within or between grids
 * renumber the indices to follow the child order before the adapter is told.
 */
package com.gardabex.matrix.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardabex.matrix.data.IMetroViewContainer;

import java.util.Collections;
import java.util.Comparator;

/**
 * Matrix grid of metro tiles: the children are the adapter's containers in index order, each
 * spanning its column and row count.
 */
public class MetroGridView extends MatrixGridView<IMetroViewContainer> {

	private static final Comparator<IMetroViewContainer> INDEX_ORDER = new Comparator<IMetroViewContainer>() {
		@Override
		public int compare(IMetroViewContainer lhs, IMetroViewContainer rhs) {
			return lhs.getIndex() - rhs.getIndex();
		}
	};

	protected int computedRowCount;
	protected MetroGridViewAdapter adapter;

	/**
	 * Every notifyListeners call on the registered adapter, including those from addItem and
	 * removeItem, rebuilds all children here.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			addContainerViews();
		}
	};

	public MetroGridView(Context context) {
		super(context);
		init();
	}

	public MetroGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MetroGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		setDragEnabled(false);
	}

	/**
	 * Shows the containers of the given adapter at once and follows its changes
	 */
	public void setAdapter(MetroGridViewAdapter adapter) {
		// The old adapter is unhooked so its changes stop rebuilding this grid; a null new adapter
		// throws at registerDataSetObserver.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		addContainerViews();
	}

	public MetroGridViewAdapter getAdapter() {
		return adapter;
	}

	private void addContainerViews() {
		removeAllViews();
		Collections.sort(adapter.getData(), INDEX_ORDER);
		for (IMetroViewContainer item : adapter.getData()) {
			item.setParent(this);
			View view = item.getView();
			// A view still held by another grid is detached first, because addView throws for a
			// child that already has a parent.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			addView(view);
		}
		requestLayout();
	}

	protected int getVerticalPadding(View v) {
		return v.getPaddingTop() + v.getPaddingBottom();
	}

	@Override
	protected int getMatrixRowCount() {
		if (adapter == null) {
			return super.getMatrixRowCount();
		}
		// A positive overwrite count wins over rowCount(); if both are zero or below, for example
		// the adapter defaults of -1 and -1, the grid keeps 4 rows.
		int rows = adapter.getOverwriteRowCount() > 0 ? adapter.getOverwriteRowCount() : adapter.rowCount();
		return rows > 0 ? rows : super.getMatrixRowCount();
	}

	@Override
	protected int getColumnSpan(View child) {
		// The child view is cast to its container, so each child must implement
		// IMetroViewContainer.
		return ((IMetroViewContainer) child).getColumCount();
	}

	@Override
	protected int getRowSpan(View child) {
		return ((IMetroViewContainer) child).getRowCount();
	}

	@Override
	protected void manageSwapPosition(int newChildOrder, int oldChildOrder) {
		super.manageSwapPosition(newChildOrder, oldChildOrder);
		renumber();
	}

	@Override
	protected void acceptContainer(MatrixGridView<IMetroViewContainer> source, View view, int index) {
		IMetroViewContainer item = (IMetroViewContainer) view;
		if (source instanceof MetroGridView) {
			((MetroGridView) source).adapter.removeItem(item);
		}
		super.acceptContainer(source, view, index);
		if (source instanceof MetroGridView) {
			((MetroGridView) source).renumber();
		}
		renumber();
		// Renumbering first gives the moved item its drop index, so the rebuild this notification
		// triggers puts it back at the same place.
		adapter.addItem(item);
	}

	/**
	 * Gives each container its child order as index and sorts the adapter's data the same way
	 */
	private void renumber() {
		for (int i = 0; i < getChildCount(); i++) {
			((IMetroViewContainer) getChildAt(i)).setIndex(i);
		}
		Collections.sort(adapter.getData(), INDEX_ORDER);
	}
}
