package com.gardabex.win8.launcher.data;

import com.gardabex.basic.network.entity.AbstractEntity;

/**
 * A group of tiles on the home screen (row of grouptable)
 */
public class TileGroupEntity extends AbstractEntity {

	String name;
	Boolean locked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean isLocked() {
		return locked;
	}

	public void setLocked(Boolean locked) {
		this.locked = locked;
	}

}
