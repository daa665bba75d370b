// Stand-in for the sign-in and social SDK (not served by any registry): one key and value of a wakeup's extra info.
package com.tencent.msdk.api;

public class KVPair {
    public String key = "";
    public String value = "";
}
