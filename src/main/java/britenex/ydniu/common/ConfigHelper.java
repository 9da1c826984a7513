/*
 * Handles startup configuration: pre-initialises Umeng analytics with the app key and channel, and
 * derives a hotfix flag from stored preferences.
 */
package britenex.ydniu.common;

import android.content.Context;

import britenex.ydniu.SophixStubApplication;
import britenex.ydniu.score.helper.InfoConfigHelper;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.SpUtils;
import com.umeng.commonsdk.UMConfigure;

public class ConfigHelper {
    private static final String TAG = "ConfigHelper";

    public static void initAnalytics(Context context, String channel) {
        UMConfigure.preInit(context, InfoConfigHelper.getInstance().getUmengAppkey(), channel);
    }

    /**
     * 修复文件是否安装
     */
    public static boolean isHotfixInstalled(Context context) {
        // A non-empty is_hotfix value is copied into SpUtils and parsed as a JSON string array,
        // and the method returns true when the array holds the listed entry. An empty value clears
        // isHotfixStr instead. Parse failures are ignored and fall through.
        String isHotfix = PreferencesUtil.getString(context, "is_hotfix", "");
        LogUtils.logMessage(TAG, context + "isHotfix:" + isHotfix);

        if (!TextUtils.isEmptyOrNull(isHotfix)) {
            try {
                SpUtils.saveString(SophixStubApplication.hotfixKey, isHotfix);
                if (JSON.parseArray(isHotfix, String.class).contains("7.1.8")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SpUtils.saveString("isHotfixStr", "");
        }

        // Otherwise the result is true only when the stored https flag is false; a missing flag
        // defaults to true and so gives false.
        boolean success = SpUtils.getBoolean2(SophixStubApplication.httpsSuccessKey, true);

        return !success;
    }

}
