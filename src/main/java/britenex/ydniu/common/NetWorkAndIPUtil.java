/*
 * Classifies the active connection as "none", "wifi", "other" or a mobile generation, and
 * separately scans network interfaces for an IPv4 address. Both methods catch their exceptions:
 * the type falls back to "none", the address to "". getNetWorkType only forwards to
 * getNetworkType.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The kind of network the device uses ("wifi", "2g", "3g", "4g", "5g", "none") and its IP address. */
public class NetWorkAndIPUtil {

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is handled like having no active network, so both give
            // "none".
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Any connected type that is neither wifi nor mobile gives "other" without looking at
            // the subtype.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "other";
            }
            // Only the listed 2G subtypes, LTE and NR are matched by name. Every other subtype,
            // including NETWORK_TYPE_UNKNOWN (0), falls to the default and is reported as "3g".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "3g";
            }
        } catch (Exception e) {
            // An exception inside the block, such as a null context, gives "none", the same as no
            // connection.
            return "none";
        }
    }

    /** Same as getNetworkType. */
    public static String getNetWorkType(Context context) {
        return getNetworkType(context);
    }

    /** The first non-loopback IPv4 address of the device, or "" when there is none. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped. The first IPv4 address in
                    // enumeration order is returned, so with several interfaces the result depends
                    // on that order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while enumerating is printed and the method falls through to the ""
            // result.
            e.printStackTrace();
        }
        return "";
    }
}
