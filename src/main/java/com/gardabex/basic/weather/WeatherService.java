/*
 * Turns coordinates or a place name into a Weather. Each call makes a new WeatherDataRequester for
 * the raw text and hands that text to WeatherDataParser. The method returns null if parsing
 * throws.
 */
package com.gardabex.basic.weather;

import android.content.Context;

import com.gardabex.basic.weather.bean.Weather;

public class WeatherService implements IWeatherService {

    private final Context context;

    public WeatherService(Context context) {
        this.context = context;
    }

    @Override
    public Weather readWeatherData(double latitude, double longitude) {
        String data = new WeatherDataRequester(context).readWeatherData(latitude, longitude);
        Weather w = null;
        // Any Throwable from the parser is printed and swallowed, so callers must check the result
        // for null.
        try {
            w = WeatherDataParser.getWeather(data);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return w;
    }

    @Override
    public Weather readWeatherData(String location) {
        String data = new WeatherDataRequester(context).readWeatherData(location);
        Weather w = null;
        try {
            w = WeatherDataParser.getWeather(data);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return w;
    }
}
