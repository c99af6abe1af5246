package com.gardabex.basic.gui.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gardabex.basic.gui.R;
import com.gardabex.basic.gui.utils.DeveloperUtils;

/**
 * Dialog offering the premium version: a message, "buy" opens the store page of the package, "close". A subclass
 * may show its own layout (getLayoutID) and add to it (configureRootView); the views of this one it does not hold
 * are left out.
 */
public class BuyPremiumMessage extends Dialog {

	protected View mRootView;

	protected final String mPackageName;

	protected final String mText;

	public BuyPremiumMessage(Context context, String packageName, String text) {
		super(context);
		this.mPackageName = packageName;
		this.mText = text != null ? text : context.getString(R.string.buypremium_text);
	}

	public BuyPremiumMessage(Context context, String packageName) {
		this(context, packageName, null);
	}

	public BuyPremiumMessage(Context context) {
		this(context, context.getPackageName());
	}

	protected int getLayoutID() {
		return R.layout.dialog_buypremium_message;
	}

	protected void configureRootView() {
		TextView text = (TextView) mRootView.findViewById(R.id.buypremium_text);
		if (text != null) {
			text.setText(mText);
		}

		View buy = mRootView.findViewById(R.id.buypremium_buy);
		if (buy != null) {
			buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					DeveloperUtils.showMarket(getContext(), mPackageName);
				}
			});
		}

		View close = mRootView.findViewById(R.id.buypremium_close);
		if (close != null) {
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Shows the dialog over the activity, unless it is closing.
	 */
	public void show(Activity activity) {
		if (activity.isFinishing()) {
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mRootView = LayoutInflater.from(getContext()).inflate(getLayoutID(), null);
		configureRootView();
		setContentView(mRootView);
		show();
	}
}
