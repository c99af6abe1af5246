/*
 * Subclasses MetroHomeActivity without adding or overriding any member.
 */
package com.gardabex.win8.launcher.views.home;

import com.gardabex.win8.launcher.MetroHomeActivity;

public class MetroHomeTVActivity extends MetroHomeActivity {
	
}
