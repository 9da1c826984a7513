package britenex.ydniu.common;

import android.content.Context;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;

public class CheckUtils {
    //微信配置是否缺失
    public static boolean isWexConfigMissing(Context context) {
        // Configuration is missing if either string resource is empty.
        return android.text.TextUtils.isEmpty(context.getString(R.string.wexValue)) || android.text.TextUtils.isEmpty(context.getString(R.string.wexKey));
    }

    //开机提示
    public static boolean showStartupMessage(Context context) {
        // Shows the dialog only when the version message has text; returns whether it was shown.
        if (SoftApplication.versionMsg!=null && SoftApplication.versionMsg.getMessage()!=null) {
            DialogUtils.showBuyTipsDialog(context);
            return true;
        }
        return false;
    }
}
