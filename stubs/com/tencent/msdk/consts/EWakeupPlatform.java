// Stand-in for the sign-in and social SDK (not served by any registry): where a wakeup came from besides the two apps.
package com.tencent.msdk.consts;

public enum EWakeupPlatform {
    eWakeupPlatform_TencentMsdk(3);

    private final int value;

    EWakeupPlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }
}
