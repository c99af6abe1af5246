package com.gardabex.basic.weather.bean;

/**
 * Current weather as read from the service. Every part is present; rain and snow have amount 0
 * when the service reports none.
 */
public class Weather {

    private final Location location = new Location();
    private final CurrentCondition currentCondition = new CurrentCondition();
    private final Temperature temperature = new Temperature();
    private final Precipitation rain = new Precipitation();
    private final Precipitation snow = new Precipitation();
    private final Clouds clouds = new Clouds();
    private String raw;

    public Location getLocation() {
        return location;
    }

    public CurrentCondition getCurrentCondition() {
        return currentCondition;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public Precipitation getRain() {
        return rain;
    }

    public Precipitation getSnow() {
        return snow;
    }

    public Clouds getClouds() {
        return clouds;
    }

    /**
     * The service's JSON this weather was read from
     */
    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public static class CurrentCondition {
        private String descr;

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }
    }

    /**
     * Rain or snow volume in mm
     */
    public static class Precipitation {
        private float amount;

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }
    }

    public static class Clouds {
        private int perc;

        /**
         * Cloudiness in percent
         */
        public int getPerc() {
            return perc;
        }

        public void setPerc(int perc) {
            this.perc = perc;
        }
    }
}
