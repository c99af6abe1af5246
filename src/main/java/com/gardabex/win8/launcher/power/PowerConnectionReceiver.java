/*
 * Reacts to a broadcast by reading the sticky ACTION_BATTERY_CHANGED intent and passing it to
 * WinWatch.checkBatteryLevel.
 */
package com.gardabex.win8.launcher.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.gardabex.win8.launcher.views.general.WinWatch;

public class PowerConnectionReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

		// power intents carry no battery extras: read the sticky battery intent
		WinWatch.checkBatteryLevel(context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
	}
}
