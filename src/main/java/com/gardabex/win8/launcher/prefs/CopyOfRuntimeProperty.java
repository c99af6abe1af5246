/*
 * Keeps a fixed set of launcher settings in the application's default SharedPreferences, with each
 * constant pairing a preference key and a typed default. When each constant is constructed during
 * enum initialization, it writes its default only if the key is absent, so stored user values
 * survive. Typed setters write and commit one key at a time, and setValue picks a setter from the
 * value's runtime type. Getters read values back and fall back for entries stored as strings or
 * floats. resetPreferences rewrites every default, and containsCustomValues compares each stored
 * value with its default.
 */
package com.gardabex.win8.launcher.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gardabex.basic.binding.WeakList;
import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectUtils;
import com.gardabex.win8.launcher.MetroLauncherApplication;

import java.util.List;

public enum CopyOfRuntimeProperty {
	COLOR_UPDATE("update_color", true),
	FILTER_SEARCH_CRITERIA("appsearch_text", ""),
	
	/**
	 * Hex literals above 0x7fffffff are negative ints in Java, so this constant is still built
	 * through the Integer constructor and its default is stored with putInt.
	 */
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
	

	TILE_GRADIENT_COLOR("color_gradient", true),
	SYSTEM_COLOR("color_system", 0xff175c1d),
	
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
	

	HOME_SHOWRECENT("home_show_recent", true),
	HOME_SHOWWATCH("home_show_watch", true),
	HOME_SHOWACCOUNT("home_show_account", true),

	HOME_DRAG_LOCKED("home_drag_locked", false),
	HOME_SCROLL_WALLPAPER("home_scroll_wallpaper", true),
	HOME_SHOW_SCROLLBAR("home_show_scrollbar",true),

	FEEDBACK_VIBRATION("feedback_vibration", true),
	FEEDBACK_SOUND("feedback_sound", true),
	
	SYSTEM_ANIMATION("system_animation", true),
	SYSTEM_FULLSCREEN("system_fullscreen", false),
	SYSTEM_SYSTEMBAR("system_systembar", true),
	SYSTEM_OVERLAY("system_overlay", false)
	;
	
	public final static String COLOR_PREFIX = "color_";
	public final static String COLOR_TILE_PREFIX = "color_tile";
	
	private String key;
	private Object defaultValue;
	private final WeakList<IObjectChangeListener> eventListeners = new WeakList<IObjectChangeListener>();
	
	public List<IObjectChangeListener> getEventListeners() {
		return this.eventListeners;
	}

	public String getKey() {
		return this.key;
	}
	
	public Object getDefaultValue() {
		return this.defaultValue;
	}
	
	private CopyOfRuntimeProperty(String key) {
		this.key = key;
	}
	
	/**
	 * Enum constructors run during class initialization, so the first use of any constant reads,
	 * and may write, preferences for every constant; the application object must already exist by
	 * then. A key counts as absent only when getAll has no entry for it.
	 */
	private CopyOfRuntimeProperty(String key, Boolean defaultValue) {
		this.defaultValue = defaultValue;
		this.key = key;
		
		if(getPreferences().getAll().get(getKey()) == null)
			setBoolean(defaultValue);
	}
	
	private CopyOfRuntimeProperty(String key, Float defaultValue) {
		this.key = key;
		
		if(getPreferences().getAll().get(getKey()) == null)
			setFloat(defaultValue);
	}
	
	private CopyOfRuntimeProperty(String key, Integer defaultValue) {
		this.defaultValue = defaultValue;
		this.key = key;
		
		if(getPreferences().getAll().get(getKey()) == null)
			setInt(defaultValue);
	}
	
	private CopyOfRuntimeProperty(String key, String defaultValue) {

		this.defaultValue = defaultValue;
		this.key = key;
		
		if(getPreferences().getAll().get(getKey()) == null)
			setString(defaultValue);
	}

	/**
	 * commit writes synchronously and its success flag is ignored; despite its name, the parameter
	 * is the value stored, not a fallback.
	 */
	public void setString(String defaultValue) {
		SharedPreferences.Editor edit = getPreferences().edit();
		edit.putString(getKey(), defaultValue);
		edit.commit();
	}

	public void setFloat(Float defaultValue) {
		SharedPreferences.Editor edit = getPreferences().edit();
		edit.putFloat(getKey(), defaultValue);
		edit.commit();
	}
	
	/**
	 * Dispatch follows the runtime type of the value: Integer, Float and Boolean go to their typed
	 * setters. Anything else, including null, is cast to String, so an object of some other type
	 * throws ClassCastException.
	 */
	public void setValue(Object value) {
		if(value instanceof Integer)
			this.setInt((Integer)value);
		else if(value instanceof Float)
			this.setFloat((Float)value);
		else if(value instanceof Boolean)
			this.setBoolean((Boolean)value);
		else
			this.setString((String)value);
	}
	
	public void setInt(Integer defaultValue) {
		SharedPreferences.Editor edit = getPreferences().edit();
		edit.putInt(getKey(), defaultValue);
		edit.commit();
	}
	
	public void setBoolean(Boolean defaultValue) {
		SharedPreferences.Editor edit = getPreferences().edit();
		edit.putBoolean(getKey(), defaultValue);
		edit.commit();
	}
	
	public String getString() {
		return getPreferences().getString(getKey(), null);
	}
	
	public String getString(String defaultValue) {
		return getPreferences().getString(getKey(), defaultValue);
	}
	
	/**
	 * A value stored as a String, such as "1.5", is parsed to 1.5f; otherwise the stored float is
	 * read, or 0 when the key is missing.
	 */
	public float getFloat() {
		Object pref = getPreferences().getAll().get(getKey());
		if(pref instanceof String)
			return Float.valueOf((String)pref); 
		return getPreferences().getFloat(getKey(), 0);
	}
	
	/**
	 * Handles three stored shapes: a String such as "4" is parsed to 4, and a Float such as 2.6f
	 * is rounded to 3. Anything else is read as an int, or 0 when missing. A non-numeric string
	 * throws NumberFormatException.
	 */
	public int getInt()
	{
		Object pref = getPreferences().getAll().get(getKey());
		if(pref instanceof String)
			return Integer.valueOf((String)pref); 
		else if(pref instanceof Float)
			return Math.round((Float)pref); 
		return getPreferences().getInt(getKey(), 0);
	}
	
	public boolean getBoolean()
	{
		return getPreferences().getBoolean(getKey(), false);
	}
	
	/**
	 * Every constant reads and writes this same default preferences file of the application
	 * context.
	 */
	public static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(MetroLauncherApplication.getApplication().getApplicationContext());
	}
	
	public void addListener(IObjectChangeListener listener) {
		this.eventListeners.add(listener);
	}
	
	/**
	 * Each property commits separately, so a failure part way through leaves the earlier defaults
	 * already written.
	 */
	public static void resetPreferences() {
		for(CopyOfRuntimeProperty property : CopyOfRuntimeProperty.values()) {
			property.setValue(property.getDefaultValue());
		}
	}
	
	protected boolean isInteger() {
		return (this.getDefaultValue() instanceof Integer);
	}
	
	protected boolean isFloat() {
		return (this.getDefaultValue() instanceof Float);
	}
	
	protected boolean isString() {
		return (this.getDefaultValue() instanceof String);
	}
	
	protected boolean isBoolean() {
		return (this.getDefaultValue() instanceof Boolean);
	}
	
	
	/**
	 * Returns true at the first property whose stored value differs from its default, and false
	 * only when all of them match. The int, float and boolean checks unbox, so they compare values
	 * rather than references.
	 */
	public static boolean containsCustomValues() {
		for(CopyOfRuntimeProperty property : CopyOfRuntimeProperty.values()) {

			if(property.isInteger()) {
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
				// The reference test short-circuits when both are the same object, such as both
				// null; otherwise the null-safe equality decides, so a stored "" against the
				// default "" counts as unchanged.
				if( (property.getString() != (String)property.getDefaultValue()) &&
						!ObjectUtils.EqualsNullSafe(property.getString(),(String)property.getDefaultValue()) )
					return true;
			}
			
		}
		return false;
	}
}
