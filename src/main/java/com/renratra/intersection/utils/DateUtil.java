package com.renratra.intersection.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. Every time argument may be in seconds or in milliseconds: values below
 * 100,000,000,000 (a date in 1973 when read as milliseconds) are taken as seconds.
 */
public class DateUtil {

    private static final long SECONDS_LIMIT = 100000000000L;

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The time in milliseconds, whichever unit it came in.
     */
    public static long getTimeMillis(long time) {
        // Example: 1,700,000,000 is below the limit, so it is read as seconds and becomes
        // 1,700,000,000,000 ms. A value already in milliseconds passes through unchanged. Negative
        // values also count as seconds.
        return time < SECONDS_LIMIT ? time * 1000 : time;
    }

    private static String format(long time, String pattern) {
        // A new SimpleDateFormat is made on every call, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(getTimeMillis(time)));
    }

    /**
     * HH:mm
     */
    public static String formatHm(long time) {
        return format(time, "HH:mm");
    }

    /**
     * MM-dd
     */
    public static String formatMd(long time) {
        return format(time, "MM-dd");
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatyMd(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * MM-dd HH:mm
     */
    public static String formatMdHm(long time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String formatyMdHm(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Parses text with the pattern; the result is in milliseconds.
     */
    public static long stringToLong(String text, String pattern) throws ParseException {
        // Throws ParseException when the start of text doesn't match the pattern.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
    }

    /**
     * Monday 00:00 of the current week, in seconds.
     */
    public static long getTimeOfWeekStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Sunday counts as the last day of the week
        int daysFromMonday = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        // Example: on a Wednesday, DAY_OF_WEEK 4 minus MONDAY 2 steps back 2 days.
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        // The result is in seconds. It is below the limit, so the formatters here still read it
        // correctly.
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 星期一 .. 星期日
     */
    public static String getDaysOfWeekCH(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimeMillis(time));
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so index 0 is 星期日.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
