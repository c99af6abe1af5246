/*
 * Supplies one constant string both as the interstitial ID and as the key for the ad adapter.
 */
package com.gardabex.win8.launcher.add;

import com.gardabex.basic.gui.ad.AdvertismentAdapter;

public class MetroLauncherAdvertismentHelper extends AdvertismentAdapter{
    public static final String ADMOB_INTERSIAL_ID_HOMESCREEN = "YOUR_ADMOB_INTERSTITIAL_ID";    

	@Override
	public String getInterstitialID() {		
		return ADMOB_INTERSIAL_ID_HOMESCREEN;
	}

	@Override
	public String getKey() {		return ADMOB_INTERSIAL_ID_HOMESCREEN;
	}
	
	
}
