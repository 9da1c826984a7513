/*
 * Builds a JSON description of the running app from values held on SoftApplication. getVersion
 * adds the device code and the user option id, logs the JSON and returns it URL-encoded as UTF-8,
 * or an empty string on any failure. getVersionUnCode returns the bare JSONObject without the
 * device code or option id, or null on failure, so callers must check for null.
 */
package britenex.ydniu.entity;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.helper.DevicesOnlyHelper;
import britenex.ydniu.helper.UserOptionHelper;

import com.britenex.common.utils.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class AppVersion {
    public static String getVersion() {
        JSONObject versionJo;
        String versionNo = "";
        try {
            versionJo = new JSONObject();
            versionJo.put("appName", SoftApplication.appName);
            versionJo.put("promoterId", SoftApplication.channelCode);
            versionJo.put("version", SoftApplication.versionName);
            versionJo.put("versionCode", SoftApplication.versionCode);
            versionJo.put("os", "Android");
            versionJo.put("packageName", SoftApplication.packageName);
            versionJo.put("UniqueId", DevicesOnlyHelper.getDeviceCode());
            versionJo.put("optionId", UserOptionHelper.getInstance().getOption());
            versionNo = versionJo.toString();
            LogUtils.logMessage("AppVersion", versionNo);
            // Encoding happens after logging, so the log shows readable JSON while callers get the
            // percent-encoded form; for example, braces and quotes become %7B and %22.
            versionNo = URLEncoder.encode(versionNo, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            versionNo = "";
        }
        return versionNo;
    }

    public static JSONObject getVersionUnCode() {
        JSONObject versionJo = null;
        try {
            versionJo = new JSONObject();
            versionJo.put("appName", SoftApplication.appName);
            versionJo.put("promoterId", SoftApplication.channelCode);
            versionJo.put("version", SoftApplication.versionName);
            versionJo.put("versionCode", SoftApplication.versionCode);
            versionJo.put("os", "Android");
            versionJo.put("packageName", SoftApplication.packageName);
        } catch (Exception ex) {
            LogUtils.logMessage("StoreFragment", ex.getMessage());
            versionJo = null;
        }
        return versionJo;
    }
}
