/*
 * Declares lifecycle and result callbacks mirroring Activity's onCreate, onPause, onBackPressed,
 * onResume, onStop and onActivityResult signatures for implementers.
 */
package com.gardabex.basic.gui.views;

import android.content.Intent;
import android.os.Bundle;

public interface IActivityForward {
	
	
	public void onCreate(Bundle savedInstanceState);
	public void onPause();
	public void onBackPressed();
	public void onResume();
	public void onStop();
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
