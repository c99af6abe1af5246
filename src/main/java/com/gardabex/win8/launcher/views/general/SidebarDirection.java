package com.gardabex.win8.launcher.views.general;

/**
 * The screen edge a sidebar slides in from.
 */
public enum SidebarDirection {
	LEFT, RIGHT, TOP, BOTTOM
}
