// Stand-in for the sign-in and social SDK (not served by any registry): where a Weixin share goes.
package com.tencent.msdk.api;

public enum eWechatScene {
    WechatScene_Session, WechatScene_Timeline;

    public static eWechatScene getEnum(int value) {
        return value == 1 ? WechatScene_Timeline : WechatScene_Session;
    }
}
