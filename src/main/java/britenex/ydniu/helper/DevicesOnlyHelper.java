package britenex.ydniu.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.britenex.common.global.Latte;

import java.util.UUID;

/**
 * The device's own code (the "UniqueId" sent with the app version): made once from the
 * device's ANDROID_ID, or a random UUID where there is none, and kept in preferences.
 */
public class DevicesOnlyHelper {
    private static final String PREFS = "preferencesData";
    private static final String KEY = "devices_only_code";
    private static String deviceCode;

    /** Makes the code on first start and loads it. */
    public static synchronized void init() {
        if (!TextUtils.isEmpty(deviceCode)) {
            return;
        }
        Context context = Latte.getApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String code = prefs.getString(KEY, "");
        if (TextUtils.isEmpty(code)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            code = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString().replace("-", "") : androidId;
            prefs.edit().putString(KEY, code).apply();
        }
        deviceCode = code;
    }

    public static String getDeviceCode() {
        if (TextUtils.isEmpty(deviceCode)) {
            init();
        }
        return deviceCode == null ? "" : deviceCode;
    }
}
