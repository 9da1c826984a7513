/*
 * Builds a query string from static app fields in SoftApplication and the wexKey string resource.
 * A non-empty key is added as sub_appid, otherwise isAlwaysUseWeixinWap=true is appended, and the
 * version code always comes last.
 */
package britenex.ydniu.common;

import android.content.Context;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;

public class AppInfo {

    public static String buildQueryString(Context context) {
        String queryString = "";
        queryString = "app_name=" + SoftApplication.appName + "&package_name=" + SoftApplication.packageName + "&device_info=AND_SDK";
        if (context.getResources().getString(R.string.wexKey).length() != 0) {
            queryString += "&sub_appid=" + context.getResources().getString(R.string.wexKey);
        } else {
            queryString += "&isAlwaysUseWeixinWap=true";
        }
        queryString += "&version=" + SoftApplication.versionCode;
        return queryString;
    }
}
