// Stand-in for the billing SDK (not served by any registry): a request for market information.
package com.tencent.midas.api.request;

public class APMidasNetRequest extends APMidasBaseRequest {
    public static final String NET_REQ_MP = "mp";
}
