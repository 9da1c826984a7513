/*
 * Small guards used before user actions: a one-second double-tap filter, a check for the WeChat
 * values in string resources, and a startup dialog shown when the app holds a version message.
 */
package britenex.ydniu.common;

import android.content.Context;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;

public class CheckUtils {
    /**
     * Shared by every caller, so a tap on one screen blocks a tap on another within the same
     * second.
     */
    private static long lastClickTime;

    /**
     * True when called again within a second of the last accepted call, so a double tap acts once.
     */
    public static boolean isFastClick(Context context) {
        // elapsedRealtime ignores wall-clock changes. A fast call does not update lastClickTime,
        // so the window runs from the last accepted call.
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    //微信配置是否缺失
    public static boolean isWexConfigMissing(Context context) {
        return android.text.TextUtils.isEmpty(context.getString(R.string.wexValue)) || android.text.TextUtils.isEmpty(context.getString(R.string.wexKey));
    }

    //开机提示
    public static boolean showStartupMessage(Context context) {
        if (SoftApplication.versionMsg!=null && SoftApplication.versionMsg.getMessage()!=null) {
            DialogUtils.showBuyTipsDialog(context);
            return true;
        }
        return false;
    }
}
