// Stand-in for the sign-in and social SDK (not served by any registry): one QQ group bound to a guild.
package com.tencent.msdk.api;

public class QQGroup {
    public String groupId = "";
    public String groupName = "";

    @Override
    public String toString() {
        return groupId + ":" + groupName;
    }
}
