/*
 * Converts between date-time text, Date values and display strings, and formats numbers for
 * display. Most methods take text in the "yyyy-MM-dd HH:mm:ss" layout, parse it with the shared
 * dateTimeFormat, and re-format it with one of the other static SimpleDateFormat instances. Every
 * method reuses these static instances instead of creating its own. On a ParseException most
 * methods print the stack trace and return either the input unchanged or an empty string, so
 * callers get text back rather than an exception. Relative labels ("刚刚", "昨天", "今天" and so on) are
 * worked out against the current system clock at call time.
 */
package com.britenex.common.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormatterUtils {
    //格式化保留两位小数
    public static String formatTwoDecimals(double d) {
        // The pattern "0.00" keeps at least one integer digit and exactly two decimals, so 3 gives
        // "3.00" and 0.5 gives "0.50". It uses DecimalFormat's default HALF_EVEN rounding and the
        // default locale's decimal symbol.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    /**
     * Shared by several methods. convertDateFormat can also be given these public instances as its
     * source or target pattern.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    public static SimpleDateFormat slashMonthDayFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1: Sunday is 1 in Calendar and lands on index 0, Saturday
     * is 7 and lands on index 6.
     */
    private static final String[] weekdayNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static final String[] weekNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Has the same "MM-dd" pattern as monthDayFormat but is a separate instance, used only by
     * getRelativeTime(Date).
     */
    private static SimpleDateFormat relativeDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

    private static final String minuteAgoSuffix = "分钟前";
    private static final String hourAgoSuffix = "小时前";

    private static final long millisPerMinute = 60L * 1000L;
    private static final long millisPerHour = 60L * millisPerMinute;

    /**
     * 获取当前日期，格式yyyy-MM-dd
     */
    public static String currentDate() {
        return dateFormat.format(new Date());
    }

    /**
     * Gives the "yyyy-MM-dd" date followed directly by the full weekday name with no separator;
     * for a Monday the date text is followed by 星期一. Returns the input unchanged if it does not
     * parse.
     */
    public static String dateWithWeekday(String dateTime) {
        try {
            Date date = dateTimeFormat.parse(dateTime);
            String result = dateFormat.format(date);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            String weekday = weekdayNames[c.get(Calendar.DAY_OF_WEEK) - 1];
            return result + weekday;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static String getWeekdayName(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return weekdayNames[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 获取当前日期时间，格式yyyy-MM-dd HH:mm:ss
     */
    public static String currentDateTime() {
        return dateTimeFormat.format(new Date());
    }

    /**
     * Expects "yyyy-MM-dd". Returns the short 周 form of the weekday, or "" when parsing fails.
     */
    public static String getChineseWeekday(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(dateFormat.parse(date));
            return weekNames[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Turns a full date-time into "MM-dd HH:mm" by parsing and re-formatting. Unlike toDateOnly,
     * it returns "" rather than the input on failure.
     */
    public static String toMonthDayTime(String dateTime) {
        try {
            return monthDayTimeFormat.format(dateTimeFormat.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A null date after the catch means parsing failed, so the raw text is returned instead of
     * calling formatDayOrTime.
     */
    public static String formatRelativeDay(String dateTime) {
        Date date = null;
        try {
            date = dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return formatDayOrTime(date, dateTime);
        } else {
            return dateTime;
        }
    }

    /**
     * Builds a calendar at 00:00:00 of the current day, then moves the today calendar to the given
     * date to compare the two. The result is cut from the original text by character position, so
     * dateTime must follow the "yyyy-MM-dd HH:mm:ss" layout.
     */
    private static String formatDayOrTime(Date date, String dateTime) {
        Calendar today = Calendar.getInstance();
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.YEAR, today.get(Calendar.YEAR));
        startOfToday.set(Calendar.MONTH, today.get(Calendar.MONTH));
        startOfToday.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);

        Calendar startOfYesterday = Calendar.getInstance();
        startOfYesterday.set(Calendar.YEAR, today.get(Calendar.YEAR));
        startOfYesterday.set(Calendar.MONTH, today.get(Calendar.MONTH));
        startOfYesterday.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) - 1);
        startOfYesterday.set(Calendar.HOUR_OF_DAY, 0);
        startOfYesterday.set(Calendar.MINUTE, 0);
        startOfYesterday.set(Calendar.SECOND, 0);

        today.setTime(date);
        // Any time after the start of today, including a future time, yields "HH:mm" (for example
        // "14:30" from "yyyy-MM-dd 14:30:00"). Earlier times yield "MM-dd".
        if (today.after(startOfToday)) {
            return dateTime.substring(11, 16);//HH:mm
        } else {
            return dateTime.substring(5, 10);//MM-dd
        }
    }

    /**
     * Null or empty text and text shorter than 16 characters come back unchanged, which keeps
     * substring(5, 16) from throwing.
     */
    public static String shortDateTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return dateTime;
        if (dateTime.length() < 16) return dateTime;
        return dateTime.substring(5, 16);//MM-dd HH:mm
    }

    public static String getRelativeTime(String dateTime) {
        // Empty or null input gives "". Text that does not parse is returned unchanged.
        if (TextUtils.isEmpty(dateTime)) return "";
        Date date = null;
        try {
            date = dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return getRelativeTime(date);
        } else {
            return dateTime;
        }
    }

    /**
     * Negative elapsed time (a future date) and anything 48 hours or older both fall back to
     * "MM-dd". "昨天" covers 24 to 48 hours elapsed, not the previous calendar day. Example: 90
     * minutes is 5,400,000 ms, which passes the minute bound and is below 24 h, so toHours gives
     * 5400 s / 60 = 90 min / 60 = 1, and the result is "1小时前".
     */
    public static String getRelativeTime(Date date) {
        Date now = new Date();
        long millis = now.getTime() - date.getTime();

        if (millis < 0) {
            return relativeDateFormat.format(date);
        } else if (millis < millisPerMinute) {
            return "刚刚";
        } else if (millis < millisPerHour) {
            long pass = toMinutes(millis);
            return (pass > 0 ? pass : 1) + minuteAgoSuffix;
        } else if (millis < millisPerHour * 24) {
            long pass = toHours(millis);
            return (pass > 0 ? pass : 1) + hourAgoSuffix;
        } else if (millis < millisPerHour * 48) {
            return "昨天";
        } else {
            return relativeDateFormat.format(date);
        }
    }

    /**
     * These helpers use integer division and so truncate: 119,999 ms is 119 s, which is 1 minute.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    /**
     * SimpleDateFormat.parse(String) ignores characters after the matched pattern, so a full
     * date-time also works here and yields "MM-dd".
     */
    public static String toMonthDay(String date) {
        try {
            Date d = dateFormat.parse(date);
            return monthDayFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /** Day of the month ("5") of a "yyyy-MM-dd[ HH:mm:ss]" text; the text itself when unreadable. */
    public static String formatDay(String date) {
        try {
            Date d = dateFormat.parse(date);
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(d);
            return String.valueOf(c.get(java.util.Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Drops the time part by parse and re-format, so malformed text is returned unchanged instead
     * of being cut.
     */
    public static String toDateOnly(String dateTime) {
        try {
            Date dt = dateTimeFormat.parse(dateTime);
            return dateFormat.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static String convertDateFormat(String datetime, SimpleDateFormat from, SimpleDateFormat to) {
        try {
            Date d = from.parse(datetime);
            return to.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * Keeps only the first character. Names longer than two characters always get exactly "**",
     * whatever their length, and names of one or two characters get "*". An empty name is returned
     * as is.
     */
    public static String maskName(String name) {
        if (name.length() > 2) {
            name = name.substring(0, 1) + "**";
        } else if (name.length() > 0) {
            name = name.substring(0, 1) + "*";
        }
        return name;
    }

    public static String currentSlashMonthDay() {
        return slashMonthDayFormat.format(new Date());
    }

    /**
     * Chooses 今天, 明天 or 后天 by subtracting only the Calendar.DAY_OF_YEAR values of the target and
     * of now. Any other difference, including past days, uses "MM-dd". A space and "HH:mm" always
     * follow, so tomorrow at 09:05 gives "明天 09:05". Empty input and any exception give "".
     */
    public static String formatRelativeDayWithTime(String datetime) {
        if (TextUtils.isEmpty(datetime)) return "";
        try {
            Date dateTime = dateTimeFormat.parse(datetime);
            Calendar calDateTime = Calendar.getInstance();
            Calendar calNow = Calendar.getInstance();
            calDateTime.setTime(dateTime);
            calNow.setTime(new Date());
            int day1 = calDateTime.get(Calendar.DAY_OF_YEAR);
            int day2 = calNow.get(Calendar.DAY_OF_YEAR);
            StringBuilder sb = new StringBuilder();
            if (day1 == day2) {
                sb.append("今天");
            } else if (day1 - day2 == 1) {
                sb.append("明天");
            } else if (day1 - day2 == 2) {
                sb.append("后天");
            } else {
                String date = monthDayFormat.format(dateTime);
                sb.append(date);
            }
            return sb.append(" ").append(timeFormat.format(dateTime)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long timeUntilWindowEnd(String starTime, String endTime) {
        try {
            // Formatting now to "HH:mm" and parsing it back puts the current time on the same base
            // day as the parsed start and end times, so only hours and minutes are compared.
            String nowTimeStr = timeFormat.format(new Date());
            Date nowTime = timeFormat.parse(nowTimeStr);
            Date closeTime = timeFormat.parse(endTime);
            Date openTime = timeFormat.parse(starTime);
            // Both bounds are exclusive. With start "09:00", end "18:00" and a current time of
            // 17:30, the result is 1,800,000 ms. Any time outside the window, and any parse
            // failure, gives -1.
            if (nowTime.getTime() > openTime.getTime() && nowTime.getTime() < closeTime.getTime()) {
                return closeTime.getTime() - nowTime.getTime();
            } else {
                // 当前不在时间段内
                return -1;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取当前日期的向后推days天
     */
    public static String getDateAfterDays(int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // A negative days value moves backwards. Calendar.add carries across month and year ends.
        c.add(Calendar.DATE, days);
        Date d2 = c.getTime();
        return dateFormat.format(d2);
    }

    /**
     * Values below 100,000, including all negative values, are returned as plain digits. 123456
     * becomes 12.3456 and then "12.34万", and 250,000,000 becomes "2.5亿".
     */
    public static String formatLargeNumber(long number) {
        if (number < 100000) {
            return "" + number;
        } else if (number < 100000000) {
            return formatFloorDecimal(number / 10000D) + "万";
        } else {
            return formatFloorDecimal(number / 100000000D) + "亿";
        }
    }

    public static String formatFloorDecimal(double number) {
        java.text.DecimalFormat df = new java.text.DecimalFormat();
        df.setMaximumFractionDigits(2);
        //指定小数点后保留的位数，末尾的0不会显示
        df.setGroupingSize(0);
        // 禁用掉系统默认的分组
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(number);
    }
}
