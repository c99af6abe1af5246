package com.gardabex.basic.network.entity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Observable bean: properties are read and written by name through their get/is and set methods
 * (names matched ignoring case), and listeners can be registered per property.
 */
public abstract class ModelObject {

	private final Map<String, List<IObjectChangeListener>> changeListeners = new HashMap<String, List<IObjectChangeListener>>();

	public Object getProperty(String name) {
		Method m = findMethod("get" + name, 0);
		if (m == null) {
			m = findMethod("is" + name, 0);
		}
		return invoke(m, name);
	}

	/**
	 * Sets the property and, if its value changed, notifies the listeners of that property.
	 */
	public void setProperty(String name, Object value) {
		Object oldValue = getProperty(name);
		invoke(findMethod("set" + name, 1), name, value);
		if (ObjectUtils.EqualsNullSafe(oldValue, value)) {
			return;
		}
		List<IObjectChangeListener> listeners = changeListeners.get(name);
		if (listeners == null) {
			return;
		}
		ObjectChangeEvent e = new ObjectChangeEvent();
		e.setObject(this);
		e.getInfo().put("property", name);
		for (IObjectChangeListener listener : new ArrayList<IObjectChangeListener>(listeners)) {
			listener.onChange(e);
		}
	}

	public void addOnChangeListener(String property, IObjectChangeListener listener) {
		List<IObjectChangeListener> listeners = changeListeners.get(property);
		if (listeners == null) {
			listeners = new ArrayList<IObjectChangeListener>();
			changeListeners.put(property, listeners);
		}
		listeners.add(listener);
	}

	/**
	 * Removes the listener from every property
	 */
	public void removeOnChangeListener(IObjectChangeListener listener) {
		for (List<IObjectChangeListener> listeners : changeListeners.values()) {
			listeners.remove(listener);
		}
	}

	private Method findMethod(String methodName, int parameterCount) {
		for (Method m : getClass().getMethods()) {
			if (m.getName().equalsIgnoreCase(methodName) && m.getParameterTypes().length == parameterCount) {
				return m;
			}
		}
		return null;
	}

	private Object invoke(Method m, String name, Object... args) {
		if (m == null) {
			throw new IllegalArgumentException("No property " + name + " in " + getClass().getName());
		}
		try {
			return m.invoke(this, args);
		} catch (Exception e) {
			throw new IllegalArgumentException("Property " + name + " of " + getClass().getName(), e);
		}
	}
}
