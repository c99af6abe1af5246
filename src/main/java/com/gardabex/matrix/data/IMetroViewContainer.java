package com.gardabex.matrix.data;

import com.gardabex.matrix.drag.IDataViewContainer;

/**
 * A container placed on the metro matrix: its order in the grid and its span in grid units.
 *
 * @param <E> the data type
 */
public interface IMetroViewContainer<E> extends IDataViewContainer<E> {

	int getIndex();

	void setIndex(int index);

	int getSmallIndex();

	int getColumCount();

	int getRowCount();
}
