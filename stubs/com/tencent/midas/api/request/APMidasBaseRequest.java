// Stand-in for the billing SDK (not served by any registry): what every billing request carries.
package com.tencent.midas.api.request;

public class APMidasBaseRequest {
    public static class ExtendInfo {
        public boolean isShowNum;
        public boolean isShowListOtherNum;
    }

    public String offerId = "";
    public String openId = "";
    public String openKey = "";
    public String sessionId = "";
    public String sessionType = "";
    public String zoneId = "";
    public String pf = "";
    public String pfKey = "";
    public String reserv = "";
    public String acctType = "";
    public int resId;
    public ExtendInfo extendInfo = new ExtendInfo();
}
