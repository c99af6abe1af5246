package com.gardabex.win8.launcher.views.general;

/**
 * Told when a sidebar starts to show or to hide.
 */
public interface SidebarVisibilityListener {

	void show();

	void hide();
}
