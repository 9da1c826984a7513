/*
 * Sorts the active network into the four constants through ConnectivityManager; a missing service
 * and a network that is not connected both count as none.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络: 0 无网络, 1 WiFi, 2 移动网络, 3 其它已连接网络。
 */
public final class NetStateUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private NetStateUtils() {
    }

    /**
     * Looks only at the active network, so with several connected it reports the one the system
     * marks active.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            // Any other connected type, such as ethernet, counts as OTHER.
            default:
                return NETWORK_OTHER;
        }
    }
}
