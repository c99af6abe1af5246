package com.gardabex.basic.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * ISO 8601 date and time as SQLite's date functions read it, e.g. "2015-03-01 17:45:00.000"
     */
    public static final DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
}
