/*
 * Resolves the analytics ID from the analytics_id string resource and treats an empty value or
 * UNDEFINED as missing.
 */
package com.gardabex.basic.gui.analytics;

import android.content.Context;

import com.gardabex.basic.gui.R;
import com.gardabex.basic.utils.TextUtils;

/**
 * Adapter class for google analytics. The analytics ID is looked up in 'R.string.analytics_id'.
 */
public class AnalyticsAdapter {

	private static final String UNDEFINED = "UNDEFINED";

	private Context context;

	/**
	 * Leaves context null, so getAnalyticsID() has no context to read from.
	 */
	@SuppressWarnings("unused")
	protected AnalyticsAdapter() {
	}

	public AnalyticsAdapter(Context context) {
		this.context = context;
	}

	public String getAnalyticsID(Context context) {
		String ret = null;
		if (context != null)
			ret = context.getString(R.string.analytics_id);

		// Falls back to the constructor's context; that path throws when its value is missing too.
		if (TextUtils.isEmpty(ret) || ret.equalsIgnoreCase(UNDEFINED)) {
			ret = getAnalyticsID();
		}

		return ret;
	}

	public String getAnalyticsID() {
		String ret = null;
		if (this.context != null)
			ret = this.context.getString(R.string.analytics_id);

		if (TextUtils.isEmpty(ret) || ret.equalsIgnoreCase(UNDEFINED)) {
			throw new UnsupportedOperationException("Analytics ID not specified");
		}
		return ret;
	}

}
