/*
 * Declares an empty interface with no methods or constants.
 */
package com.gardabex.win8.launcher.views.drawer;

public interface ImageProcess {
}
