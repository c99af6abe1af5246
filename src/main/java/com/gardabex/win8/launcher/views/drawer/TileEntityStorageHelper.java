/*
 * Adapts the expandable matrix storage to TileEntity by reading each tile's width and height from
 * the entity and passing them to the base methods that take a size. findNextFree uses the same
 * applicability and free-space checks to pick a placement.
 */
package com.gardabex.win8.launcher.views.drawer;

import android.graphics.Point;

import com.gardabex.matrix.grid.ExpandableMatrixStorageHelper;
import com.gardabex.win8.launcher.data.TileEntity;

import java.lang.reflect.Array;

public class TileEntityStorageHelper extends ExpandableMatrixStorageHelper<TileEntity> {

	public TileEntityStorageHelper(TileEntity[][] matrix) {
		super(matrix);
	}

	public void applyContainer(TileEntity container, int x, int y) {
		long height = container.getHeight();
		long width = container.getWidth();
		applyContainer(container, x, y, (int)width, (int)height);
	}
	
	/**
	 * The outer loop scans the second index and the inner loop scans the first. It returns the
	 * first cell (a, b) where the tile both fits and is free, or null if there is none. The matrix
	 * must have at least one row, since matrix[0] is read.
	 */
	public Point findNextFree(TileEntity container){
		Point result = null;
		
		int height = container.getHeight().intValue();
		int width = container.getWidth().intValue();
		
		int dimension1 = matrix[0].length;
		int dimension2 = matrix.length;
		
		breakPoint:
		for (int b = 0; b < dimension1; b++){
			for (int a = 0; a < dimension2; a++){
				if (isApplicable(container, a, b)){
					// check for empty space!
					if (isMatrixFree(container, a, b)){
						result = new Point(a, b);
						
						break breakPoint;
					}
				}
			}
		}
		
		return result;
	}

	@Override
	protected TileEntity[][] createNewMatrix(int x, int y) {
		int[] newDimension = {x, y};
		
		return (TileEntity[][]) Array.newInstance(TileEntity.class, newDimension);
	}

	public boolean isApplicable(TileEntity container, int x, int y) {
		int height = container.getHeight().intValue();
		int width = container.getWidth().intValue();
		return isApplicable(container, x, y, width, height);
	}
	
	public boolean isMatrixFree(TileEntity container, int x, int y) {
		int height = container.getHeight().intValue();
		int width = container.getWidth().intValue();
		return isMatrixFree(container, x, y, width, height);
	}
}
