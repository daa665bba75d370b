// Stand-in for the Cocos2d-x extension's device id: a name-based UUID of what Android reports of
// this device, so it stays the same between runs.
package org.cocos2dx.ext;

import android.os.Build;
import android.provider.Settings;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.UUID;

public class Udid {
    public static String getUid() {
        String androidId = Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.MODEL + androidId).getBytes()).toString();
    }
}
