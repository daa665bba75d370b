// Stand-in for the sign-in and social SDK (not served by any registry): a login record.
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet {
    public int flag = -1;
    public String desc = "";
    public int platform;
    public String open_id = "";
    public String user_id = "";
    public String pf = "";
    public String pf_key = "";
    public Vector<TokenRet> token = new Vector<TokenRet>();

    void copyTo(LoginRet ret) {
        ret.flag = flag;
        ret.desc = desc;
        ret.platform = platform;
        ret.open_id = open_id;
        ret.user_id = user_id;
        ret.pf = pf;
        ret.pf_key = pf_key;
        ret.token = new Vector<TokenRet>(token);
    }
}
