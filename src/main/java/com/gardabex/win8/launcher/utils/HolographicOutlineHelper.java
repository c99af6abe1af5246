package com.gardabex.win8.launcher.utils;

/**
 * Handed to the widget previews of the drawer; they draw no outline of their own.
 */
public class HolographicOutlineHelper {
}
