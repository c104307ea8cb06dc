/*
 * Turns a timestamp into the short relative or calendar text shown for sessions and list items.
 * getActiveTime measures elapsed milliseconds from now and returns the first bucket that fits,
 * checking for a calendar-day change first. getTime compares a second-based timestamp against
 * today's midnight, yesterday's midnight, the week start and the year start. Both methods rely on
 * DateUtil for conversion and formatting.
 */
package com.renratra.intersection.manager;

import com.renratra.intersection.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 会话与列表中时间的显示格式
 */
public class DateManager {
    private static final long ONE_MONTH = 30 * 24 * 60 * 60 * 1000;

    /**
     * 1 个小时的毫秒数
     */
    private static final long ONE_HOUR = 60 * 60 * 1000L;

    /**
     * 1 天的毫秒数
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * 1 年的毫秒数
     */
    private static final long ONE_YEAR = 12 * 30 * 24 * 60 * 60 * 1000L;

    /**
     * 1 分钟的毫秒数
     */
    private static final long ONE_MINUTE = 60 * 1000L;

    /**
     * 返回会话的动作时间
     */
    public static String getActiveTime(long millis) {
        long lastTime = System.currentTimeMillis() - DateUtil.getTimeMillis(millis);
        // Checked first so that a time from before midnight but under 24 hours ago reads as
        // yesterday: at 00:10, a 23:50 time is only 20 minutes old but falls on another calendar
        // day.
        if (!isThisTime(DateUtil.getTimeMillis(millis), "yyyy-MM-dd") && lastTime < 24*ONE_HOUR) {
            return "昨天" + DateUtil.formatHm(DateUtil.getTimeMillis(millis));
        } else if (lastTime < ONE_MINUTE) {
            return "刚刚";
        } else if(lastTime > ONE_MINUTE && lastTime < ONE_HOUR) {
            return lastTime/ONE_MINUTE+"分钟前";
        } else if(lastTime > ONE_HOUR && lastTime < ONE_DAY) {
            return lastTime/ONE_HOUR+"小时前";
        } else if(lastTime > ONE_DAY && lastTime < 2*ONE_DAY) {
            return "昨天"+DateUtil.formatHm(DateUtil.getTimeMillis(millis));
        } else if(lastTime > 2*ONE_DAY && lastTime < ONE_YEAR) {
            return DateUtil.formatMd(DateUtil.getTimeMillis(millis));
        } else if(lastTime > ONE_YEAR) {
            return DateUtil.formatyMd(DateUtil.getTimeMillis(millis));
        }

        return "";
    }

    /**
     * 按秒级时间戳返回显示用的时间
     */
    public static String getTime(long textDate) {
        String today = DateUtil.formatyMd(System.currentTimeMillis());

        String time = "";
        try {
            // The millisecond midnight from DateUtil is divided by 1000, so every comparison below
            // is in seconds, the unit textDate is expected to use.
            long todayZero = DateUtil.stringToLong(today, "yyyy-MM-dd") / 1000;
            long thisBeginYearTime = DateUtil.stringToLong(today.substring(0,4), "yyyy") / 1000;
            long yesterdayZero = todayZero - 24 * 60 * 60;

            // Strictly greater, so a time exactly at today's midnight falls into the yesterday
            // branch.
            if (textDate > todayZero) {
                time = DateUtil.formatHm(textDate);
            } else if (textDate > yesterdayZero) {
                time = "昨天" + " " + DateUtil.formatHm(textDate);
            } else if (textDate >= DateUtil.getTimeOfWeekStart()) {
                time = DateUtil.getDaysOfWeekCH(textDate) + " " + DateUtil.formatHm(textDate);
            } else if (textDate >= thisBeginYearTime) {
                time = DateUtil.formatMd(textDate);
            } else {
                time = DateUtil.formatyMdHm(textDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            time = DateUtil.formatMdHm(textDate);
        }

        return time;
    }
    /**
     * 判断给定时间与当前时间按 pattern 格式化后是否相同
     */
    private static boolean isThisTime(long millis, String pattern) {
        Date date = new Date(millis);
        // Both dates go through the same formatter in the default time zone, so with yyyy-MM-dd,
        // equal strings mean the same local calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);
        String now = sdf.format(new Date());
        if (param.equals(now)) {
            return true;
        }
        return false;
    }
}
