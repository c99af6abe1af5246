package com.gardabex.basic.gui.add;

/**
 * Implementers give separate ad unit IDs for the station screen and the visible recording screen.
 */
public interface IRadioAdvertisments {
	/**
	 * returns an unique ID used for advertisments while user have selected a station
	 * @return
	 */
	public String getRadioAddUnitID();
	/**
	 * returns an unique ID used for advertisments while user have selected a station and record is visible
	 * @return
	 */
	public String getRecordAddUnitID();
}
