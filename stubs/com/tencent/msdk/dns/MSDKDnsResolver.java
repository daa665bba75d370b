// Stand-in for the sign-in and social SDK (not served by any registry): the HTTP DNS resolver, here resolving through the system's resolver.
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver instance = new MSDKDnsResolver();
    private String openId = "";

    public static MSDKDnsResolver getInstance() {
        return instance;
    }

    public void init(Context context, String appId, boolean debug, int timeout) {
    }

    public void WGSetDnsOpenId(String openId) {
        this.openId = openId;
    }

    /** All addresses of the host joined by ';', or null when it has none. */
    public String getAddrByName(String host) {
        try {
            StringBuilder addresses = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (addresses.length() > 0) {
                    addresses.append(';');
                }
                addresses.append(address.getHostAddress());
            }
            return addresses.toString();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
