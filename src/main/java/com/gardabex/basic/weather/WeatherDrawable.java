/*
 * Maps each weather kind to the name of an animated drawable resource.
 */
package com.gardabex.basic.weather;

public enum WeatherDrawable {
    SNOW, RAIN, STORM, HAIL, CLOUDY, LIGHTNING, SUN;

    public String getDrawableIdentier(){
        switch(this) {
            case SNOW:
                return "anim_weather_snow";
            case RAIN:
                return "anim_weather_raining";
            case CLOUDY:
                return "anim_weather_cloudy";
            case SUN:
                return "anim_weather_sunny";

        }
        // STORM, HAIL and LIGHTNING have no case of their own and get this fallback name.
        return "anim_raining_sunny";
    }

}
