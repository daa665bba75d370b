// Stand-in for the sign-in and social SDK (not served by any registry): the details of one QQ group.
package com.tencent.msdk.qq.group;

public class QQGroupInfo {
    public String groupName = "";
    public String fingerMemo = "";
    public String memberNum = "";
    public String maxNum = "";
    public String ownerOpenid = "";
    public String unionid = "";
    public String zoneid = "";
    public String adminOpenids = "";
    public String groupOpenid = "";
    public String groupKey = "";
    public int relation;
}
