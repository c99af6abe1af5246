package com.gardabex.win8.launcher.views.general;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The watch in a bottom corner: time, date and battery. The battery state is kept in
 * WATCH_BATTERY: the level in quarters (0 to 3), plus 4 while charging.
 */
public class WinWatch extends RelativeLayout {

	/**
	 * Watch behaviour setting: shown with the sidebars only; any other value ("always") keeps it
	 * shown.
	 */
	public static final String WATCH_BEHAVE_SIDEBAR = "sidebar";

	/**
	 * Watch position setting: the bottom left corner; any other value ("right") the right one.
	 */
	public static final String WATCH_ORIENTATION_LEFT = "left";

	/**
	 * Date display setting: weekday, day and month; any other value ("day") the weekday alone.
	 */
	public static final String WATCH_DISPLAY_MONTH = "month";

	private static final int BATTERY_CHARGING = 4;

	private TextView time;
	private TextView date;
	private TextView battery;
	private IObjectChangeListener batteryListener;

	private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateTime();
		}
	};

	public WinWatch(Context context) {
		super(context);
		init();
	}

	public WinWatch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WinWatch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_win_watch, this, true);
		time = (TextView) findViewById(R.id.watch_time);
		date = (TextView) findViewById(R.id.watch_date);
		battery = (TextView) findViewById(R.id.watch_battery);

		if (!isInEditMode()) {
			batteryListener = new IObjectChangeListener() {
				@Override
				public void onChange(ObjectChangeEvent event) {
					updateBattery();
				}
			};
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!isInEditMode()) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			getContext().registerReceiver(timeReceiver, filter);
			RuntimeProperty.WATCH_BATTERY.addListener(batteryListener);
			updateTime();
			updateBattery();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (!isInEditMode()) {
			getContext().unregisterReceiver(timeReceiver);
			RuntimeProperty.WATCH_BATTERY.get().removeListener(batteryListener);
		}
		super.onDetachedFromWindow();
	}

	private void updateTime() {
		Date now = new Date();
		time.setText(DateFormat.getTimeFormat(getContext()).format(now));
		String pattern = WATCH_DISPLAY_MONTH.equals(RuntimeProperty.WATCH_DISPLAY.getString()) ? "EEEE, d. MMMM" : "EEEE";
		date.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(now));
	}

	/**
	 * Three bars for the level, e.g. "[|| ]" for a half full battery, and "+" while charging.
	 */
	private void updateBattery() {
		int state = RuntimeProperty.WATCH_BATTERY.getInt();
		int level = state % BATTERY_CHARGING;
		StringBuilder text = new StringBuilder("[");
		for (int i = 0; i < 3; i++) {
			text.append(i < level ? '|' : ' ');
		}
		text.append(']');
		if (state >= BATTERY_CHARGING) {
			text.append('+');
		}
		battery.setText(text);
	}

	/**
	 * Shows the watch unless the home settings switch it off.
	 */
	public void show() {
		if (RuntimeProperty.HOME_SHOWWATCH.getBoolean()) {
			setVisibility(VISIBLE);
		}
	}

	public void hide() {
		setVisibility(INVISIBLE);
	}

	/**
	 * Puts the watch into the bottom corner the position setting names.
	 */
	public void refreshPosition() {
		boolean left = WATCH_ORIENTATION_LEFT.equals(RuntimeProperty.WATCH_ORIENTATION.getString());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(ALIGN_PARENT_LEFT, left ? TRUE : 0);
		params.addRule(ALIGN_PARENT_RIGHT, left ? 0 : TRUE);
		setLayoutParams(params);
	}

	/**
	 * Stores the battery state of a battery intent (the sticky ACTION_BATTERY_CHANGED); a null
	 * intent or one without a level changes nothing.
	 */
	public static void checkBatteryLevel(Intent batteryStatus) {
		if (batteryStatus == null) {
			return;
		}
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if (level == -1 || scale <= 0) {
			return;
		}
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
		int state = Math.min(3, level * 100 / scale / 25);
		RuntimeProperty.WATCH_BATTERY.setInt(charging ? state + BATTERY_CHARGING : state);
	}
}
