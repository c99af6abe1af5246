/*
 * Builds weather query URLs from coordinates or a place name plus the language of the context's
 * current locale, fetches them with HTTP GET and returns the response body as text; it also
 * fetches icon images as raw bytes. The base address is read from the weather.url system property
 * on every query, so setting it takes effect without a new instance. Icon requests always use
 * IMG_URL. Both fetch paths print the stack trace of any failure and return null instead of
 * throwing.
 */
package com.gardabex.basic.weather;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Query for weather data
 */
public class WeatherDataRequester {
    private static final String TAG = "WeatherDataRequester";

    // The system property weather.url, when set, replaces it (e.g. the local stand-in of stubs/weatherserver)
    private static String BASE_URL = "http://api.openweathermap.org/data/2.5/";
    private static String IMG_URL = "http://openweathermap.org/img/w/";

    private final Context context;

    public WeatherDataRequester(Context context) {
        this.context = context;
    }

    /**
     * With latitude 51.5, longitude -0.12 and an English locale, the query ends in
     * "weather?lat=51.5&lon=-0.12&lang=en".
     */
    public String readWeatherData(double latitude, double longitude) {
        Locale l = context.getResources().getConfiguration().locale;
        String query = System.getProperty("weather.url", BASE_URL) + "weather?lat=" + latitude + "&lon=" + longitude + "&lang=" + l.getLanguage();
        return performRequest(query);
    }

    public String readWeatherData(String location) {
        Locale l = context.getResources().getConfiguration().locale;
        // Uri.encode keeps spaces and '&' in the name from breaking the query, so "New York" is
        // sent as "New%20York".
        String query = System.getProperty("weather.url", BASE_URL) + "weather?q=" + Uri.encode(location) + "&lang=" + l.getLanguage();
        return performRequest(query);
    }

    /**
     * Returns the whole body with every line, including the last, ending in "\r\n", or null if
     * connecting, reading or any other step throws.
     */
    protected String performRequest(String query) {
        Log.d(TAG, "Requesting url: " + query);
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            Locale l = context.getResources().getConfiguration().locale;
            Log.d("WeatherRequest", query);
            con = (HttpURLConnection) new URL(query).openConnection();
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.connect();
            StringBuffer buffer = new StringBuffer();
            is = con.getInputStream();
            // The reader decodes with the platform default charset, not one taken from the
            // response headers.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = br.readLine()) != null) {
                buffer.append(line + "\r\n");
            }

            is.close();
            con.disconnect();
            return buffer.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // If openConnection or getInputStream failed, is or con is still null and close or
            // disconnect throws; the empty catches swallow that, along with the repeat close after
            // the early return.
            try {
                is.close();
            } catch (Throwable t) {
            }
            try {
                con.disconnect();
            } catch (Throwable t) {
            }
        }
        return null;
    }

    /**
     * The id is appended unencoded to IMG_URL. The body is read in 1024-byte chunks until read
     * returns -1, and then all of it is returned as one array.
     */
    public byte[] readImage(String id) {
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            con = (HttpURLConnection) new URL(IMG_URL + id).openConnection();
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.connect();
            is = con.getInputStream();
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int read;
            while ((read = is.read(buffer)) != -1)
                baos.write(buffer, 0, read);

            return baos.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Throwable t) {
            }
            try {
                con.disconnect();
            } catch (Throwable t) {
            }
        }

        return null;
    }
}
