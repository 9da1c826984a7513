/*
 * Date and time helpers for issue countdowns and deadlines: month borrowing for day differences,
 * the length of an issue from its start and end strings, formatting of a millisecond span, and a
 * today or tomorrow deadline label. Each method is static and stands alone.
 */
package britenex.ydniu.common;

import britenex.ydniu.entity.CurrIssue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CheckTime {

    /**
     * 月份中日期，不足日期，日期减去对应天数差加上上一月天数
     */
    public static int borrowDaysInMonth(int dayOffset, int month, int year) {
        // Only a negative offset changes: it gains the length of the given month, with leap years
        // counted for February, e.g. -3 in month 2 of 2024 gives 26. Months outside 1 to 12 return
        // the offset unchanged.
        if (dayOffset < 0) {
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                return dayOffset + 31;
            } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                return dayOffset + 30;
            } else if (month == 2) {
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    return dayOffset + 29;
                } else {
                    return dayOffset + 28;
                }
            }
        }
        return dayOffset;
    }

    //计算决定对阵时长
    public static long getIssueDuration(CurrIssue currIssue) {
        long tempNum = 0;
        try {
            String type1 = "yyyy-MM-dd HH:mm:ss";
            String type2 = "yyyy/MM/dd HH:mm:ss";

            SimpleDateFormat formatter1 = new SimpleDateFormat(type1, Locale.getDefault());
            SimpleDateFormat formatter2 = new SimpleDateFormat(type2, Locale.getDefault());

            // Each time accepts either dash or slash dates; any parse failure leaves the result at
            // 0.
            Date endTime = currIssue.EndTime.contains("-") ? formatter1.parse(currIssue.EndTime) : formatter2.parse(currIssue.EndTime);
            Date startTime = currIssue.StartTime.contains("-") ? formatter1.parse(currIssue.StartTime) : formatter2.parse(currIssue.StartTime);

            tempNum = endTime.getTime() - startTime.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempNum;
    }

    //获得开奖时长并格式化
    public static String formatDuration(long timeDifference) {

        // Splits the span into days, hours, minutes and seconds. Days show only when nonzero, and
        // hours only when days or hours are nonzero. For example, 90061000 gives "1:01:01:01",
        // 3725000 gives "01:02:05" and 65000 gives "01:05".
        long day = timeDifference / (24 * 60 * 60 * 1000);
        long hour = (timeDifference % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        long min = (timeDifference % (60 * 60 * 1000) / (60 * 1000));
        long s = (timeDifference % (60 * 1000) / 1000);

        String dayStr = day > 0 ? day + "" : "";
        String hourStr = hour >= 10 ? hour + "" : "0" + hour;
        String minStr = min >= 10 ? min + "" : "0" + min;
        String sStr = s >= 10 ? s + "" : "0" + s;

        String timeString = "";
        if (day > 0) {
            timeString = dayStr + ":" + hourStr + ":" + minStr + ":" + sStr;
        } else {
            timeString = hour > 0 ? hourStr + ":" + minStr + ":" + sStr : minStr + ":" + sStr;
        }
        return timeString;
    }

    /**
     * 格式化时间 如果在今天则前面加上今天，在明天则加上明天，否则不加
     */
    public static String formatDeadline(String time) {
        String times = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            // today is the last second of the current day, so a positive difference means the
            // deadline falls on a later day.
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            long today = cal.getTimeInMillis();
            long teymptime = formatter.parse(time).getTime();
            long Sub = teymptime - today;
            //比较明天的
            if (Sub > 0) {
                // Up to 24 hours after today's end means tomorrow. substring(10, 16) is the time
                // part with its leading space, and substring(5, 16) is month-day plus time.
                if (Sub <= 60 * 60 * 24 * 1000)
                    times = "明天"
                            + time.substring(10, 16);
                else {
                    times = time.substring(5, 16);
                }
            } else {
                // A time at or before today's end counts as today only if it is less than 24 hours
                // earlier; yesterday at 23:59:59 lands exactly on the boundary and gets the date
                // form.
                if (teymptime + 60 * 60 * 24 * 1000 > today)
                    times = "今天"
                            + time.substring(10, 16);
                else
                    times = time.substring(5, 16);
            }
        } catch (Exception e) {
            // Any parse or substring failure yields the fixed error label.
            e.printStackTrace();
            times = "解析异常";
        }

        return times;
    }

    /**
     * 进出24小时制
     */
    public static int adjustHourOffset(int hourDiff, int hourPos) {
        // Returns -1 whenever hourPos is zero or negative; otherwise shifts hourDiff by one whole
        // day.
        if (hourPos <= 0) {
            return -1;
        }
        return hourDiff + 24;
    }
}
