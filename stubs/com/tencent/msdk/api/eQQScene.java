// Stand-in for the sign-in and social SDK (not served by any registry): where a QQ share goes.
package com.tencent.msdk.api;

public enum eQQScene {
    QQScene_None, QQScene_QZone, QQScene_Session;

    public static eQQScene getEnum(int value) {
        return value >= 0 && value < values().length ? values()[value] : QQScene_None;
    }
}
