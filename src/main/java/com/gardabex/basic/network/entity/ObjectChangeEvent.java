package com.gardabex.basic.network.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Event handed to an IObjectChangeListener. The info map carries details, e.g. "property" for
 * the name of the changed property of a ModelObject.
 */
public class ObjectChangeEvent {

	private Object object;
	private final Map<String, Object> info = new HashMap<String, Object>();

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Map<String, Object> getInfo() {
		return info;
	}
}
