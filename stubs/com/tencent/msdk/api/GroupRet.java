// Stand-in for the sign-in and social SDK (not served by any registry): the result of a group call.
package com.tencent.msdk.api;

import com.tencent.msdk.qq.group.QQGroupInfo;
import com.tencent.msdk.weixin.group.WXGroupInfo;

public class GroupRet {
    public int flag;
    public int platform;
    public int errorCode;
    public String desc = "";
    public QQGroupInfoV2 mQQGroupInfoV2 = new QQGroupInfoV2();
    QQGroupInfo qqGroupInfo = new QQGroupInfo();
    WXGroupInfo wxGroupInfo = new WXGroupInfo();

    public QQGroupInfo getQQGroupInfo() {
        return qqGroupInfo;
    }

    public WXGroupInfo getWXGroupInfo() {
        return wxGroupInfo;
    }

    public String toLogString() {
        return toString();
    }

    @Override
    public String toString() {
        return "flag=" + flag + ", platform=" + platform + ", errorCode=" + errorCode + ", desc=" + desc;
    }
}
