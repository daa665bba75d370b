// Stand-in for the sign-in and social SDK (not served by any registry): the HTTP DNS cache; the stand-in resolver keeps none, so a network change only logs.
package com.tencent.msdk.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.msdk.tools.Logger;

public class HttpDnsCache {
    public static class ConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("HttpDnsCache: network changed");
        }
    }
}
