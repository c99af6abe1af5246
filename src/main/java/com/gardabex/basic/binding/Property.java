package com.gardabex.basic.binding;

import android.content.SharedPreferences;
import android.util.Log;

import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;

import java.util.Collections;
import java.util.List;

/**
 * A property which can be set/changed at runtime
 * 
 */
public abstract class Property {

	private static final String TAG = "Property";
	private final String key;
	private Object defaultValue;

	/**
	 * Wrapped in a synchronized list so that adding listeners and taking the snapshot in
	 * notifyListeners do not interleave.
	 */
	private final List<IObjectChangeListener> eventListeners = Collections.synchronizedList(new SoftList<IObjectChangeListener>());

	/**
	 * Returns the key of the settings entry
	 * 
	 * @return
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Returns the default value of the settings entry
	 * 
	 * @return
	 */
	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Constructor
	 * 
	 * @param key
	 *            the key of the settings entry
	 */
	protected Property(final String key) {
		// Leaves defaultValue null, so all the isX type checks return false and nothing is written
		// to the preferences.
		this.key = key;
	}

	/**
	 * The default is written only when no value is stored under the key, so a saved value survives
	 * construction. getPreferences runs inside this constructor, so a subclass must be able to
	 * return its preferences before its own fields are set.
	 */
	protected Property(final String key, final String defaultValue) {
		this.defaultValue = defaultValue;
		this.key = key;
		if (getPreferences().getAll().get(getKey()) == null) {
			setString(defaultValue);
		}
	}

	/**
	 * Same rule as the String constructor: store the default only if the key is absent.
	 */
	protected Property(final String key, final Float defaultValue) {
		this.defaultValue = defaultValue;
		this.key = key;
		if (getPreferences().getAll().get(getKey()) == null) {
			setFloat(defaultValue);
		}
	}

	protected Property(final String key, final Boolean defaultValue) {
		this.defaultValue = defaultValue;

		this.key = key;
		if (getPreferences().getAll().get(getKey()) == null) {
			setBoolean(defaultValue);
		}
	}

	protected Property(final String key, final Integer defaultValue) {
		this.defaultValue = defaultValue;
		this.key = key;
		if (getPreferences().getAll().get(getKey()) == null) {
			setInt(defaultValue);
		}
	}

	/**
	 * Returns the preferences associated with this property
	 * 
	 * @return
	 */
	public abstract SharedPreferences getPreferences();

	/**
	 * Sets a string value
	 * 
	 * @param value
	 */
	public void setString(final String value) {
		final SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(getKey(), value);
		editor.commit();
		notifyListeners();
	}

	/**
	 * Sets a float value
	 * 
	 * @param value
	 */
	public void setFloat(final Float value) {
		final SharedPreferences.Editor editor = getPreferences().edit();
		// A null value throws NullPointerException when it is unboxed for putFloat.
		editor.putFloat(getKey(), value);
		editor.commit();
		notifyListeners();

	}

	/**
	 * Sets the value of the property. Depending on the type of the value, it
	 * sets a float, boolean, integer or string value.
	 * 
	 * @param value
	 */
	public void setValue(final Object value) {
		// Anything other than Integer, Float or Boolean is cast to String, so a Long or Double
		// throws ClassCastException. A null value goes to setString.
		if (value instanceof Integer) {
			this.setInt((Integer) value);
		} else if (value instanceof Float) {
			this.setFloat((Float) value);
		} else if (value instanceof Boolean) {
			this.setBoolean((Boolean) value);
		} else {
			this.setString((String) value);
		}
	}

	/**
	 * Sets an integer value
	 * 
	 * @param value
	 */
	public void setInt(final Integer value) {
		final SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt(getKey(), value);
		editor.commit();
		notifyListeners();

	}

	/**
	 * Sets a boolean value
	 * 
	 * @param value
	 */
	public void setBoolean(final Boolean value) {
		final SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(getKey(), value);
		editor.commit();
		notifyListeners();

	}

	/**
	 * Returns the string value. If the value is not a string value, then a
	 * string representation of the "real" value is returned
	 * 
	 * @return
	 */
	public String getString() {
		// For a missing key, String.valueOf returns the text "null", never a Java null.
		final Object result = getPreferences().getAll().get(getKey());
		if (result instanceof String) {
			return (String) result;
		} else {
			return String.valueOf(result);
		}

	}

	public String getString(final String defaultValue) {
		return getPreferences().getString(getKey(), defaultValue);
	}

	/**
	 * Returns the float value or 0 if the property is not a float
	 * 
	 * @return
	 */
	public float getFloat() {
		return getFloat(0.0f);
	}

	/**
	 * Returns the float value
	 * 
	 * @param defaultValue
	 *            the default value to return if the property is not a float
	 * @return
	 */
	public Float getFloat(final Float defaultValue) {
		// A stored string is parsed and throws NumberFormatException if it is not numeric. With a
		// null default, a non-string value is never read and null is returned.
		final Object result = getPreferences().getAll().get(getKey());
		if (result instanceof String) {
			return Float.valueOf((String) result);
		} else if (defaultValue != null) {
			return getPreferences().getFloat(getKey(), defaultValue);
		}
		return defaultValue;
	}

	/**
	 * Returns the int value, converting string, float and boolean values, or 0
	 * if the property is not set
	 * 
	 * @return
	 */
	public int getInt() {
		// Converts by stored type: "12" gives 12, 2.5f rounds to 3, true gives 1. A missing key
		// gives 0.
		final Object result = getPreferences().getAll().get(getKey());
		Integer returnValue = Integer.valueOf(-1);
		if (result instanceof String) {
			returnValue = Integer.valueOf((String) result);
		} else if (result instanceof Float) {

			returnValue = Math.round(((Float) result).floatValue());
		} else if (result instanceof Boolean) {

			returnValue = ((Boolean) result).booleanValue() ? 1 : 0;
		} else {
			returnValue = getPreferences().getInt(getKey(), 0);
		}
		return returnValue.intValue();
	}

	/**
	 * Returns the boolean value or true if the property is not a boolean
	 * 
	 * @return
	 */
	public Boolean getBoolean() {
		// A missing or non-boolean value reads as true. The result is false only if reading the
		// preferences throws.
		try {
			final Object result = getPreferences().getAll().get(getKey());
			Boolean returnValue = Boolean.valueOf(true);
			if (result instanceof Boolean) {
				returnValue = (Boolean) result;
			}
			return returnValue;
		} catch (final Throwable e) {
			return false;
		}
	}

	/**
	 * The type checks look at the constructor default, not at the value currently stored.
	 */
	public boolean isInteger() {
		return getDefaultValue() instanceof Integer;
	}

	public boolean isFloat() {
		return getDefaultValue() instanceof Float;
	}

	public boolean isString() {
		return getDefaultValue() instanceof String;
	}

	public boolean isBoolean() {
		return getDefaultValue() instanceof Boolean;
	}

	public void addListener(final IObjectChangeListener listener) {
		eventListeners.add(listener);
	}

	public void removeListener(final IObjectChangeListener listener) {
		eventListeners.remove(listener);
	}

	/**
	 * Returns the live synchronized list, not a copy. Callers that iterate over it must
	 * synchronize on it.
	 */
	public List<IObjectChangeListener> getEventListeners() {
		return eventListeners;
	}

	public void notifyListeners() {
		notifyListeners(null);
	}

	/**
	 * This method notifies all property entry listeners and tells them that this entry has changed
	 * 
	 * @param src
	 *            the source which has initiated the change, may be null
	 */
	public void notifyListeners(final Object src) {
		final List<IObjectChangeListener> listeners = eventListeners;
		if (listeners != null && !listeners.isEmpty()) {

			Log.d("RuntimePropert", "[" + getKey() + "]: Notify " + listeners.size() + " listener ");
			// All listeners share one event object, whose object is the source and may be null.
			final ObjectChangeEvent e = new ObjectChangeEvent();
			e.setObject(src);
			// Iterating an array snapshot lets listeners add or remove listeners during onChange
			// without a ConcurrentModificationException.
			final IObjectChangeListener[] changeListeners = listeners.toArray(
					new IObjectChangeListener[listeners.size()]);
			Log.d(TAG, "Notify " + changeListeners.length + " over " + getKey());

			for (final IObjectChangeListener changeListener : changeListeners) {
				if (changeListener != null) {
					changeListener.onChange(e);
				}
			}

		}

	}
}
