// Stand-in for the Cocos2d-x engine's helper: messages to the native game are printed as
// "P2G name payload" and kept in order; the long settings live in SharedPreferences.
package org.cocos2dx.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxHelper {
    /** Every message sent to the game, as "name payload". */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

    public static void nativeSendMessageP2G(String name, String payload) {
        sentMessages.add(name + " " + payload);
        System.out.println("P2G " + name + " " + payload);
    }

    public static long getLongForKey(String key, long defaultValue, String file) {
        return Cocos2dxActivity.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void setLongForKey(String key, long value, String file) {
        Cocos2dxActivity.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
