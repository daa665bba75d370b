// Stand-in for the sign-in and social SDK (not served by any registry): the result of the game being woken up by another app.
package com.tencent.msdk.api;

import java.util.Vector;

public class WakeupRet {
    public int flag;
    public int platform;
    public String desc = "";
    public String media_tag_name = "";
    public Vector<KVPair> extInfo = new Vector<KVPair>();
}
