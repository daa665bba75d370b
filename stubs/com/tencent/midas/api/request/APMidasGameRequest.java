// Stand-in for the billing SDK (not served by any registry): a request to buy game currency.
package com.tencent.midas.api.request;

public class APMidasGameRequest extends APMidasBaseRequest {
    public String saveValue = "";
    public boolean isCanChange;
    public int gameLogo;
}
