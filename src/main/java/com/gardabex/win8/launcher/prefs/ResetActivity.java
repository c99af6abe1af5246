/*
 * Shows a yes/no screen. Yes resets the part of the launcher named by the launching intent's data
 * string and then closes; no closes without changing anything.
 */
package com.gardabex.win8.launcher.prefs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.gardabex.basic.network.sqllite.SQLTableException;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.MetroSQLDataSource;

public class ResetActivity extends Activity {

	private static final String TAG = "ResetActivity";
	
	/**
	 * These are the values performReset compares against the intent's data string.
	 */
	public static String APPLICATIONS = "applications";
	public static String TILES = "tiles";
	public static String SETTINGS = "settings";
	@Deprecated
	public static String WIDGETS = "widgets";
	
	public static String RESTART = "restart";
	
	private String resetTarget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yesno);
		
		resetTarget = getIntent().getDataString();
		
		Button btnNo = (Button) findViewById(R.id.activity_reset_button_no);
		btnNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ResetActivity.this.finish();
			}
			
		});


		
		Button btnYes = (Button) findViewById(R.id.activity_reset_button_yes);
		btnYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				performReset();
				ResetActivity.this.finish();
			}
			
		});

	}
	
	/**
	 * Requires the intent to carry a data string, because equals is called on it directly. A value
	 * that matches none of the four constants leaves everything untouched.
	 */
	protected void performReset() {
		if(resetTarget.equals(SETTINGS))
			RuntimeProperty.resetPreferences();
		else if(resetTarget.equals(APPLICATIONS))
			RuntimeProperty.resetDefaultTilesPreferences(this);
		else if(resetTarget.equals(TILES)) {
			try {
				MetroLauncherApplication application = (MetroLauncherApplication) getApplication();
				MetroSQLDataSource datasource = application.getDatasource();
				datasource.initData();
			} catch (SQLTableException e) {
				Log.e(TAG, "Error init tiles", e);
			}
			
			Intent intent = new Intent();
	    	intent.setAction("com.gardabex.win8.home.update");
	    	sendBroadcast(intent);
		}
		else if(resetTarget.equals(WIDGETS)) {
			// Only the update broadcast is sent here; no stored data changes.
			Intent intent = new Intent();
	    	intent.setAction("com.gardabex.win8.home.update");
	    	sendBroadcast(intent);	
		}
	}
}
