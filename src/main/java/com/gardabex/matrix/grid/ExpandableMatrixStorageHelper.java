package com.gardabex.matrix.grid;

/**
 * Records which container takes which cell of a matrix, indexed matrix[x][y]. With canExtend set,
 * a container placed beyond the bounds makes the matrix grow.
 *
 * @param <E> the container type
 */
public abstract class ExpandableMatrixStorageHelper<E> {

	protected E[][] matrix;
	private boolean canExtend;

	public ExpandableMatrixStorageHelper(E[][] matrix) {
		this.matrix = matrix;
	}

	public void setCanExtend(boolean canExtend) {
		this.canExtend = canExtend;
	}

	/**
	 * Marks the cells [x, x+width) x [y, y+height) as taken by the container; cells outside a
	 * matrix that cannot grow are left out
	 */
	public void applyContainer(E container, int x, int y, int width, int height) {
		if (canExtend && (x + width > matrix.length || y + height > matrix[0].length)) {
			E[][] grown = createNewMatrix(Math.max(matrix.length, x + width), Math.max(matrix[0].length, y + height));
			for (int a = 0; a < matrix.length; a++) {
				System.arraycopy(matrix[a], 0, grown[a], 0, matrix[a].length);
			}
			matrix = grown;
		}
		for (int a = Math.max(0, x); a < x + width && a < matrix.length; a++) {
			for (int b = Math.max(0, y); b < y + height && b < matrix[a].length; b++) {
				matrix[a][b] = container;
			}
		}
	}

	/**
	 * Returns true if the area lies inside the matrix
	 */
	public boolean isApplicable(E container, int x, int y, int width, int height) {
		return x >= 0 && y >= 0 && x + width <= matrix.length && y + height <= matrix[0].length;
	}

	/**
	 * Returns true if every cell of the area is empty or already taken by the container
	 */
	public boolean isMatrixFree(E container, int x, int y, int width, int height) {
		for (int a = x; a < x + width; a++) {
			for (int b = y; b < y + height; b++) {
				if (matrix[a][b] != null && matrix[a][b] != container) {
					return false;
				}
			}
		}
		return true;
	}

	protected abstract E[][] createNewMatrix(int x, int y);
}
