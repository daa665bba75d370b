// Stand-in for the sign-in and social SDK (not served by any registry): the QQ groups of a guild.
package com.tencent.msdk.api;

import java.util.Vector;

public class QQGroupInfoV2 {
    public Vector<QQGroup> qqGroups = new Vector<QQGroup>();
    public int relation;

    @Override
    public String toString() {
        return "qqGroups=" + qqGroups + ", relation=" + relation;
    }
}
