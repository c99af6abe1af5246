package com.gardabex.win8.launcher;

/**
 * The two screens of the home activity: the tile groups and the app drawer.
 */
public enum MetroHomeMode {
	HOMESCREEN, APPDRAWER
}
