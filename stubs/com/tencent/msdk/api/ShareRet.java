// Stand-in for the sign-in and social SDK (not served by any registry): the result of a share.
package com.tencent.msdk.api;

public class ShareRet {
    public int flag;
    public int platform;
    public String desc = "";
    public String extInfo = "";
}
