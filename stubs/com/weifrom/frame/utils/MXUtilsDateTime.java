// Stand-in for the maker's weifrom frame library (not served by any registry).
package com.weifrom.frame.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MXUtilsDateTime {

    private MXUtilsDateTime() {
    }

    public static String date2String(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getCurrentDate(String pattern) {
        return date2String(System.currentTimeMillis(), pattern);
    }

    /** Milliseconds of a "yyyy-MM-dd" date's midnight, local time. */
    public static long string2LongDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}
