package britenex.ydniu.utils;

import android.content.Context;

import britenex.ydniu.common.AppGlobals;
import britenex.ydniu.common.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers that the app's web views send with every page they load: the device and app
 * parameters of DeviceUtil.getDeviceParams (AppName, PackageName, AppVersion, UniqueId,
 * PromoterId, PhoneModel, SystemVersion, VersionName). Pages read them back through the
 * bridge's getSystemInfo. The url forms take the page being loaded; every page gets the same set.
 */
public class HeaderUtils {

    /**
     * Returns a new mutable map on every call.
     */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        // A null context falls back to the app context. If that is also null, the map is empty.
        Context ctx = context != null ? context : AppGlobals.getAppContext();
        if (ctx == null) {
            return headers;
        }
        // A failure reading device parameters is only logged, giving an empty map instead of an
        // exception.
        try {
            headers.putAll(DeviceUtil.getDeviceParams(ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null value would make the web view drop the whole map.
        headers.values().removeIf(v -> v == null);
        return headers;
    }

    public static Map<String, String> getHeaders(Context context, String url) {
        return getHeaders(context);
    }

    public static Map<String, String> getHeaders() {
        return getHeaders(AppGlobals.getAppContext());
    }

    public static Map<String, String> getHeaders(String url) {
        return getHeaders(AppGlobals.getAppContext(), url);
    }

    /**
     * Every other overload is an alias of getHeaders. The header set is decided only there.
     */
    public static Map<String, String> buildHeaders() {
        return getHeaders();
    }

    public static Map<String, String> buildHeaders(Context context) {
        return getHeaders(context);
    }

    public static Map<String, String> buildHeaders(Context context, String url) {
        return getHeaders(context, url);
    }

    public static Map<String, String> getContextHeaders(Context context, String url) {
        return getHeaders(context, url);
    }

    public static Map<String, String> getHeadersForUrl(Context context, String url) {
        return getHeaders(context, url);
    }

    public static Map<String, String> getUrlHeaders(Context context, String url) {
        return getHeaders(context, url);
    }

    public static Map<String, String> getDefaultHeaders(String url) {
        return getHeaders(url);
    }

    public static Map<String, String> getBaseHeaders(Context context) {
        return getHeaders(context);
    }

    public static Map<String, String> getHeaderParams(Context context) {
        return getHeaders(context);
    }
}
