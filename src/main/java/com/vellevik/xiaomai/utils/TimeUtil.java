/*
 * Turns a past timestamp into a Chinese "how long ago" label, counting a month as 30 days and a
 * year as 365. It also formats a second count as minutes and seconds.
 */
package com.vellevik.xiaomai.utils;

import java.util.Locale;

public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * How long ago the time (milliseconds) was: "刚刚", "5分钟前", "3小时前", "2天前", "4个月前", "1年前".
     */
    public static String getTimeFormatText(long millis) {
        long diff = System.currentTimeMillis() - millis;
        // A time in the future gives a negative difference, which is below MINUTE, so it shows
        // "刚刚".
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < MONTH) {
            return diff / DAY + "天前";
        } else if (diff < YEAR) {
            // Months are 30-day blocks: 45 days ago gives 1个月前, and 364 days ago gives 12个月前.
            return diff / MONTH + "个月前";
        }
        return diff / YEAR + "年前";
    }

    /**
     * Seconds as "m:ss".
     */
    public static String secondToTime(long seconds) {
        // Minutes are not wrapped into hours: 3725 seconds gives "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
