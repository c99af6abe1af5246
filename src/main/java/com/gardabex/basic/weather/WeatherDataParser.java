package com.gardabex.basic.weather;

import com.gardabex.basic.weather.bean.Weather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the service's current weather JSON (the "weather" query). Temperatures stay in kelvin,
 * as the request asks for no units.
 */
public final class WeatherDataParser {

    private WeatherDataParser() {
    }

    /**
     * Throws JSONException for null, for anything that is not weather JSON and for an error reply
     * such as {"cod":"404","message":"city not found"}.
     */
    public static Weather getWeather(String data) throws JSONException {
        if (data == null) {
            throw new JSONException("No weather data");
        }
        JSONObject json = new JSONObject(data);
        Weather weather = new Weather();
        weather.setRaw(data);
        weather.getLocation().setCity(json.optString("name"));
        weather.getCurrentCondition().setDescr(json.getJSONArray("weather").getJSONObject(0).getString("description"));

        JSONObject main = json.getJSONObject("main");
        weather.getTemperature().setTemperature((float) main.getDouble("temp"));
        weather.getTemperature().setMinimumTemperature((float) main.optDouble("temp_min", main.getDouble("temp")));
        weather.getTemperature().setMaximumTemperature((float) main.optDouble("temp_max", main.getDouble("temp")));

        JSONObject clouds = json.optJSONObject("clouds");
        if (clouds != null) {
            weather.getClouds().setPerc(clouds.optInt("all"));
        }
        weather.getRain().setAmount(getVolume(json.optJSONObject("rain")));
        weather.getSnow().setAmount(getVolume(json.optJSONObject("snow")));
        return weather;
    }

    /**
     * Volume of the last 3 hours, else of the last hour, else 0
     */
    private static float getVolume(JSONObject precipitation) {
        if (precipitation == null) {
            return 0;
        }
        return (float) precipitation.optDouble("3h", precipitation.optDouble("1h", 0));
    }
}
