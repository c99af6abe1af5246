/*
 * Holds a current, minimum and maximum temperature and formats the current one in a chosen scale.
 * The conversions treat the stored value as kelvin.
 */
package com.gardabex.basic.weather.bean;

import java.text.DecimalFormat;

public class Temperature {

    private float temp;
    private float minTemp;
    private float maxTemp;

    public float getTemperature() {
        return temp;
    }

    public void setTemperature(float temp) {
        this.temp = temp;
    }

    public float getMinimumTemperature() {
        return minTemp;
    }

    public void setMinimumTemperature(float minTemp) {
        this.minTemp = minTemp;
    }

    public float getMaximumTemperature() {
        return maxTemp;
    }

    public void setMaximumTemperature(float maxTemp) {
        this.maxTemp = maxTemp;
    }


    public static enum TemperatureScale {
        KELVIN("K"), FAHRENHEIT("\u00B0F"), CELSIUS("\u00B0C"), RANKINE("R");

        private final String ind;

        TemperatureScale(String indicator) {
            ind = indicator;
        }

        public String getIndicator(){
            return ind;
        }
    }

    /**
     * Celsius is the default scale for display.
     */
    public String getTemperatureString() {
        return getTemperatureString(TemperatureScale.CELSIUS);
    }

    public String getTemperatureString(TemperatureScale ts) {
        double temperature = 0;
        double kelvin = getTemperature();
        // Each case converts from kelvin. Tracing 293.15 K gives 20.0 for CELSIUS, which is shown
        // as "20.0°C". FAHRENHEIT gives (20 * 1.8) + 32 = 68.0, shown as "68.0°F". RANKINE gives
        // 293.15 * 1.8 = 527.67, shown as "527.7R". The minimum and maximum are never formatted
        // here.
        switch (ts) {
            case KELVIN:
                temperature = kelvin;
                break;
            case FAHRENHEIT:
                temperature = (((kelvin - 273.15) * 1.8) + 32);
                break;
            case CELSIUS:
                temperature = (kelvin - 273.15);
                break;
            case RANKINE:
                temperature = (kelvin * 1.8);
                break;
        }
        // "0.0" keeps one decimal and the leading zero, so 0.5 prints as "0.5". The separator
        // follows the default locale.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(temperature) + ts.getIndicator();
    }
}
