/*
 * Bottom sidebar that slides vertically and offers entries to open the app drawer and to request
 * widgets. It plugs into SidebarView: the base constructor inflates view_main_groundbar into this
 * view and then calls initLayout, so the id lookups here find the inflated children. It starts
 * hidden off-screen and repaints its background with the system color whenever its visibility
 * changes.
 */
package com.gardabex.win8.launcher.views.general;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.MetroHomeMode;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

public class GroundBar extends SidebarView {
	public GroundBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GroundBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroundBar(Context context) {
		super(context);
	}

	@Override
	protected void initLayout() {
		// Puts the bar just below the display at once, so it stays out of sight until show is
		// called.
		hideImmediate();

		View apps = findViewById(R.id.groundbar_apps);
		apps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MetroHomeActivity activity = (MetroHomeActivity) getContext();
				activity.switchMode(MetroHomeMode.APPDRAWER);
			}

		});

		View widgets = findViewById(R.id.ground_widgets);
		widgets.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Besides showing the notice, the widgets entry broadcasts an intent with a custom
				// action and then slides the bar away.
				Toast.makeText(getContext(), "Widgets are not yet completely integrated. Please be patient", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setAction("com.gardabex.win8.home.widget");
				getContext().sendBroadcast(intent);

				hide();
			}

		});

		// Inflating with a root returns that root, so the view field is this same bar, and later
		// recolors through view reach it too.
		setBackgroundColor(RuntimeProperty.SYSTEM_COLOR.getInt());
	}

	@Override
	protected String getMovingDirection() {
		// Makes show and hide animate the y property instead of x.
		return MOVING_DIRECTION_VERTICALL;
	}

	@Override
	protected SidebarDirection getSidebarDirection() {
		return SidebarDirection.BOTTOM;
	}

	@Override
	protected View inflateLayout(LayoutInflater factory) {
		// Attaches the layout to this bar and returns the bar itself, which the base class keeps
		// as view.
		return factory.inflate(R.layout.view_main_groundbar, this);
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// Re-reads SYSTEM_COLOR on every visibility change, so a color changed while the bar was
		// hidden appears the next time it shows.
		view.setBackgroundColor(RuntimeProperty.SYSTEM_COLOR.getInt());
	}
}
