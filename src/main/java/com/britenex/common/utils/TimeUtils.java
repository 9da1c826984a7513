package com.britenex.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers. Server times come as "yyyy-MM-dd HH:mm:ss" (local time, also accepted
 * without seconds or as a date alone), match times of the live score lists as UTC in ISO 8601
 * form ("yyyy-MM-ddTHH:mm:ss[.SSS]Z"), issue names of the sport lotteries as "yyyyMMdd" or
 * "yyyy-MM-dd". Parsers return 0 for text they cannot read, formatters "" (or the text itself).
 */
public class TimeUtils {
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** Indexed by Calendar.DAY_OF_WEEK - 1 (Sunday first). */
    public static final String[] weekdayNamesCn = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    public static final String[] weekdayNamesShortCn = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The order matters. SimpleDateFormat.parse reads from the start of the text and ignores what
     * follows. If "yyyy-MM-dd" came before the patterns with a time, it would accept "2024-01-05
     * 12:30" and lose the time. So the longer patterns are tried first.
     */
    private static final String[] LOCAL_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};

    private static SimpleDateFormat format(String pattern) {
        // Each call makes its own formatter, so no formatter state is shared between threads. It
        // uses the device time zone unless one is set.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Millis of a local date-time text, 0 when it can't be read. */
    public static long parseDateTimeMillisSafe(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String value = text.trim();
        // Text with a "T" is read as UTC. utcToMillis hands text without "T" back to this method,
        // so the two never call each other in a loop.
        if (value.contains("T")) {
            return utcToMillis(value);
        }
        for (String pattern : LOCAL_PATTERNS) {
            try {
                SimpleDateFormat f = format(pattern);
                // Not lenient, so impossible values such as month 13 fail to parse rather than
                // rolling over into the next year.
                f.setLenient(false);
                return f.parse(value).getTime();
            } catch (ParseException ignored) {
            }
        }
        // 0 also stands for "unreadable", so a time of exactly the epoch cannot be told apart from
        // bad text.
        return 0;
    }

    public static long parseDateTimeMillis(String text) {
        return parseDateTimeMillisSafe(text);
    }

    public static long parseDateTimeToMillis(String text) {
        return parseDateTimeMillisSafe(text);
    }

    public static long parseMillis(String text) {
        return parseDateTimeMillisSafe(text);
    }

    public static long parseTime(String text) {
        return parseDateTimeMillisSafe(text);
    }

    public static long toMillis(String text) {
        return parseDateTimeMillisSafe(text);
    }

    /** Millis of a UTC ISO 8601 time ("2024-01-05T12:00:00.000Z"); a plain text is read as local time. */
    public static long utcToMillis(String utc) {
        if (TextUtils.isEmpty(utc)) {
            return 0;
        }
        String value = utc.trim();
        if (!value.contains("T")) {
            return parseDateTimeMillisSafe(value);
        }
        // Milliseconds and a "+hh:mm" offset are cut off. For example,
        // "2024-01-05T12:00:00.000+08:00" becomes "2024-01-05T12:00:00", which is then read as
        // UTC.
        value = value.replace("Z", "");
        int dot = value.indexOf('.');
        if (dot > 0) {
            value = value.substring(0, dot);
        }
        // The search starts at index 10, after the date part "yyyy-MM-dd".
        int plus = value.indexOf('+', 10);
        if (plus > 0) {
            value = value.substring(0, plus);
        }
        try {
            // "yyyy-MM-ddTHH:mm" is 16 characters. Anything longer has seconds, so
            // "2024-01-05T12:00:00" (19 characters) uses the pattern with seconds.
            SimpleDateFormat f = format(value.length() > 16 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd'T'HH:mm");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A UTC time as China time, "yyyy-MM-dd HH:mm:ss". */
    public static String utcToCnDateTime(String utc) {
        long millis = utcToMillis(utc);
        if (millis == 0) {
            return utc == null ? "" : utc;
        }
        SimpleDateFormat f = format(DATE_TIME_PATTERN);
        // The output is always China time (GMT+8), whatever the device time zone is.
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }

    /** A UTC time as local "MM-dd HH:mm". */
    public static String utcToLocalFormatted(String utc) {
        long millis = utcToMillis(utc);
        // Unlike utcToCnDateTime, this formats in the device time zone and gives "" for unreadable
        // text.
        return millis == 0 ? "" : format("MM-dd HH:mm").format(new Date(millis));
    }

    /** end - start of two date-time texts, in millis. */
    public static long diffDateTimeMillis(String end, String start) {
        // An unreadable side counts as 0, so the result is then the other side's full millis or
        // its negative.
        return parseDateTimeMillisSafe(end) - parseDateTimeMillisSafe(start);
    }

    /** Reformats a date-time text with pattern; the text itself when it can't be read. */
    public static String formatDate(String text, String pattern) {
        long millis = parseDateTimeMillisSafe(text);
        if (millis == 0) {
            return text == null ? "" : text;
        }
        return format(pattern).format(new Date(millis));
    }

    /** "yyyy-MM-dd" of a date. */
    public static String formatDateOnly(Date date) {
        return date == null ? "" : format("yyyy-MM-dd").format(date);
    }

    /** "MM-dd HH:mm" of a date-time text. */
    public static String formatDateTime(String text) {
        return formatDate(text, "MM-dd HH:mm");
    }

    /** Kick-off time of a match as "MM-dd HH:mm" (UTC or local text). */
    public static String formatMatchTime(String text) {
        long millis = text != null && text.contains("T") ? utcToMillis(text) : parseDateTimeMillisSafe(text);
        return millis == 0 ? (text == null ? "" : text) : format("MM-dd HH:mm").format(new Date(millis));
    }

    /** Short time of a post: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd". */
    public static String formatTime(String text) {
        long millis = parseDateTimeMillisSafe(text);
        if (millis == 0) {
            return text == null ? "" : text;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // The year is compared first, so the same day of the year in another year is not taken as
        // today.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd").format(new Date(millis));
        }
        if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return format("HH:mm").format(new Date(millis));
        }
        return format("MM-dd HH:mm").format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static String formatMillisWithPattern(Long millis, String pattern) {
        return millis == null ? "" : format(pattern).format(new Date(millis));
    }

    public static String formatMillisWithPatternDefault(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /** "M月d日" of a day. */
    public static String formatMonthDay(long millis) {
        return format("M月d日").format(new Date(millis));
    }

    /** "MM-dd HH:mm" of a time. */
    public static String formatMonthDayMinute(long millis) {
        return format("MM-dd HH:mm").format(new Date(millis));
    }

    /** Issue name "yyyyMMdd" as "yyyy-MM-dd". */
    public static String formatIssueDate(String issueName) {
        long millis = parseDateTimeMillisSafe(issueName);
        return millis == 0 ? (issueName == null ? "" : issueName) : format("yyyy-MM-dd").format(new Date(millis));
    }

    /** Issue name of a sport lottery day as its short weekday name ("周五"); the name when unreadable. */
    public static String formatIssueName(String issueName) {
        return getShortWeekdayName(issueName);
    }

    /** Short weekday name ("周五") of a day text. */
    public static String getShortWeekdayName(String day) {
        long millis = parseDateTimeMillisSafe(day);
        if (millis == 0) {
            return day == null ? "" : day;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, which maps to indexes 0 to 6.
        return weekdayNamesShortCn[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Weekday name ("星期五") of a day text. */
    public static String getLongWeekdayName(String day) {
        long millis = parseDateTimeMillisSafe(day);
        return millis == 0 ? "" : FormatterUtils.getWeekdayName(new Date(millis));
    }

    public static String getWeekdayNameOfDate(Date date) {
        return date == null ? "" : FormatterUtils.getWeekdayName(date);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowDateTime() {
        return FormatterUtils.currentDateTime();
    }

    /**
     * The account lists' range for the date choice of AccountDetails ({"今天", "近一周", "近一月",
     * "近三月"}): "Day|1", "Day|7", "Month|1", "Month|3"; any other index gives "Day|7".
     */
    public static String getDateRangeLabel(int dateType) {
        // Index 1 ("近一周") has no case of its own and falls to the default "Day|7".
        switch (dateType) {
            case 0:
                return "Day|1";
            case 2:
                return "Month|1";
            case 3:
                return "Month|3";
            default:
                return "Day|7";
        }
    }

    /**
     * "yyyy-MM-dd" of the first day of the same date choice: today, 7, 30 or 90 days back; 0 and
     * any other index give today.
     */
    public static String getDateStringOffset(int dateType) {
        int[] days = {0, 7, 30, 90};
        // Index 1 goes 7 days back, 2 goes 30 and 3 goes 90. Negative or out-of-range indexes give
        // offset 0.
        return FormatterUtils.getDateAfterDays(dateType > 0 && dateType < days.length ? -days[dateType] : 0);
    }

    /** Millis of 00:00 of the day of millis. */
    public static long getDayStart(long millis) {
        // The start of the day is taken in the device time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "刚刚", "n分钟前", "n小时前", "昨天" or "MM-dd", for a past time (FormatterUtils.getRelativeTime). */
    public static String getFriendlyTime(long millis) {
        return millis <= 0 ? "" : FormatterUtils.getRelativeTime(new Date(millis));
    }

    /** Whether a date-time text lies before now (false when unreadable). */
    public static boolean isDateTimeInPast(String text) {
        long millis = parseDateTimeMillisSafe(text);
        // Unreadable text (0) never counts as past.
        return millis != 0 && millis < System.currentTimeMillis();
    }

    public static boolean isPast(String text) {
        return isDateTimeInPast(text);
    }

    public static boolean isTimePassed(String text) {
        return isDateTimeInPast(text);
    }

    /**
     * Whether the date at the start of text (yyyy-MM-dd or yyyyMMdd, anything after it ignored, as
     * in a match-day label "2020-01-05 星期日") is after today; false when unreadable.
     */
    public static boolean isFutureDate(String text) {
        if (text == null) {
            return false;
        }
        // Dropping the dashes turns "2020-01-05 星期日" into "20200105 星期日", and the first 8
        // characters are read. As yyyyMMdd numbers, later days are always larger: 20200106 >
        // 20200105.
        String digits = text.trim().replace("-", "");
        if (digits.length() < 8) {
            return false;
        }
        try {
            int day = Integer.parseInt(digits.substring(0, 8));
            int today = Integer.parseInt(format("yyyyMMdd").format(new Date()));
            return day > today;
        } catch (NumberFormatException e) {
            // First 8 characters that are not all digits end up here and give false.
            return false;
        }
    }

    /** Whether a match (UTC or local text) kicks off within the next 24 hours. */
    public static boolean isWithin24Hours(String matchTime) {
        long millis = matchTime != null && matchTime.contains("T") ? utcToMillis(matchTime) : parseDateTimeMillisSafe(matchTime);
        if (millis == 0) {
            return false;
        }
        long diff = millis - System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. A match that has already kicked off is excluded,
        // and one exactly 24 hours away is included.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /** Whether predictions of a match are open: it has not kicked off and does within 24 hours. */
    public static boolean isInPredictionTime(String matchTime) {
        return isWithin24Hours(matchTime);
    }

    public static boolean checkMatchTime(String matchTime) {
        return isWithin24Hours(matchTime);
    }

    /** Whether the time in millisText (decimal millis) lies more than seconds before now. */
    public static boolean isStaleTimestamp(String millisText, int seconds) {
        return isExpired(millisText, seconds);
    }

    public static boolean isExpired(String millisText, long seconds) {
        try {
            // Null or non-numeric text throws and gives false. seconds = 60 means more than 60,000
            // ms ago.
            long millis = Long.parseLong(millisText.trim());
            return System.currentTimeMillis() - millis > seconds * 1000L;
        } catch (Exception e) {
            return false;
        }
    }
}
