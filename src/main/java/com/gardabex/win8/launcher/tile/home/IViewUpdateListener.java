/*
 * Callback with no arguments, invoked when a view should update.
 */
package com.gardabex.win8.launcher.tile.home;

public interface IViewUpdateListener {
    void onUpdate();
}
