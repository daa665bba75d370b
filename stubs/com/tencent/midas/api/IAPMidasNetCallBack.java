// Stand-in for the billing SDK (not served by any registry): the market information callback.
package com.tencent.midas.api;

public interface IAPMidasNetCallBack {
    void MidasNetError(String errDesc, int retCode, String sysCode);

    void MidasNetStop(String payState);

    void MidasNetFinish(String payState, String jsonRet);
}
