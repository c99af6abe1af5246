package com.gardabex.basic.gui.views;

/**
 * Implemented by pager adapters that supply an int icon for each page index.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getPageIcon(int index);
}
