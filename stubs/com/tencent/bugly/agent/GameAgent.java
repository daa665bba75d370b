// Stand-in for the crash report agent (not served by any registry): it keeps its settings and
// logs them; no crash is sent anywhere.
package com.tencent.bugly.agent;

import android.util.Log;

public class GameAgent {
    public static String appVersion;
    public static String appChannel;
    public static String appId;
    public static boolean debug;

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setAppChannel(String channel) {
        appChannel = channel;
    }

    public static void initCrashReport(String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
        Log.i("GameAgent", "crash report " + id + " version " + appVersion + " channel " + appChannel + " debug " + isDebug);
    }
}
