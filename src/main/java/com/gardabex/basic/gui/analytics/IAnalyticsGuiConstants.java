/*
 * String constants for analytics event categories and actions. They cover preference and rate
 * categories with more, store, share and mail actions, plus developer and cast categories.
 * Rate-prompt actions are show, yes, later and no, and cast actions are data and image.
 */
package com.gardabex.basic.gui.analytics;

public interface IAnalyticsGuiConstants {
    public static final String ANALYTICS_CATEGORY_PREFERENCE = "Preference";

    public static final String ANALYTICS_CATEGORY_RATE = "Rate";

    public static final String ANALYTICS_ACTION_MORE = "More";
    public static final String ANALYTICS_ACTION_STORE = "More";
    public static final String ANALYTICS_ACTION_SHARE = "Share";
    public static final String ANALYTICS_ACTION_WRITE = "Mail";

    public static final String ANALYTICS_CATEGORY_DEVELOPER = "Developer";
    public static final String ANALYTICS_ACTION_RATE_SHOW = "Show";
    public static final String ANALYTICS_ACTION_RATE_YES = "Yes";
    public static final String ANALYTICS_ACTION_RATE_LATER = "Later";
    public static final String ANALYTICS_ACTION_RATE_NO = "No";
    public static final String ANALYTICS_CATEGORY_CAST = "Cast";
    public static final String ANALYTICS_ACTION_CAST_DATA = "Data";
    public static final String ANALYTICS_ACTION_CAST_IMAGE = "Image";

}
