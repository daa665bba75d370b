// Stand-in for the billing SDK (not served by any registry): a request to buy goods.
package com.tencent.midas.api.request;

public class APMidasGoodsRequest extends APMidasBaseRequest {
    public static class MpInfo {
        public String discountType = "";
        public String discountUrl = "";
    }

    public int tokenType;
    public String goodsTokenUrl = "";
    public MpInfo mpInfo = new MpInfo();
}
