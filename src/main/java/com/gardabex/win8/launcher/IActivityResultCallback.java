package com.gardabex.win8.launcher;

import android.content.Intent;

/**
 * An activity that takes the results of the requests started from its views.
 */
public interface IActivityResultCallback {

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
