package com.gardabex.matrix.drag;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Item store behind a GridListView: the items, the filter text and the views listening for
 * changes.
 */
public class GridListViewAdapter {

	protected Context context;
	private final List<IDataViewContainer<?>> items = new ArrayList<IDataViewContainer<?>>();
	private final DataSetObservable observable = new DataSetObservable();
	private boolean notificationEnabled = true;
	private String filter;

	public GridListViewAdapter(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Fixed number of columns, -1 for as many as the items need
	 */
	public int columnCount() {
		return -1;
	}

	/**
	 * Fixed number of rows, -1 for as many as fit in the height
	 */
	public int rowCount() {
		return -1;
	}

	protected void notifyListeners() {
		if (notificationEnabled) {
			observable.notifyChanged();
		}
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	/**
	 * While false, adding and removing items does not notify the listeners
	 */
	public void setNotificationEnabled(boolean notificationEnabled) {
		this.notificationEnabled = notificationEnabled;
	}

	public void addItem(IDataViewContainer<?> item) {
		items.add(item);
		notifyListeners();
	}

	public void removeAll() {
		items.clear();
		notifyListeners();
	}

	/**
	 * Stores the filter text; null or empty shows every item
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}

	/**
	 * Returns the items matching the filter text, in their order
	 */
	public List<IDataViewContainer<?>> getFilteredItems() {
		if (filter == null || filter.length() == 0) {
			return items;
		}
		List<IDataViewContainer<?>> result = new ArrayList<IDataViewContainer<?>>();
		for (IDataViewContainer<?> item : items) {
			if (item.filter(filter)) {
				result.add(item);
			}
		}
		return result;
	}
}
