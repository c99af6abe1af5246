package com.gardabex.matrix.drag;

import android.view.View;
import android.view.ViewGroup;

/**
 * Anything shown in a matrix grid or a grid list: the data it stands for and the view showing it.
 *
 * @param <E> the data type
 */
public interface IDataViewContainer<E> {

	/**
	 * Returns the data shown by this container
	 */
	E getContainer();

	/**
	 * Returns the view showing the data
	 */
	View getView();

	/**
	 * Returns true if the container matches the given filter text
	 */
	boolean filter(String filter);

	/**
	 * Sets the grid holding this container; the grids call it before adding the view
	 */
	void setParent(ViewGroup parent);
}
