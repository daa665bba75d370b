// Stand-in for the sign-in and social SDK (not served by any registry): the details of one Weixin group.
package com.tencent.msdk.weixin.group;

public class WXGroupInfo {
    public String openIdList = "";
    public String memberNum = "";
    public String chatRoomURL = "";
}
