package com.gardabex.win8.launcher.views.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.MetroHomeMode;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.SettingsActivity;

/**
 * The charms: search, start and settings. It lives in the home screen, the desktop and the overlay
 * service, so only the home screen is driven directly; from elsewhere the charms start activities.
 */
public class CharmBar extends SidebarView {

	/**
	 * Values of the charm bar position setting.
	 */
	public static final String POSITION_LEFT = "left";
	public static final String POSITION_RIGHT = "right";

	public CharmBar(Context context) {
		super(context);
	}

	public CharmBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CharmBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View inflateLayout(LayoutInflater factory) {
		return factory.inflate(R.layout.view_main_charmbar, this);
	}

	@Override
	protected void initLayout() {
		findViewById(R.id.charmbar_search).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hide();
				if (getContext() instanceof MetroHomeActivity) {
					((MetroHomeActivity) getContext()).switchSearchMode(MetroHomeMode.APPDRAWER);
				} else {
					start(new Intent(getContext(), MetroHomeActivity.class));
				}
			}
		});

		findViewById(R.id.charmbar_start).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hide();
				if (getContext() instanceof MetroHomeActivity) {
					((MetroHomeActivity) getContext()).switchMode(MetroHomeMode.HOMESCREEN);
				} else {
					start(new Intent(getContext(), MetroHomeActivity.class));
				}
			}
		});

		findViewById(R.id.charmbar_settings).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hide();
				start(new Intent(getContext(), SettingsActivity.class));
			}
		});

		colorChanged();
		hideImmediate();
	}

	/**
	 * Outside an activity (the overlay service) the intent needs a task of its own.
	 */
	private void start(Intent intent) {
		if (!(getContext() instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		getContext().startActivity(intent);
	}
}
