package com.gardabex.basic.weather;

/**
 * Marks a screen that loads the weather.
 */
public interface IWeatherLoading {
}
