package com.gardabex.matrix.drag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Grid of equally sized cells showing the filtered items of a GridListViewAdapter. The constructors
 * call nothing overridable.
 *
 * @param <A> the adapter type
 */
public class GridListView<A extends GridListViewAdapter> extends ViewGroup {

	/** no spacing between the cells */
	public static final int STRECHMODE_NONE = 0;
	/** the free space is spread evenly between and around the lines of cells */
	public static final int STRECHMODE_UNIFORM = 3;
	/** the list starts no drags; items handle their own long clicks */
	public static final int DRAGMODE_NONE = 2;
	/** fill a row left to right, then the next one below */
	public static final int ORDERMODE_ROWS = 1;
	/** fill a column top to bottom, then the next one to the right */
	public static final int ORDERMODE_COLUMNS = 2;

	private int strechmode = STRECHMODE_NONE;
	private int dragmode = DRAGMODE_NONE;
	private int ordermode = ORDERMODE_ROWS;

	private A adapter;
	private int cellWidth;
	private int cellHeight;
	private int lines;
	private int spacing;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public GridListView(Context context) {
		super(context);
	}

	public GridListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setStrechmode(int strechmode) {
		this.strechmode = strechmode;
		requestLayout();
	}

	public void setDragmode(int dragmode) {
		this.dragmode = dragmode;
	}

	public void setOrdermode(int ordermode) {
		this.ordermode = ordermode;
		requestLayout();
	}

	public A getAdapter() {
		return adapter;
	}

	/**
	 * Shows the items of the given adapter and follows its changes
	 */
	public void setAdapter(A adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the cells from the adapter's filtered items
	 */
	public void notifyDataSetChanged() {
		removeAllViews();
		if (adapter != null) {
			List<IDataViewContainer<?>> items = adapter.getFilteredItems();
			for (IDataViewContainer<?> item : items) {
				item.setParent(this);
				View view = item.getView();
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				addView(view);
			}
		}
		requestLayout();
	}

	/**
	 * Clears the cells and the scroll position before another adapter is shown
	 */
	protected void applyDefaults() {
		removeAllViews();
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		cellWidth = 0;
		cellHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChild(child, unspecified, unspecified);
			cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
			cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
		}
		boolean columns = ordermode == ORDERMODE_COLUMNS;
		// the lines fill the available size across the order direction
		int spec = columns ? heightMeasureSpec : widthMeasureSpec;
		int padding = columns ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
		int available = MeasureSpec.getSize(spec) - padding;
		int cell = columns ? cellHeight : cellWidth;
		int fixed = adapter == null ? -1 : (columns ? adapter.rowCount() : adapter.columnCount());
		lines = fixed > 0 ? fixed
				: (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED || cell == 0) ? Math.max(1, count)
				: Math.max(1, available / cell);
		int others = (count + lines - 1) / lines;
		int across = lines * cell;
		spacing = 0;
		if (strechmode == STRECHMODE_UNIFORM && MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED && available > across) {
			spacing = (available - across) / (lines + 1);
			across = available;
		}
		int along = others * (columns ? cellWidth : cellHeight);
		int width = (columns ? along : across) + getPaddingLeft() + getPaddingRight();
		int height = (columns ? across : along) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		boolean columns = ordermode == ORDERMODE_COLUMNS;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int line = i % lines;
			int other = i / lines;
			int x = getPaddingLeft() + (columns ? other * cellWidth : spacing + line * (cellWidth + spacing));
			int y = getPaddingTop() + (columns ? spacing + line * (cellHeight + spacing) : other * cellHeight);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}
}
