// Stand-in for the sign-in and social SDK (not served by any registry): an event of the SDK's web view.
package com.tencent.msdk.api;

public class WebviewRet {
    public int flag;
    public String msgData = "";
}
