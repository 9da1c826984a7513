package britenex.ydniu.helper;

import android.content.Context;
import android.text.TextUtils;

import britenex.ydniu.common.DeviceUtil;

import com.britenex.common.global.Latte;

/**
 * The device's own code (the "UniqueId" sent with the app version): DeviceUtil.getUniqueId,
 * worked out once.
 */
public class DevicesOnlyHelper {
    private static String deviceCode;

    /** Works the code out on first start. */
    public static synchronized void init() {
        // Worked out once; later calls return at once.
        if (!TextUtils.isEmpty(deviceCode)) {
            return;
        }
        Context context = Latte.getApplicationContext();
        // Nothing is stored before the application context exists, so a later call tries again.
        if (context == null) {
            return;
        }
        deviceCode = DeviceUtil.getUniqueId(context);
    }

    public static String getDeviceCode() {
        if (TextUtils.isEmpty(deviceCode)) {
            init();
        }
        // Never null: "" until the code can be worked out.
        return deviceCode == null ? "" : deviceCode;
    }
}
