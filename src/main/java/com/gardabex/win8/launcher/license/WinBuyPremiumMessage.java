/*
 * A premium-purchase dialog built on BuyPremiumMessage that supplies its own layout and adds one
 * extra control. The constructors only pass their arguments to the base class. After the base
 * configureRootView runs, an image button in the layout gets a click handler. The handler closes
 * the dialog and opens the market page for the fixed unlock package.
 */
package com.gardabex.win8.launcher.license;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gardabex.basic.gui.actions.BuyPremiumMessage;
import com.gardabex.basic.gui.utils.DeveloperUtils;
import com.gardabex.win8.launcher.R;

public class WinBuyPremiumMessage extends BuyPremiumMessage {

	private static final String PACKAGE_UNLOCK = "com.gardabex.win8.launcher.pro";
 
	public WinBuyPremiumMessage(Context context, String packageName, String text) {
		super(context, packageName, text);
	}

	public WinBuyPremiumMessage(Context context, String packageName) {
		super(context, packageName);
	}

	public WinBuyPremiumMessage(Context context) {
		super(context);
	}

	@Override 
	protected int getLayoutID() {
		return R.layout.dialog_buy_premium;
	}

	@Override
	protected void configureRootView(){
		super.configureRootView();
		
		// The id must exist in the layout returned by getLayoutID, otherwise findViewById gives
		// null and setting the listener fails.
		ImageView unlock = (ImageView) mRootView.findViewById(R.id.download_unlock_button);  
		unlock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception from dismiss is swallowed, so the market page still opens
				// afterwards.
				try {
					dismiss();
				} catch (IllegalArgumentException e) {
				} catch (Exception e) {
				}
				
				DeveloperUtils.showMarket(getContext(), PACKAGE_UNLOCK);
			}
		});
	}
}
