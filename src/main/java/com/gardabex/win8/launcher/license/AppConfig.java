/*
 * Holds one compile-time boolean constant, DEBUG, which is set to false.
 */
package com.gardabex.win8.launcher.license;

public class AppConfig {
	
	public static final boolean DEBUG = false;
}
