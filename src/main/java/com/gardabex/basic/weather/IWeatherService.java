package com.gardabex.basic.weather;

import com.gardabex.basic.weather.bean.Weather;

/**
 * Reads the current weather; null when it cannot be had.
 */
public interface IWeatherService {

    Weather readWeatherData(double latitude, double longitude);

    Weather readWeatherData(String location);
}
