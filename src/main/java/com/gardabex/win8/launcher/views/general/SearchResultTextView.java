/*
 * Label that shows the current app search text and stays invisible while there is none. A listener
 * built in init reads FILTER_SEARCH_CRITERIA and either hides the label or fills the
 * apps_search_result string with the criteria. It is registered only while the view is attached to
 * a window.
 */
package com.gardabex.win8.launcher.views.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.basic.utils.TextUtils;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.views.app.MetroTextView;

public class SearchResultTextView extends MetroTextView {
	public SearchResultTextView(Context context) {
		super(context);

		init();
	}

	public SearchResultTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public SearchResultTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/**
	 * Kept in a field so the same instance can be removed on detach.
	 */
	private IObjectChangeListener listener;

	@Override
	protected void init() {
		super.init();
		// INVISIBLE rather than GONE keeps the label's layout space, so showing it later does not
		// move neighbouring views.
		setVisibility(INVISIBLE);
		listener = new IObjectChangeListener() {
			@Override
			public void onChange(ObjectChangeEvent e) {
				String filterCriteria = RuntimeProperty.FILTER_SEARCH_CRITERIA.getString();
				// Both empty and null criteria hide the label.
				if (TextUtils.isEmptyNullable(filterCriteria)) {

					setVisibility(View.INVISIBLE);
				} else {
					setText(getContext().getString(R.string.apps_search_result, filterCriteria));
					setVisibility(View.VISIBLE);
				}
			}
		};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is skipped in the layout editor preview.
		if (!isInEditMode()) {
			RuntimeProperty.FILTER_SEARCH_CRITERIA.addListener(listener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		RuntimeProperty.FILTER_SEARCH_CRITERIA.get().removeListener(listener);
		super.onDetachedFromWindow();
	}

}
