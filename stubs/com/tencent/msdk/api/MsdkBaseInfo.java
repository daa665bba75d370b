// Stand-in for the sign-in and social SDK (not served by any registry): the app's ids given at initialisation.
package com.tencent.msdk.api;

public class MsdkBaseInfo {
    public String qqAppId = "";
    public String wxAppId = "";
    public String msdkKey = "";
    public String offerId = "";
    public int appVersionCode;
    public String appVersionName = "";
}
