package com.britenex.common.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.britenex.common.http.ServerUrl;

import java.util.Calendar;
import java.util.List;

/** Small helpers of the match and expert screens. */
public class CommonUtils {
    /** Escapes backslashes, quotes and line breaks for a string literal inside a GraphQL query. */
    public static String escapeString(String text) {
        if (text == null) {
            return "";
        }
        // Backslashes are escaped first. Done later, they would double the backslashes added
        // before quotes and line breaks. For example, a"b becomes a\"b.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /** "05" for 5. */
    public static String padTwoDigits(int value) {
        // Only 0 to 9 get a leading zero. -5 stays "-5" and 123 stays "123".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** Weekday name of a Calendar.DAY_OF_WEEK value (1 = Sunday). */
    public static String weekdayName(int dayOfWeek) {
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            return "";
        }
        // The range check above keeps 1 to 7, which maps to indexes 0 to 6 with Sunday first.
        return TimeUtils.weekdayNamesCn[dayOfWeek - 1];
    }

    /** Whether the day is today. */
    public static boolean isSameDay(Calendar day) {
        Calendar now = Calendar.getInstance();
        return day != null && now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /** "今天", "明天" or "昨天" for a day next to today, else "". */
    public static String formatRelativeDate(Calendar day) {
        if (day == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        if (isSameDay(day)) {
            return "今天";
        }
        // Calendar.add carries into the next year, so Dec 31 plus one day is Jan 1 of the
        // following year. This is why YEAR is compared as well as DAY_OF_YEAR.
        c.add(Calendar.DAY_OF_YEAR, 1);
        if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
            return "明天";
        }
        // The day is now one after today, so going back two days gives yesterday.
        c.add(Calendar.DAY_OF_YEAR, -2);
        if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        return "";
    }

    /** The live data page of a football match by its yiqiu id (MatchDetailsHtml's url_key), from ServerUrl.buildSituationUrl. */
    public static String getSituationUrl(long matchTime, int yiqiuId) {
        return ServerUrl.buildSituationUrl(String.valueOf(matchTime), yiqiuId, 0, 0);
    }

    public static String getMatchUrlKey(long matchTime, int yiqiuId) {
        return getSituationUrl(matchTime, yiqiuId);
    }

    /** Selects the tab at index and unselects the others. */
    public static void selectTab(int index, TextView... tabs) {
        // An index outside the tabs unselects all of them. Null tabs are skipped.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                tabs[i].setSelected(i == index);
            }
        }
    }

    /** Selects the view at position (in bold when bold and it is a TextView) and unselects the others. */
    public static void setSelectedWithBold(int position, List<View> views, boolean bold) {
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            boolean selected = i == position;
            view.setSelected(selected);
            // When bold is false, the typeface is left as it was.
            if (bold && view instanceof TextView) {
                ((TextView) view).setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    /** Dark status bar icons (light = true) over a light screen, or light icons. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        // The light status bar flag exists only from API 23 (M). On older devices nothing changes.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light status bar bit changes. The other system UI flags are kept.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBar(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }
}
