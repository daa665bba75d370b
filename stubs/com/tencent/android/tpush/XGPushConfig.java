// Stand-in for the XG push SDK (not served by any registry): its settings, kept here.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings are only recorded, context ignored; the XG SDK acts on them.
 */
public class XGPushConfig {
    public static final Map<String, Object> settings = new HashMap<String, Object>();

    public static void setMiPushAppId(Context context, String id) {
        settings.put("miPushAppId", id);
    }

    public static void setMiPushAppKey(Context context, String key) {
        settings.put("miPushAppKey", key);
    }

    public static void setMzPushAppId(Context context, String id) {
        settings.put("mzPushAppId", id);
    }

    public static void setMzPushAppKey(Context context, String key) {
        settings.put("mzPushAppKey", key);
    }

    public static void enableOtherPush(Context context, boolean enable) {
        settings.put("otherPush", enable);
    }

    public static void enableDebug(Context context, boolean enable) {
        settings.put("debug", enable);
    }
}
