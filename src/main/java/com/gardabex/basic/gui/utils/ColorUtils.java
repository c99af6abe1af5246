package com.gardabex.basic.gui.utils;

import android.graphics.Color;

public final class ColorUtils {

	private ColorUtils() {
	}

	/**
	 * The color with its alpha multiplied by factor.
	 */
	public static int adjustAlpha(int color, float factor) {
		int alpha = Math.round(Color.alpha(color) * factor);
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * The color with red, green and blue multiplied by factor (at most 255), alpha kept.
	 */
	public static int brighter(int color, float factor) {
		return Color.argb(Color.alpha(color), Math.min(255, Math.round(Color.red(color) * factor)),
				Math.min(255, Math.round(Color.green(color) * factor)), Math.min(255, Math.round(Color.blue(color) * factor)));
	}
}
