// Stand-in for Tencent HTTP DNS SDK (com.tencent.msdk.dns): the HTTP DNS service cannot be had,
// so names are resolved through the system resolver. Addresses are joined with ';' as the SDK
// does; a name that does not resolve gives null.
package com.tencent.msdk.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public String getAddrByName(String domain) {
        try {
            StringBuilder ips = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (ips.length() > 0) {
                    ips.append(';');
                }
                ips.append(address.getHostAddress());
            }
            return ips.length() == 0 ? null : ips.toString();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
