/*
 * Holds the city name read from the weather reply.
 */
package com.gardabex.basic.weather.bean;

public class Location {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
