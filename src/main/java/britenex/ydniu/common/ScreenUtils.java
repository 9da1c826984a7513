/*
 * Converts between dp, sp and pixels using the display density from a context's resources, and
 * reads screen and navigation bar sizes. Conversions add 0.5 before casting to int, so positive
 * results round to the nearest pixel. Real sizes come from getRealMetrics or getRealSize, which
 * include system bars, while the resource-based getters report the metrics the app's resources
 * were set up with. Several methods need an AppCompatActivity, either as a parameter or by casting
 * the context.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class ScreenUtils {

    /**
     * 将dp转为像素
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // With density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将dp转为像素,(四舍五入)
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPxRounded(Context context, float dpValue) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
            dpValue = dpValue * scale + 0.5f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) dpValue;
    }


    /**
     * 像素转为dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 像素转为sp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting, so sp results change with it while
        // dp results do not.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp转为像素
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int spToPx(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }


    @SuppressWarnings("deprecation")
    public static Point getRealScreenSize(Context context) {
        int widthPixels;
        int heightPixels;

        WindowManager wm = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);

        widthPixels = displayMetrics.widthPixels;
        heightPixels = displayMetrics.heightPixels;

        Point point = new Point();
        point.set(widthPixels, heightPixels);
        return point;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @SuppressWarnings("deprecation")
    public static int getRealScreenHeight(Context context) {
        int heightPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        heightPixels = displayMetrics.heightPixels;
        return heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthViaMetrics(Context activity) {
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    // 判读是否存在物理Navigation Bar
    public static boolean hasNavigationBar(AppCompatActivity activity) {
        //通过比较实际屏幕尺寸与可用显示尺寸判定是否存在NavigationBar
        Point realSize = new Point();
        Point curSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(curSize);
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        if (realSize.equals(curSize)) {
            return false;
        } else {
            // When the sizes differ, the gap must be at least a full bar height: real height 2340,
            // usable height 2214 and bar height 126 give 2340 >= 2340, so true.
            return realSize.y >= curSize.y + getNavigationBarHeight(activity);
        }
    }

    // 获取物理Navigation Bar高度
    public static int getNavigationBarHeight(AppCompatActivity activity) {
        // getIdentifier returns 0 when the platform has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        int height = activity.getResources().getDimensionPixelSize(resourceId);
        return height;
    }

    private static final String NAVIGATION_BAR_BACKGROUND = "navigationBarBackground";

    public static boolean hasNavigationBarView(AppCompatActivity activity) {
        ViewGroup vp1 = (ViewGroup) activity.getWindow().getDecorView();
        if (null != vp1) {
            // Only the decor view's direct children are checked; a child counts when its id
            // resolves to the entry name navigationBarBackground.
            for (int i = 0; i < vp1.getChildCount(); i++) {
                vp1.getChildAt(i).getContext().getPackageName();
                if (vp1.getChildAt(i).getId() != View.NO_ID) {
                    if ((NAVIGATION_BAR_BACKGROUND).equals(activity.getResources().getResourceEntryName(vp1.getChildAt(i).getId()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
