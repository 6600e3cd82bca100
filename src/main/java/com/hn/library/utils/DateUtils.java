/*
 * Date texts: time left (mm:ss, hh:mm:ss), how long ago an epoch-seconds time was (its date after
 * 30 days), and age and zodiac sign from a "yyyy-MM-dd" birth date.
 */
package com.hn.library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    /**
     * STAR_DAYS[m] is the day from which month m (0-based) counts toward the next sign; STARS
     * holds thirteen two-character names, the last repeating the first so December can step past
     * it.
     */
    private static final int[] STAR_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String STARS = "摩羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手摩羯";

    public static String secondToTime(long s) {
        // 3725 s gives 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, so "01:02:05"; under an hour only
        // "mm:ss" is returned.
        String ms = String.format(Locale.US, "%02d:%02d", s % 3600 / 60, s % 60);
        return s >= 3600 ? String.format(Locale.US, "%02d:", s / 3600) + ms : ms;
    }

    public static String getStandardDate(long seconds) {
        // A time in the future gives a negative gap and takes the first branch.
        long ago = System.currentTimeMillis() / 1000 - seconds;
        if (ago < 60) return "刚刚";
        if (ago < 3600) return ago / 60 + "分钟前";
        if (ago < 86400) return ago / 3600 + "小时前";
        if (ago < 30 * 86400) return ago / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(seconds * 1000);
    }

    public static int getAge(String birth) {
        Calendar b = parse(birth), now = Calendar.getInstance();
        if (b == null) return 0;
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // Born 2000-08-15, on 2024-03-01: 24 years, but 201 < 715, so 23.
        return monthDay(now) < monthDay(b) ? age - 1 : age;
    }

    public static String getUserStar(String birth) {
        Calendar b = parse(birth);
        if (b == null) return "";
        int m = b.get(Calendar.MONTH);
        // For 2000-01-25: month 0 and 25 >= 20, so index 1, the second name.
        if (b.get(Calendar.DAY_OF_MONTH) >= STAR_DAYS[m]) m++;
        return STARS.substring(m * 2, m * 2 + 2) + "座";
    }

    private static int monthDay(Calendar c) {
        return c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Any failure, including null input, yields null.
     */
    private static Calendar parse(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
            return c;
        } catch (Exception e) {
            return null;
        }
    }
}
