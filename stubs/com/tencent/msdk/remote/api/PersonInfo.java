// Stand-in for the sign-in and social SDK (not served by any registry): one person's profile.
package com.tencent.msdk.remote.api;

public class PersonInfo {
    public String openId = "";
    public String nickName = "";
}
