/*
 * Defines the launcher's settings as enum constants, each wrapping a WinProperty built from a
 * preference key and a typed default. Typed reads, writes, listener registration and notification
 * are all forwarded to that WinProperty. Static helpers act across all constants: resetPreferences
 * restores every default except the licence flag, and resetDefaultTilesPreferences removes stored
 * entries whose keys begin with the default-app prefix. containsCustomValues reports user changes
 * while skipping an exclusion set and colour keys.
 */
package com.gardabex.win8.launcher.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gardabex.basic.binding.Property;
import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectUtils;
import com.gardabex.basic.weather.bean.Temperature;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.views.general.AppDrawerSortView;
import com.gardabex.win8.launcher.views.general.CharmBar;
import com.gardabex.win8.launcher.views.general.WinWatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public enum RuntimeProperty {
	COLOR_UPDATE("update_color", true),
	TILES_UPDATE("update_tiles", false),
	TILES_DRAG_FINISHED("drag_finished", 1),
	FILTER_SEARCH_CRITERIA("appsearch_text", ""),
	FILTER_SEARCH_CATEGORY("appsearch_category", 0),
	
	SHOW_RESET_BUY_DIALOG("buy_premium",false),
	@Deprecated
	FIRST_START("first_start",true),
	DRAG_ACTIVE("drag_active", false),
	
	TILE_COLOR1("color_tile1", 0xffe96323),
	TILE_COLOR2("color_tile2", 0xff1ba1e2),
	TILE_COLOR3("color_tile3", 0xffbc1d49),
	TILE_COLOR4("color_tile4", 0xff339933),
	TILE_COLOR5("color_tile5", 0xffa05000),
	TILE_COLOR6("color_tile6", 0xff8cbf26),
	TILE_COLOR7("color_tile7", 0xff00aba9),
	TILE_COLOR8("color_tile8", 0xffff0097),
	TILE_COLOR9("color_tile9", 0xffa200ff),
	TILE_COLOR10("color_tile10", 0xffd9532c),
	

	CATEGORY_SHOW_GROUPNAME("category_groupname",true),
	CATEGORY_MAX_ROWS("category_maxrows",6),

	TILE_GRADIENT_COLOR("color_gradient", true),
	SYSTEM_COLOR("color_system", 0xff175c1d),
	TEXT_COLOR("color_text", 0xffffffff),
	
	BASIC_KALENDER("basic_calendar", true),
	BASIC_MAIL("basic_mail", true),
	BASIC_CONTACTS("basic_contacts", true),
	BASIC_MESSAGES("basic_messages", true),
	BASIC_PHONE("basic_phone", true),
	BASIC_WEATHER("basic_weather", true),
	BASIC_SETTINGS("basic_settings", true),
	BASIC_MAPS("basic_maps", true),
	BASIC_EXPLORER("basic_explorer", true),
	BASIC_KAMERA("basic_camera", true),
	BASIC_STORE("basic_store", true),
	

	HOME_SHOWRECENT("home_show_recent", false),
	HOME_SHOWWATCH("home_show_watch", true),
	HOME_SHOWACCOUNT("home_show_account", true),

	HOME_DRAG_LOCKED("home_drag_locked", false),
	HOME_SCROLL_WALLPAPER("home_scroll_wallpaper", true),
	HOME_SHOW_SCROLLBAR("home_show_scrollbar",true),
	HOME_USER_DISPLAYNAME("home_user_displayname", ""),

	HOME_GRID_COLUMNS("home_grid_columns", 4),
	HOME_GRID_ROWS("home_grid_rows", 6),
	
	/**
	 * Integer.valueOf makes the argument an Integer, which selects the Integer constructor.
	 */
	DRAWER_SORT("drawer_sort", Integer.valueOf(AppDrawerSortView.SORT_ASCENDING)),
	
	FEEDBACK_VIBRATION("feedback_vibration", true),
	FEEDBACK_SOUND("feedback_sound", true),
	
	SYSTEM_SHOWPREVIEW("system_preview", true),
	SYSTEM_ANIMATION("system_animation", true),
	SYSTEM_FULLSCREEN("system_fullscreen", false),
	SYSTEM_SYSTEMBAR("system_systembar", true),
	SYSTEM_OVERLAY("system_overlay", false),
	/**
	 * The default is the String "4", so this setting goes through the String constructor rather
	 * than the Integer one.
	 */
	SYSTEM_ORIENTATION("system_orientation", "4"),
	SYSTEM_CHARMBAR_POSITION("system_charmbar_orientation", CharmBar.POSITION_RIGHT),

	WATCH_ORIENTATION("watch_orientation", WinWatch.WATCH_ORIENTATION_LEFT),
	WATCH_BEHAVIOR("watch_behaviour", WinWatch.WATCH_BEHAVE_SIDEBAR),
	WATCH_DISPLAY("watch_display", WinWatch.WATCH_DISPLAY_MONTH),
	WATCH_BATTERY("watch_battery",3),
	WATCH_BATTERY_SHOWMODE("watch_battery_showmode",0),
	WATCH_BATTERY_PERCENT("watch_battery_percent",0),
	WATCH_SIGNAL("watch_signal", 3),
	
	/**
	 * Evaluated during enum initialization, so the application object and its string resources
	 * must be ready before this enum is first touched.
	 */
	OTHER_PICTUREPATH("other_picturepath",  MetroLauncherApplication.getApplication().getString(R.string.quick_camera)),
	OTHER_AUTOMATICADD("other_automaticadd", false),
	
	WEATHER_DATA("weather_data", ""),
	WEATHER_LOCATION("weather_location", ""),
	WEATHER_IMAGE("weather_image",""),
	WEATHER_SCALE("weather_scale",Temperature.TemperatureScale.CELSIUS.toString()),
	WEATHER_DEFAULT_LOCATION("weather_default_location", "Vienna"),
	
	APP_LICENSED("app_licensed",true),
	APP_PROMO("app_promo",false),
	@Deprecated
	APP_SHOW_ADD("show_add",false),

	ABOUT_VERSION("settings_about_version",  "Version not available"),
	ABOUT_LICENSED("settings_about_license","Not licensed"),
	
	THEME_TYPE("theme_type","com.gardabex.win8.launcher"),
	THEME_PACKAGE("theme_package","com.gardabex.win8.launcher"),
	THEME_NAME("theme_name","Metro Launcher"),
	
	TILE_MARKED("marked_tile",-1)
	
	;
	
	public final static String COLOR_PREFIX = "color_";
	public final static String COLOR_TILE_PREFIX = "color_tile";
	/**
	 * BASIC_TILE_PREFIX is the prefix resetDefaultTilesPreferences matches against every stored
	 * key.
	 */
	public static final String TILE_PREFIX = "tile_";
	public static final String WIDGET_PREFIX = "widget_";
	public static final String BASIC_TILE_PREFIX = "defaultapp_";
	public static final String TILE_MAIN = "main_";
	
	// Properties that are ignored when checking for user-customised values
	private static Collection<RuntimeProperty> excluding = new ArrayList<RuntimeProperty>();
	static {
		excluding.add(COLOR_UPDATE);
		excluding.add(FILTER_SEARCH_CRITERIA);
		excluding.add(FILTER_SEARCH_CATEGORY);
		excluding.add(SHOW_RESET_BUY_DIALOG);
		excluding.add(FIRST_START);
		
		excluding.add(TILES_UPDATE);
		excluding.add(TILES_DRAG_FINISHED);
		excluding.add(OTHER_PICTUREPATH);
		excluding.add(DRAG_ACTIVE);
		
		excluding.add(WEATHER_DATA);
		excluding.add(WEATHER_LOCATION);
		excluding.add(WEATHER_IMAGE);
		
		excluding.add(WATCH_SIGNAL);
		excluding.add(WATCH_BATTERY);

		excluding.add(APP_LICENSED);
		excluding.add(APP_PROMO);
		excluding.add(APP_SHOW_ADD);
		excluding.add(ABOUT_VERSION);
		excluding.add(ABOUT_LICENSED);
		
		excluding.add(THEME_TYPE);
		excluding.add(THEME_PACKAGE);
		excluding.add(THEME_NAME);
		
		excluding.add(TILE_MARKED);
		excluding.add(HOME_USER_DISPLAYNAME);
		
		excluding.add(WATCH_BEHAVIOR);
		excluding.add(WATCH_DISPLAY);
		excluding.add(WATCH_ORIENTATION);
		
		excluding.add(TILE_GRADIENT_COLOR);
		excluding.add(HOME_SHOWRECENT);
		excluding.add(SYSTEM_CHARMBAR_POSITION);
	}
	
	/**
	 * Holds the key, the default and the stored-value access for this constant; every instance
	 * method below forwards to it.
	 */
	private Property property;
	
	private RuntimeProperty(String key) {
	    property = new WinProperty(key);
	}

	private RuntimeProperty(String key, Boolean defaultValue) {
	    property = new WinProperty(key, defaultValue);
	}
	
	private RuntimeProperty(String key, String defaultValue) {
	    property = new WinProperty(key, defaultValue);
	}
	
	private RuntimeProperty(String key, Float defaultValue) {
	    property = new WinProperty(key, defaultValue);
	}
	
	private RuntimeProperty(String key, Integer defaultValue) {
	    property = new WinProperty(key, defaultValue);
	}

	public String getKey() {
		return property.getKey();
	}
	
	public Object getDefaultValue() {
		return property.getDefaultValue();
	}

	
	public void setString(String value) {
		property.setString(value);
	}
	
	public void setFloat(Float value) {
		property.setFloat(value);
	}

	public void setValue(Object value) {
		property.setValue(value);
	}
	
	public void setInt(Integer value) {
		property.setInt(value);
	}
	
	public void setBoolean(Boolean value) {
		property.setBoolean(value);
	}
	
	public String getString() {
		return property.getString();
	}
	
	public float getFloat()
	{
		return property.getFloat();
	}
	
	public String getString(String defaultValue) {
		return property.getString(defaultValue);
	}
	
	public int getInt() {
		return property.getInt();
	}
	
	public Boolean getBoolean() {
		return property.getBoolean();
	}
	
	
	@Deprecated
	public static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(MetroLauncherApplication.getApplication().getApplicationContext());
	}
	
	/**
	 * Unlike the deprecated form, this takes the application context from the caller instead of
	 * from the application singleton.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}
	
	
	
	@Deprecated
	public void addListener(IObjectChangeListener listener) {
		property.addListener(listener);
	}
	
	/**
	 * Every other constant is set back to its own default through setValue.
	 */
	public static void resetPreferences() {
		for(RuntimeProperty property : RuntimeProperty.values()) {
			// a licence refusal is no setting
			if(property == APP_LICENSED)
				continue;
			property.setValue(property.getDefaultValue());
		}
	}
	
	/**
	 * Collects matching keys from getAll and stages a null string for each, which
	 * SharedPreferences treats as removal. All removals land in one commit, and the editor's
	 * changes reach the preferences only at that commit, after the loop.
	 */
	public static void resetDefaultTilesPreferences(Context context) {
		SharedPreferences prefs = getPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		Map<String,?> prefmap = prefs.getAll();
		for(String pref : prefmap.keySet()) {
			if(pref.startsWith(BASIC_TILE_PREFIX))
				editor.putString(pref, null);
		}
		editor.commit();
	}
	
	/**
	 * Returns the wrapped Property itself, so changes made through it act on this same setting.
	 */
	public Property get() {
		return this.property;
	}
	
	
	
	
	protected boolean isInteger() {
		return property.isInteger();
	}
	
	protected boolean isFloat() {
		return property.isFloat();
	}
	
	protected boolean isString() {
		return property.isString();
	}
	
	protected boolean isBoolean() {
		return property.isBoolean();
	}
	
	
	
	/**
	 * Returns true at the first counted property whose stored value differs from its default,
	 * otherwise false. For example, HOME_GRID_COLUMNS stored as 5 against its default of 4 returns
	 * true.
	 */
	public static boolean containsCustomValues() {
		for(RuntimeProperty property : RuntimeProperty.values()) {
			
			if(excluding.contains(property))
				continue;	
		
			// Skips the color_tile, color_gradient, color_system and color_text keys; update_color
			// does not start with "color" and is excluded through the set instead.
			if(property.getKey().startsWith("color"))
				continue;
			
			if(property.isInteger()) {
				// getInt returns an int, so the Integer default is unboxed and the two are
				// compared numerically.
				if(property.getInt() != (Integer)property.getDefaultValue())
					return true;
			} else if(property.isFloat()) {
				if(property.getFloat() != (Float)property.getDefaultValue())
					return true;
			} else if(property.isBoolean()) {
				if(property.getBoolean() != (Boolean)property.getDefaultValue())
					return true;
			}
			else if(property.isString()) {
				// Two identical objects, such as both null, count as unchanged; otherwise the
				// null-safe equality decides.
				if( (property.getString() != (String)property.getDefaultValue()) &&
						!ObjectUtils.EqualsNullSafe(property.getString(),(String)property.getDefaultValue()) )
					return true;
			}
			
		}
		return false;
	}
	
	/**
	 * Forwards to the wrapped property; the overload below passes the source object on as given.
	 */
	public void notifyListeners() {
		property.notifyListeners();
	}

	public void notifyListeners(Object src)
	{
		property.notifyListeners(src);
	}
	
}
