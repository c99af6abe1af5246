/*
 * Declares getters for the radio and record ad unit identifiers.
 */
package com.gardabex.basic.gui.ad;

public interface IRadioAdvertisments {

    public abstract String getRadioAddUnitID();

    public abstract String getRecordAddUnitID();

}
