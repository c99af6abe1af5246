package com.gardabex.win8.launcher.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gardabex.basic.gui.ad.AdvertismentActivity;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.license.WinVersionUtils;
import com.gardabex.win8.launcher.utils.IntentUtils;

import java.util.Calendar;
import java.util.Date;

public class AdvertismentUtils {
	
	private static final String TAG = "AdvertismentUtils";
	/**
	 * Probability that an advertisment is shown
	 */
	public static final double ADD_POSIBILITY=0.07;
	public static final double INFO_POSIBILITY=10;
	
	public static boolean isUnlockInstalled(Context context){
		boolean installed=false;
		
		// only check for the unlock app before this date is reached
		Calendar cal=Calendar.getInstance();
		// cal is reused below, so checkFrom keeps these cleared time fields and the comparison is
		// by day.
		cal.set(Calendar.HOUR, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);
		Date today=cal.getTime();
		int year=2014;
		int month=6;
		int day=20;
		cal.set(Calendar.YEAR, year);
		// Calendar months are zero-based, so 6 is the seventh month.
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		Date checkFrom=cal.getTime();
		// From the cutoff on this always returns false without looking up the package.
		if(today.before(checkFrom)){
			Log.v(TAG, "Date specified ["+checkFrom+"] is before today ["+today+"]");
			final String packageName="com.gardabex.win8.unlock";
			installed=IntentUtils.isPackageInstalled(context, packageName);
		}else{
			Log.v(TAG, "Date specified ["+checkFrom+"] is NOT before today ["+today+"]");			
		}
		
		return installed;
	}
	
	/**
	 * context must be an Activity; the result comes back with request code 9.
	 */
	public static void showAdvertisment(Context context){
		Intent intent = new Intent(Intent.ACTION_SYNC);		
		intent.setType("advertisment/admob");
		intent.putExtra(AdvertismentActivity.EXTRA_ADMOB_PUBLISHER_ID, new MetroLauncherAdvertismentHelper().getInterstitialID());
		((Activity) context).startActivityForResult(intent,9);
	}
	
	public static void showAdvertismentIfNessesary(Context context){
		// Any failure, including a context that is not an Activity, is printed and ignored.
		try{
			if(shouldShowAdvertisment(context)){
				showAdvertisment(context);
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
		
	}
	

	/**
	 * Returns true of advertisment should be shown, false otherwise.
	 * 
	 * <li>Pro versions never show an advertisment.
	 * <li>Other versions show an advertisment occasionally
	 */
	public static boolean shouldShowAdvertisment(Context context) {
		boolean result = false;
		// pro version never shows advertisment
		if (!WinVersionUtils.isProAllowed(context)) {
					
			// we decide on random base if we should show one or not
			double decisionBase = Math.random();

			// With 0.07, about 7 in 100 calls return true.
			if (decisionBase < ADD_POSIBILITY) {
				// will show default
				result = true;
			}
		}
		
		return result;
	}
	
	public static void showAdvertismentInfoIfNessesary(Context context) {
		// pro version never shows the info
		if (!WinVersionUtils.isProVersion(context) && !AdvertismentUtils.isUnlockInstalled(context)) {

			// we decide on random base if we should show one or not
			double decisionBase = Math.random();

			// Math.random() is below 1, so with INFO_POSIBILITY at 10 this branch always runs.
			if (decisionBase < INFO_POSIBILITY) {
				// will show default
				WinVersionUtils.showBuyPremium((Activity) context, context.getPackageName(), context.getString(R.string.app_unlock_free));
			}			
		}
	}

}
