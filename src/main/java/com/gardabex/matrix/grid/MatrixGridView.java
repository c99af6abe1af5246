package com.gardabex.matrix.grid;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.gardabex.matrix.drag.IDataViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays its children out on a matrix of cells and lets them be dragged to another place, in this
 * grid or in another one. The child order is the order of the containers: each child takes the
 * first free place, searching bands of BAND_COLUMNS columns from left to right, each band row by
 * row from the top and each row from the left.
 *
 * @param <E> the container type of the children
 */
public class MatrixGridView<E extends IDataViewContainer> extends ViewGroup implements View.OnDragListener, View.OnLongClickListener {

	public static final int BAND_COLUMNS = 4;
	public static final int DEFAULT_ROW_COUNT = 4;
	private static final int MOVE_DURATION = 200;

	/** height of one grid unit, margins included */
	protected int biggestChildHeight;
	/** width of one grid unit, margins included */
	protected int biggestChildWidth;

	private boolean dragEnabled;
	private boolean dragging;
	private Point[] cells = new Point[0];
	private final Map<View, Point> dragStartCells = new HashMap<View, Point>();

	public MatrixGridView(Context context) {
		super(context);
		setOnDragListener(this);
	}

	public MatrixGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnDragListener(this);
	}

	public MatrixGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnDragListener(this);
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	protected int getMatrixRowCount() {
		return DEFAULT_ROW_COUNT;
	}

	protected int getColumnSpan(View child) {
		return 1;
	}

	protected int getRowSpan(View child) {
		return 1;
	}

	/**
	 * Returns the cell of each child, in child order
	 */
	protected Point[] computeCells() {
		int count = getChildCount();
		int rows = getMatrixRowCount();
		for (int i = 0; i < count; i++) {
			rows = Math.max(rows, getRowSpan(getChildAt(i)));
		}
		List<boolean[]> used = new ArrayList<boolean[]>();
		Point[] result = new Point[count];
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int cs = getColumnSpan(child);
			int rs = getRowSpan(child);
			for (int band = 0; result[i] == null; band++) {
				int first = band * BAND_COLUMNS;
				int last = first + Math.max(0, BAND_COLUMNS - cs);
				for (int y = 0; y + rs <= rows && result[i] == null; y++) {
					for (int x = first; x <= last && result[i] == null; x++) {
						if (isFree(used, x, y, cs, rs)) {
							result[i] = new Point(x, y);
						}
					}
				}
			}
			for (int x = result[i].x; x < result[i].x + cs; x++) {
				while (used.size() <= x) {
					used.add(new boolean[rows]);
				}
				for (int y = result[i].y; y < result[i].y + rs; y++) {
					used.get(x)[y] = true;
				}
			}
		}
		return result;
	}

	private boolean isFree(List<boolean[]> used, int x, int y, int cs, int rs) {
		for (int a = x; a < x + cs && a < used.size(); a++) {
			for (int b = y; b < y + rs; b++) {
				if (used.get(a)[b]) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		biggestChildWidth = 0;
		biggestChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChildWithMargins(child, unspecified, 0, unspecified, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			biggestChildWidth = Math.max(biggestChildWidth, (child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin) / getColumnSpan(child));
			biggestChildHeight = Math.max(biggestChildHeight, (child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin) / getRowSpan(child));
		}
		cells = computeCells();
		int columns = 0;
		int rows = getMatrixRowCount();
		for (int i = 0; i < cells.length; i++) {
			columns = Math.max(columns, cells[i].x + getColumnSpan(getChildAt(i)));
			rows = Math.max(rows, cells[i].y + getRowSpan(getChildAt(i)));
		}
		// an empty grid keeps its minimum size, so a child can still be dropped into it
		int width = Math.max(columns * biggestChildWidth, getSuggestedMinimumWidth()) + getPaddingLeft() + getPaddingRight();
		int height = Math.max(rows * biggestChildHeight, getSuggestedMinimumHeight()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (cells.length != getChildCount()) {
			cells = computeCells();
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int left = getPaddingLeft() + cells[i].x * biggestChildWidth + lp.leftMargin;
			int top = getPaddingTop() + cells[i].y * biggestChildHeight + lp.topMargin;
			if (dragging && child.getWidth() > 0 && (child.getLeft() != left || child.getTop() != top)) {
				animateMoveToNewPosition(child, new Point(child.getLeft(), child.getTop()), new Point(left, top));
			}
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	/**
	 * Starts dragging the child holding the given view
	 */
	@Override
	public boolean onLongClick(View v) {
		View child = v;
		while (child != null && child.getParent() != this) {
			child = child.getParent() instanceof View ? (View) child.getParent() : null;
		}
		if (!dragEnabled || child == null) {
			return false;
		}
		boolean started = child.startDrag(ClipData.newPlainText("", ""), new DragShadowBuilder(child), child, 0);
		if (started) {
			child.setVisibility(INVISIBLE);
		}
		return started;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onDrag(View v, DragEvent event) {
		View dragged = event.getLocalState() instanceof View ? (View) event.getLocalState() : null;
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED:
				if (!dragEnabled || !(dragged instanceof IDataViewContainer)) {
					return false;
				}
				dragging = true;
				Point[] start = computeCells();
				for (int i = 0; i < start.length; i++) {
					dragStartCells.put(getChildAt(i), start[i]);
				}
				return true;
			case DragEvent.ACTION_DRAG_LOCATION:
				if (dragged != null && dragged.getParent() == this) {
					int target = childIndexAt((int) event.getX(), (int) event.getY());
					int current = indexOfChild(dragged);
					if (target >= 0 && target != current) {
						manageSwapPosition(target, current);
					}
				}
				return true;
			case DragEvent.ACTION_DROP:
				if (dragged != null && dragged.getParent() != this && dragged.getParent() instanceof MatrixGridView) {
					int target = childIndexAt((int) event.getX(), (int) event.getY());
					acceptContainer((MatrixGridView<E>) dragged.getParent(), dragged, target < 0 ? getChildCount() : target);
				}
				return true;
			case DragEvent.ACTION_DRAG_ENDED:
				if (dragged != null) {
					dragged.setVisibility(VISIBLE);
				}
				if (dragging) {
					dragging = false;
					Point[] now = computeCells();
					for (int i = 0; i < now.length; i++) {
						View child = getChildAt(i);
						Point old = dragStartCells.get(child);
						if (!now[i].equals(old) && child instanceof IDataViewContainer) {
							moveContainer((IDataViewContainer) child, old, now[i]);
						}
					}
					dragStartCells.clear();
					notifyDragFinished();
				}
				return true;
			default:
				return true;
		}
	}

	private int childIndexAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Moves the child at oldChildOrder to newChildOrder; the children between shift by one
	 */
	protected void manageSwapPosition(int newChildOrder, int oldChildOrder) {
		View child = getChildAt(oldChildOrder);
		detachViewFromParent(oldChildOrder);
		attachViewToParent(child, newChildOrder, child.getLayoutParams());
		requestLayout();
		invalidate();
	}

	/**
	 * Takes over a child dropped here from another grid, at the given child order
	 */
	@SuppressWarnings("unchecked")
	protected void acceptContainer(MatrixGridView<E> source, View view, int index) {
		source.removeView(view);
		addView(view, index);
		((E) view).setParent(this);
	}

	/**
	 * Called once after every drag, dropped or not
	 */
	protected void notifyDragFinished() {
	}

	/**
	 * Called for each child that changes place while a drag is going on; offsets in pixels
	 */
	protected void animateMoveToNewPosition(View targetView, Point oldOffset, Point newOffset) {
		TranslateAnimation animation = new TranslateAnimation(oldOffset.x - newOffset.x, 0, oldOffset.y - newOffset.y, 0);
		animation.setDuration(MOVE_DURATION);
		targetView.startAnimation(animation);
	}

	/**
	 * Called when a drag has ended for each container whose cell changed; oldOffset is null for a
	 * container that came from another grid
	 */
	protected void moveContainer(IDataViewContainer originContainer, Point oldOffset, Point newOffset) {
	}
}
