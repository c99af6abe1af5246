/*
 * An IObjectChangeListener whose onChange ignores every event, doing nothing.
 */
package com.gardabex.basic.network.entity;

public class ObjectChangeListener implements IObjectChangeListener {
	
	@Override
	public void onChange(ObjectChangeEvent e) {
		
	}

}
