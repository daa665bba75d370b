// Stand-in for the sign-in and social SDK (not served by any registry): its logger.
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {
    public static void d(Object msg) {
        Log.d("MSDK", String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e("MSDK", String.valueOf(msg));
    }
}
