package com.gardabex.matrix.grid;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.gardabex.matrix.data.IMetroViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The containers of a MetroGridView, in grid order, and the row count of the matrix.
 */
public class MetroGridViewAdapter {

	private final Context context;
	private final List<IMetroViewContainer> data = new ArrayList<IMetroViewContainer>();
	private final DataSetObservable observable = new DataSetObservable();
	private int overwriteRowCount = -1;

	public MetroGridViewAdapter(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Rows of the matrix, -1 for the grid's default; see setOverwriteRowCount
	 */
	public int rowCount() {
		return -1;
	}

	protected void notifyListeners() {
		observable.notifyChanged();
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	/**
	 * Adds a container moved into this grid
	 */
	public void addItem(IMetroViewContainer item) {
		addItem(item, true);
	}

	public void addItem(IMetroViewContainer item, boolean notify) {
		data.add(item);
		if (notify) {
			notifyListeners();
		}
	}

	public void removeItem(IMetroViewContainer item) {
		data.remove(item);
		notifyListeners();
	}

	public void notifyDataSetChanged() {
		notifyListeners();
	}

	/**
	 * Returns the containers in grid order
	 */
	public List<IMetroViewContainer> getData() {
		return data;
	}

	/**
	 * A row count above zero replaces rowCount()
	 */
	public void setOverwriteRowCount(int overwriteRowCount) {
		this.overwriteRowCount = overwriteRowCount;
	}

	public int getOverwriteRowCount() {
		return overwriteRowCount;
	}
}
