/*
 * Callback with no arguments, invoked to signal that a color changed.
 */
package com.gardabex.win8.launcher.tile.home;

public interface IColorChangeListener {

    public void colorChanged();

}
