package com.gardabex.basic.network.entity;

/**
 * Listener for changes of an observed object or property
 */
public interface IObjectChangeListener {

	void onChange(ObjectChangeEvent e);
}
