/*
 * Normalizes and validates web addresses and runs three blocking HTTP probes. Each probe opens its
 * own HttpURLConnection, so the URL must use http or https, and each logs I/O failures and returns
 * a default instead of throwing: false, or the last URL reached.
 */
package com.gardabex.basic.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

public class URLUtils {
    private static final String TAG = "URLUtils";

    public static String generateUrl(final String potentialUrl) {
        String url = potentialUrl;
        if (!url.startsWith("www.") && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "www." + url;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;

    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean isValid(final String potentialUrl) {
        boolean is_valid = false;
        // WEB_URL must match the whole string; older releases fall back to URLUtil.isValidUrl.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            is_valid = Patterns.WEB_URL.matcher(potentialUrl).matches();
        } else {
            is_valid = URLUtil.isValidUrl(potentialUrl);
        }

        return is_valid;
    }

    public static boolean hasXFrame(final String url) {
        boolean has_xframe = false;
        HttpURLConnection finalConnection = null;
        try {
            URL finalURL = new URL(url);
            finalConnection = (HttpURLConnection) finalURL.openConnection();
            finalConnection.setInstanceFollowRedirects(true);
            finalConnection.setUseCaches(false);
            finalConnection.connect();
            String xframeOptionsVal = finalConnection.getHeaderField("X-Frame-Options");
            if (xframeOptionsVal != null) {
                // Comparison is exact and case-sensitive, so other values, such as lowercase
                // sameorigin, leave the result false.
                if (xframeOptionsVal.equals("SAMEORIGIN")) {
                    has_xframe = true;
                } else if (xframeOptionsVal.equals("DENY")) {
                    has_xframe = true;
                } else if (xframeOptionsVal.startsWith("ALLOW-FROM")) {
                    // ALLOW-FROM is followed by the allowed origin
                    has_xframe = true;
                }
            }
        } catch (IOException ex) {
            // A malformed URL also lands here, as MalformedURLException is an IOException, giving
            // false.
            Log.e(TAG, ex.getMessage(), ex);
        } finally {
            if (finalConnection != null)
                finalConnection.disconnect();
        }

        return has_xframe;
    }

    public static String getFinalRedirectedUrl(final String url) {
        String finalUrl = url;
        HttpURLConnection connection = null;


        try {
            finalUrl = url;
            while (true) {

                URL finalURL = new URL(finalUrl);
                connection = (HttpURLConnection) finalURL.openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("GET");
                connection.connect();

                int responseCode = connection.getResponseCode();
                // Since the connection follows redirects itself, this branch only sees a 3xx it
                // did not follow; a missing Location ends the loop with finalUrl unchanged.
                if (responseCode >= 300 && responseCode < 400) {
                    String redirectedUrl = connection.getHeaderField("Location");
                    if (null == redirectedUrl)
                        break;
                    new BufferedInputStream(connection.getInputStream());
                    URL redirURL = connection.getURL();
                    String redirectedHost = redirURL.getHost();
                    if (!url.equals(redirectedHost)) {
                        finalUrl = new URL(redirURL, redirectedUrl).toString();
                    } else {
                        finalUrl = redirectedUrl;
                    }
                    Log.d(TAG, "redirected url: " + finalUrl);

                }
                // only a redirect leads to another request
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK
                        || responseCode < 300 || responseCode >= 400)
                    break;

            }
        } catch (MalformedURLException ex) {
            Log.e(TAG, ex.getMessage(), ex);
        } catch (IOException ex) {
            Log.e(TAG, ex.getMessage(), ex);
        } finally {
            if (connection != null)
                connection.disconnect();
        }

        // After an exception this is the last URL assigned before the failing request.
        return finalUrl;
    }

    public static boolean isUrlReachable(final String url) {
        boolean reachable = false;
        try {
            URL finalURL = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) finalURL.openConnection();
            int response;
            try {
                response = connection.getResponseCode();
            } finally {
                connection.disconnect();
            }



            // Only 200 and 302 count here; other codes, such as 404, fall through to pinging the
            // host for up to 4000 ms, while an exception from getResponseCode skips that and gives
            // false.
            reachable |= response == HttpURLConnection.HTTP_OK ;
            reachable |= response == HttpURLConnection.HTTP_MOVED_TEMP;


            if (!reachable) {
                String host = new URL(url).getHost();
                InetAddress inet = InetAddress.getByName(host);
                reachable = inet.isReachable(4000);

            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reachable;
    }


}
