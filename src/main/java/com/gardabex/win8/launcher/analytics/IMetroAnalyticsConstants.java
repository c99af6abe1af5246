/*
 * Holds the fixed strings used as analytics categories, labels, actions and screen names, grouped
 * by their name prefix. The interface has only constants and no methods, so a class can implement
 * it to use the names unqualified, or refer to them as IMetroAnalyticsConstants members. Several
 * values repeat across groups. For example, "Home" is both a category and a screen, "Settings" is
 * an action, an account label and a screen, and "Charmbar" is both a category and a label. So a
 * string value alone does not show which constant produced it.
 */
package com.gardabex.win8.launcher.analytics;

/**
 * Konstanten fuer die Tracker
 */
public interface IMetroAnalyticsConstants {

	/**
	 * Fields declared in an interface are implicitly public, static and final, so the explicit
	 * modifiers here and below change nothing.
	 */
	public static final String ANALYTICS_CATEGORY_CHARMBAR = "Charmbar";

	public static final String ANALYTICS_CATEGORY_APPSETTINGS = "Appsettings";
	public static final String ANALYTICS_CATEGORY_HOME = "Home";
	public static final String ANALYTICS_CATEGORY_DRAWER = "Drawer";
	public static final String ANALYTICS_CATEGORY_LICENSE = "License";
	public static final String ANALYTICS_CATEGORY_TILE = "Tile";
	public static final String ANALYTICS_CATEGORY_SIDEBAR = "Sidebar";
	public static final String ANALYTICS_CATEGORY_PIN = "Pin";

	/* Labels */
	public static final String ANALYTICS_LABEL_SEARCHBAR = "Searchbar";
	public static final String ANALYTICS_LABEL_MODE_HOME = "Homescreen";
	public static final String ANALYTICS_LABEL_MODE_APP = "Appdrawer";
	public static final String ANALYTICS_LABEL_SETTINGSBAR = "Settingsbar";
	public static final String ANALYTICS_LABEL_CHARMBAR = "Charmbar";

	/**
	 * Action names for the five charm bar entries, separate from the category and label constants
	 * whose value is also "Charmbar".
	 */
	public static final String ANALYTICS_ACTION_CHARMBAR_SEARCH = "Search";
	public static final String ANALYTICS_ACTION_CHARMBAR_SHARE = "Share";
	public static final String ANALYTICS_ACTION_CHARMBAR_SETTINGS = "Settings";
	public static final String ANALYTICS_ACTION_CHARMBAR_DEVICES = "Devices";
	public static final String ANALYTICS_ACTION_CHARMBAR_START = "Start";

	public static final String ANALYTICS_ACTION_CONTACT = "Contact";
	public static final String ANALYTICS_ACTION_APP = "App";
	public static final String ANALYTICS_ACTION_WIDGET = "Widget";
	public static final String ANALYTICS_ACTION_SHORTCUT = "Shortcut";
	public static final String ANALYTICS_ACTION_FUNCTION = "Function";
	public static final String ANALYTICS_ACTION_SETTINGS_SMALLER = "Smaller";
	public static final String ANALYTICS_ACTION_SETTINGS_LARGER = "Larger";
	public static final String ANALYTICS_ACTION_SETTINGS_COLOR = "Color";
	public static final String ANALYTICS_ACTION_SETTINGS_INFO = "Info";
	public static final String ANALYTICS_ACTION_SETTINGS_UNPIN = "Unpin";
	public static final String ANALYTICS_ACTION_ACCOUNT = "Account";
	public static final String ANALYTICS_ACTION_LICENSED = "Licensed";
	/**
	 * Unlike the other action strings, this value contains a space, so anything comparing against
	 * it must match it exactly as written.
	 */
	public static final String ANALYTICS_ACTION_NOT_LICENSED = "Not licensed";
	public static final String ANALYTICS_ACTION_HIDE = "Hide";
	public static final String ANALYTICS_ACTION_WATCH = "Watch";
	public static final String ANALYTICS_ACTION_SHOW = "Show";
	public static final String ANALYTICS_ACTION_LIVETILE = "Livetile";
	public static final String ANALYTICS_ACTION_SWITCH_MODE = "SwitchMode";

	/**
	 * Account labels; ANALYTICS_LABEL_ACCOUNT_SETTINGS has the same value as
	 * ANALYTICS_ACTION_CHARMBAR_SETTINGS and ANALYTICS_SCREEN_SETTINGS.
	 */
	public static final String ANALYTICS_LABEL_ACCOUNT_PICTURE = "Picture";
	public static final String ANALYTICS_LABEL_ACCOUNT_RESTORE_WALLPAPER = "Restore Wallpaper";
	public static final String ANALYTICS_LABEL_ACCOUNT_WALLPAPER = "Change Wallpaper";
	public static final String ANALYTICS_LABEL_ACCOUNT_COMMUNITY = "Community";
	public static final String ANALYTICS_LABEL_ACCOUNT_SETTINGS = "Settings";

	/* Screens */
	public static final String ANALYTICS_SCREEN_HOME = "Home";
	public static final String ANALYTICS_SCREEN_SETTINGS = "Settings";
	/**
	 * Preference screen names; "Weather" and "Homescreen" here equal ANALYTICS_SCREEN_WEATHER and
	 * ANALYTICS_LABEL_MODE_HOME, so these strings do not identify their constant either.
	 */
	public static final String ANALYTICS_SCREEN_PREFERENCE_SYSTEM = "System";
	public static final String ANALYTICS_SCREEN_PREFERENCE_RESTART = "Restart";
	public static final String ANALYTICS_SCREEN_PREFERENCE_COLORS = "Colors";
	public static final String ANALYTICS_SCREEN_PREFERENCE_THEMES = "Themes";
	public static final String ANALYTICS_SCREEN_PREFERENCE_WEATHER = "Weather";
	public static final String ANALYTICS_SCREEN_PREFERENCE_ABOUT = "About";
	public static final String ANALYTICS_SCREEN_PREFERENCE_RESET = "Reset";
	public static final String ANALYTICS_SCREEN_PREFERENCE_HOMESCREEN = "Homescreen";
	public static final String ANALYTICS_SCREEN_PREFERENCE_WATCH = "Watch";
	public static final String ANALYTICS_SCREEN_APPS = "Apps";
	public static final String ANALYTICS_SCREEN_WEATHER = "Weather";
	public static final String ANALYTICS_SCREEN_DESKTOP = "Desktop";
	public static final String ANALYTICS_SCREEN_PREVIEW = "Preview";

}
