/*
 * Fetches the application's configuration object from the server and copies its fields into local
 * preference stores. fetchInfoConfig sends the info-config GraphQL query through
 * GqlQueryAsy.query, and parseInfoConfig then runs on the main thread with the raw response.
 * parseInfoConfig records whether the request succeeded, stores the whole info_config object and
 * selected fields, and may start a background download of a newer configuration file. The listener
 * gets an empty string for success, or "Error" for an empty response or any parse failure.
 */
package britenex.ydniu.async;

import android.content.Context;

import britenex.ydniu.SophixStubApplication;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.score.helper.InfoConfigHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpConnectionUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.SpUtils;
import com.britenex.common.utils.TimeUtils;

/**
 * Description 从服务器获取配置信息
 */
public class InfoConfigAsync {
    protected static String TAG = InfoConfigAsync.class.getSimpleName();
    public static final String INFO_CONFIG_KEY = "info_config_key";

    /**
     * An exception thrown while starting the request is only logged, and the listener is then not
     * called.
     */
    public static void loadInfoConfig(Context context, OnGetDataListener listener, String code) {
        try {
            LogUtils.debug(TAG, LogUtils.getShortStackTrace());
            fetchInfoConfig(context, o -> notifyListener(listener, o));
        } catch (Exception e) {
            LogUtils.debug(TAG, "39 Exception:" + e.getMessage());
        }
    }

    /**
     * This is the callback passed to fetchInfoConfig, so a null listener is tolerated.
     */
    private static void notifyListener(OnGetDataListener listener, Object o) {
        if (listener != null) {
            listener.onGetData(o);
        }
    }

    /**
     * 获取配置信息
     */
    public static void fetchInfoConfig(Context context, OnGetDataListener listener) {
        GqlQueryAsy.query(context, GqlRequest.getInfoConfigQuery(), response -> parseInfoConfig(listener, context, response));
    }

    private static void parseInfoConfig(OnGetDataListener listener, Context context, String response) {
        try {
            // GqlQueryAsy.query passes an empty string after its own failures, so this branch
            // covers both an empty body and a failed request.
            if (TextUtils.isEmpty(response)) {
                SpUtils.putBoolean(SophixStubApplication.httpsSuccessKey, false);
                if (listener != null) {
                    listener.onGetData("Error");
                }
                return;
            }
            // The success flag is set before parsing, so a body that later fails to parse still
            // leaves it true while the listener gets "Error".
            SpUtils.putBoolean(SophixStubApplication.httpsSuccessKey, true);
            JSONObject infoConfigObj = JSON.parseObject(response);
            JSONObject data = infoConfigObj.getJSONObject("data");

            // A missing data or info_config object leads to a call on null. That throws, and the
            // catch reports "Error".
            infoConfigObj = data.getJSONObject("info_config");
            SpUtils.putString("initConfig", infoConfigObj.toJSONString());
            // Each optional field is copied only when present, so an absent key keeps the value
            // stored by an earlier run. mnxh_url and open_url are the exceptions: they are reset
            // to an empty string when absent.
            if (infoConfigObj.containsKey("is_show_gp")) {
                Boolean is_show_gp = infoConfigObj.getBoolean("is_show_gp");
                PreferencesUtil.putBoolean(context, "is_show_gp", is_show_gp);
            }
            if (infoConfigObj.containsKey("is_hotfix")) {
                String is_hotfix = infoConfigObj.getString("is_hotfix");//是否热更新
                PreferencesUtil.putString(context, "is_hotfix", is_hotfix);
            }

            if (infoConfigObj.containsKey("is_show_talk")) {
                Boolean is_show_talk = infoConfigObj.getBoolean("is_show_talk");//是否显示聊天按钮
                PreferencesUtil.putBoolean(context, "is_show_talk", is_show_talk);
            }
            if (infoConfigObj.containsKey("weixin")) {
                String weixin = infoConfigObj.getString("weixin");
                PreferencesUtil.putString(context, "weixin", weixin);
            }
            if (infoConfigObj.containsKey("is_use_umeng_login")) {
                Boolean is_use_umeng_login = infoConfigObj.getBoolean("is_use_umeng_login");//是否使用友盟第三方登录
                PreferencesUtil.putBoolean(context, "is_use_umeng_login", is_use_umeng_login);
            }

            if (infoConfigObj.containsKey("public_key")) {
                String public_key = infoConfigObj.getString("public_key");
                PreferencesUtil.putString(context, "ydn_public_key", public_key);
            }


            if (infoConfigObj.containsKey("umeng_app_key")) {
                String umeng_app_key = infoConfigObj.getString("umeng_app_key");
                PreferencesUtil.putString(context, "ydn_umeng_app_key", umeng_app_key);
            }
            if (infoConfigObj.containsKey("tencent_captcha")) {
                String tencent_captcha = infoConfigObj.getString("tencent_captcha");
                PreferencesUtil.putString(context, "ydn_tencent_captcha", tencent_captcha);
            }
            if (infoConfigObj.containsKey("umeng_app_secret")) {
                String umeng_app_secret = infoConfigObj.getString("umeng_app_secret");
                PreferencesUtil.putString(context, "ydn_umeng_app_secret", umeng_app_secret);
            }

            if (infoConfigObj.containsKey("app_open_option")) {
                String infoNotifyOption = infoConfigObj.getString("app_open_option");
                PreferencesUtil.putString(context, "app_open_option", infoNotifyOption);
            }

            if (infoConfigObj.containsKey("ydn_show_interest")) {
                Boolean ydn_show_interest = infoConfigObj.getBoolean("ydn_show_interest");//是否显示趣味玩法
                PreferencesUtil.putBoolean(context, "ydn_show_interest", ydn_show_interest);
            }
            if (infoConfigObj.containsKey("index_lottery_config")) {
                String index_lottery_config = infoConfigObj.getString("index_lottery_config");
                PreferencesUtil.putString(context, "index_lottery_config", index_lottery_config);
            }
            if (infoConfigObj.containsKey("eshop_page")) {
                String eshop_page = infoConfigObj.getString("eshop_page");
                PreferencesUtil.putString(context, "eshop_page", eshop_page);
            }
            if (infoConfigObj.containsKey("is_show_eshop")) {
                Boolean is_show_eshop = infoConfigObj.getBoolean("is_show_eshop");
                PreferencesUtil.putBoolean(context, "is_show_eshop", is_show_eshop);
            }
            if (infoConfigObj.containsKey("is_show_cps")) {
                Boolean is_show_cps = infoConfigObj.getBoolean("is_show_cps");
                PreferencesUtil.putBoolean(context, "is_show_cps",is_show_cps);
            }
            if (infoConfigObj.containsKey("mnxh_url")) {
                String mnxh_url = infoConfigObj.getString("mnxh_url");
                PreferencesUtil.putString(context, "mnxh_url", mnxh_url);
            } else {
                PreferencesUtil.putString(context, "mnxh_url", "");
            }
            if (infoConfigObj.containsKey("open_url")) {
                // open_url is read as a JSON object and stored as its JSON text.
                String open_url = infoConfigObj.getJSONObject("open_url").toJSONString();
                PreferencesUtil.putString(context, "open_url", open_url);
            } else {
                PreferencesUtil.putString(context, "open_url", "");
            }
            if (infoConfigObj.containsKey("config_path")) {
                JSONObject configPathObj = infoConfigObj.getJSONObject("config_path");//配置文件更新
                //配置文件更新
                long serverUpdateTime = TimeUtils.toMillis(configPathObj.getString("update_time"));
                if (serverUpdateTime > SpUtils.getLong2("update_time", TimeUtils.toMillis("2020-12-27 10:00:00"))) {
                    String configPath = InfoConfigHelper.getInstance().getConfigPath();
                    // The download runs on its own thread, so the listener below is called before
                    // the file has arrived.
                    new Thread(() -> downloadConfigFile(configPathObj, configPath, serverUpdateTime)).start();
                }
            }
            if (listener != null) {
                listener.onGetData("");
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onGetData("Error");
            }
            LogUtils.error(TAG, e.getMessage());
        }
    }

    private static void downloadConfigFile(JSONObject configPathObj, String configPath, long serverUpdateTime) {
        String url = configPathObj.getString("url");
        HttpConnectionUtils.downloadFile(url, configPath);
        // The stored time advances only after downloadFile returns. A run that stops earlier
        // leaves the old time, so the next config load tries the download again.
        SpUtils.saveLong("update_time", serverUpdateTime);
    }

}
