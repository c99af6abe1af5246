package com.gardabex.basic.weather;

/**
 * Result of a weather load: the service's JSON, the name of the weather drawable and the place.
 */
public class WeatherContainer {

    private String weatherData;
    private String image;
    private String location;

    public String getWeatherData() {
        return weatherData;
    }

    public void setWeatherData(String weatherData) {
        this.weatherData = weatherData;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
