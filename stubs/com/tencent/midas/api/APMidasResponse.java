// Stand-in for the billing SDK (not served by any registry): the answer to a pay request.
package com.tencent.midas.api;

public class APMidasResponse {
    public static final int PAYSTATE_PAYSUCC = 0;
    public static final int PAYSTATE_PAYCANCEL = 1;

    public int resultCode;
    public int resultInerCode;
    public String resultMsg = "";
    public int realSaveNum;
    public int payChannel;
    public int payState;
    public int provideState;
}
