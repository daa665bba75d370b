// Stand-in for the Cocos2d-x extension's device info.
package org.cocos2dx.ext;

import android.os.Build;

public class Device {
    public static String getHandSetInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
