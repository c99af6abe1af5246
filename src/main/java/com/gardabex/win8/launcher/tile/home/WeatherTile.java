/*
 * Weather tile that inflates its own layout with an image, a description and a location, filled
 * from RuntimeProperty weather values. createView fills the views once and registers a listener on
 * WEATHER_DATA that refills them whenever the data changes. The listener is removed on detach; on
 * attach, if it is missing, it is registered again and run at once. The image is chosen by name
 * from WEATHER_IMAGE among four animated drawables, with sunny as the fallback, and is started if
 * it is animated. The text is the parsed current condition and temperature in the WEATHER_SCALE
 * unit, or a loading string when no weather parses.
 */
package com.gardabex.win8.launcher.tile.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.basic.utils.TextUtils;
import com.gardabex.basic.weather.WeatherDataParser;
import com.gardabex.basic.weather.bean.Location;
import com.gardabex.basic.weather.bean.Temperature;
import com.gardabex.basic.weather.bean.Weather;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

import org.json.JSONException;

public class WeatherTile extends TileEntityTile {

    /**
     * Set in createView; the attach and detach handlers register and unregister whatever it holds.
     */
    private IObjectChangeListener weatherListener;

    public WeatherTile(Context context, TileEntity data) {
        super(context, data);
    }

    @Override
    protected View createView() {
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this tile as root, so the returned view is the tile itself, now holding
        // the layout's children.
        View tileView = inflater.inflate(R.layout.view_tile_weather, this);

        final ImageView imageView = (ImageView) tileView.findViewById(R.id.view_metro_weather_tile_image);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Drawable image = getWeatherDrawable();
        if (image != null) {
            imageView.setImageDrawable(image);
        }
        // An animated drawable has to be started explicitly to play.
        if (image instanceof AnimationDrawable) {
            ((AnimationDrawable) image).start();
        }

        final TextView textView = (TextView) tileView.findViewById(R.id.view_metro_weather_tile_text);
        textView.setText(getDescription(getWeather()));

        final TextView locationView = (TextView) tileView
                .findViewById(R.id.view_metro_weather_tile_location);
        // Starts with the stored location text; later updates show the city from the parsed
        // weather instead.
        locationView
                .setText(RuntimeProperty.WEATHER_LOCATION
                        .getString());

        // The listener captures the views found above. Each createView call registers a new
        // listener; the field keeps only the latest one. It is removed while the tile is detached.
        weatherListener = new IObjectChangeListener() {
            @Override
            public void onChange(ObjectChangeEvent e) {
                // Re-reads and re-parses WEATHER_DATA on every call, so the event argument is
                // unused and may be null, which is what onAttachedToWindow passes.
                Weather weather = getWeather();
                if (weather != null && weather.getLocation() != null) {
                    Location location = weather.getLocation();
                    locationView.setText(location.getCity());
                }
                textView.setText(getDescription(weather));
                Drawable image = getWeatherDrawable();
                if (image instanceof AnimationDrawable) {
                    ((AnimationDrawable) image).start();
                }
                imageView.setImageDrawable(image);
                imageView.invalidate();
            }
        };
        RuntimeProperty.WEATHER_DATA.addListener(weatherListener);

        return tileView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again after a detach, showing the weather that changed meanwhile.
        if (!RuntimeProperty.WEATHER_DATA.get().getEventListeners().contains(weatherListener)) {
            RuntimeProperty.WEATHER_DATA.addListener(weatherListener);
            weatherListener.onChange(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering stops the property from holding this listener, and through it the captured
        // views, and updating them while the tile is off the window.
        RuntimeProperty.WEATHER_DATA.get().removeListener(weatherListener);
        super.onDetachedFromWindow();
    }

    private Drawable getWeatherDrawable() {
        Drawable image = null;
        getContext().getPackageManager();
        try {
            Resources res = getContext().getResources();
            String drawableName = RuntimeProperty.WEATHER_IMAGE.getString();
            if (drawableName != null) {
                // Only these four exact names are recognised; null or any other name ends at the
                // sunny fallback below.
                if (drawableName.equals("anim_weather_cloudy")) {
                    image = res.getDrawable(R.drawable.anim_weather_cloudy);
                } else if (drawableName.equals("anim_weather_raining")) {
                    image = res.getDrawable(R.drawable.anim_weather_raining);
                } else if (drawableName.equals("anim_weather_snow")) {
                    image = res.getDrawable(R.drawable.anim_weather_snow);
                } else if (drawableName.equals("anim_weather_sunny")) {
                    image = res.getDrawable(R.drawable.anim_weather_sunny);
                }
            }
            if (image == null) {
                image = res.getDrawable(R.drawable.anim_weather_sunny);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return image;
    }

    private Weather getWeather() {
        Weather weather = null;
        String weatherContent = RuntimeProperty.WEATHER_DATA.getString();
        try {
            // Content that TextUtils.isEmpty judges empty skips parsing; a JSON error is printed
            // and also yields null, which getDescription turns into the loading text.
            if (!TextUtils.isEmpty(weatherContent)) {
                weather = WeatherDataParser
                        .getWeather(weatherContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return weather;
    }

    /**
     * An overload taking a Weather, separate from the TileEntity version inherited from
     * TileEntityTile.
     */
    protected CharSequence getDescription(Weather data) {
        String s = null;

        if (data != null) {
            String scaleString = RuntimeProperty.WEATHER_SCALE
                    .getString();
            // The stored scale string must exactly match a TemperatureScale constant name; enum
            // valueOf throws IllegalArgumentException otherwise and NullPointerException on null.
            Temperature.TemperatureScale ts = Temperature.TemperatureScale.valueOf(scaleString);
            // Two lines: the condition description, then the temperature formatted in the chosen
            // scale.
            s = data.getCurrentCondition().getDescr() + "\n"
                    + data.getTemperature().getTemperatureString(ts);
        } else {
            s = getContext().getString(R.string.weather_load);
        }
        return s;
    }

}
