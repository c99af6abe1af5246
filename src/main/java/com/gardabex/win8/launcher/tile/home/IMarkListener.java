/*
 * Callback with no arguments; TileEntityTile implements it to refresh its tile color.
 */
package com.gardabex.win8.launcher.tile.home;

public interface IMarkListener {

    public void markChanged();

}
