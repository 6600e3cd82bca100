/*
 * Date checks on times given in seconds since 1970.
 */
package com.hn.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataTimeUtils {
    public static boolean IsToday(long seconds) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return day.format(new Date(seconds * 1000)).equals(day.format(new Date()));
    }
}
