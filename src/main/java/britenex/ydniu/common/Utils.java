/*
 * Holds stateless helpers for unit conversion, screen and status bar sizes, percentage and number
 * formatting, the current-user check and day labels. Each method works only on its arguments and
 * the given context or activity; isCurrentUser also reads the signed-in profile.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class Utils {
    /**
     * Adds 0.5 so that casting the result to int rounds to the nearest pixel, e.g. 3dp at density
     * 1.5 gives 4.5 + 0.5 = 5.0.
     */
    public static float dpToPx(Resources res, float dp) {
        return (dp * res.getDisplayMetrics().density) + 0.5f;
    }

    /**
     * Uses scaledDensity, which follows the user's font size setting, and adds no rounding offset.
     */
    public static float spToPx(Resources res, float sp) {
        return sp * res.getDisplayMetrics().scaledDensity;
    }

    public static float dpToPx(Context context, float dp) {
        Resources res = context.getResources();
        return (dp * res.getDisplayMetrics().density) + 0.5f;
    }

    public static float spToPx(Context context, float sp) {
        Resources res = context.getResources();
        return sp * res.getDisplayMetrics().scaledDensity;
    }

    /**
     * Reads status_bar_height from the platform's internal dimen class by reflection; any failure
     * leaves the result at 0.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics gives the full display size, including the areas taken by system bars.
        display.getRealMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        Point point = new Point();
        point.set(w, h);
        return point;
    }

    /**
     * Truncates to one decimal and prints the result as a float, e.g. (3, 1) gives 33.333
     * truncated to "33.3%", and (2, 1) gives "50.0%".
     */
    public static String formatPercentage(int total, int num) {
        float percentage = ((int) (num * 1.0f * 100f / total * 10)) * 1.0f / 10;
        return percentage + "%";
    }

    public static boolean isCurrentUser(int compareUid) {
        // True only when the user is logged in, a profile exists and its Id equals compareUid.
        return UserInfo.isLogin() && UserInfoHelper.getInstance().getUserInfo() != null && UserInfoHelper.getInstance().getUserInfo().Id == compareUid;
    }

    /**
     * Sorts the caller's list in place and then prefixes the label ws[pos], so pos must be 0 to 2;
     * e.g. [3, 1] with pos 0 gives ws[0] + "1 3 ", with a trailing space, and an empty list gives
     * "" with no label.
     */
    public static String formatNumbersWithPosition(List<Integer> numbers, int pos) {
        StringBuilder display = new StringBuilder();
        Collections.sort(numbers);
        for (int number : numbers) {
            display.append(number).append(" ");
        }
        String numberStr = display.toString();
        String[] ws = new String[]{"百位", "十位", "个位"};
        numberStr = android.text.TextUtils.isEmpty(display.toString()) ? numberStr : ws[pos] + numberStr;
        return numberStr;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static void setKeepScreenOn(AppCompatActivity activity, boolean keepOn) {
        Window window = activity.getWindow();
        // The flag keeps the screen on only while this activity's window is visible.
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static float roundToOneDecimal(float percentage) {
        // Truncates toward zero, e.g. 12.37 gives 12.3 and -1.25 gives -1.2.
        return ((int) (percentage * 10)) * 1.0f / 10;
    }

    public static String getDayLabel(int day) {
        // Values 2 and 1 map to issue-count labels and 0 to -2 map to relative-day labels; any
        // other value gives "".
        switch (day) {
            case 2:
                return "100期";
            case 1:
                return "50期";
            case 0:
                return "今天";
            case -1:
                return "昨天";
            case -2:
                return "前天";
            default:
                return "";
        }
    }
}
