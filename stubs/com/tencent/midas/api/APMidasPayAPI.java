// Stand-in for the billing SDK (not served by any registry): a request without the player's credentials needs a login; every other pay is answered
// unpaid (nothing is ever charged here). There is no paid answer.
package com.tencent.midas.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class APMidasPayAPI {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String env = "test";
    private static boolean logEnable = true;

    public static void init(Activity activity, APMidasGameRequest request) {
        Log.i("APMidasPayAPI", "init env=" + env + " log=" + logEnable + " offerId=" + request.offerId);
    }

    public static void setEnv(String env) {
        APMidasPayAPI.env = env;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void launchPay(Activity activity, final APMidasBaseRequest request, final IAPMidasPayCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Unlike Midas, no pay screen opens: empty credentials ask for login, anything
                // else is answered cancelled, so nothing is ever paid.
                if (request.openId.isEmpty() || request.openKey.isEmpty()) {
                    callBack.MidasPayNeedLogin();
                    return;
                }
                APMidasResponse response = new APMidasResponse();
                response.resultCode = 2;
                response.payState = APMidasResponse.PAYSTATE_PAYCANCEL;
                response.resultMsg = "unpaid";
                callBack.MidasPayCallBack(response);
            }
        });
    }

    public static void getInfo(Activity activity, final String type, final APMidasNetRequest request, final IAPMidasNetCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Midas asks its server; here the answer only echoes the request with ret 0.
                try {
                    JSONObject ret = new JSONObject();
                    ret.put("ret", 0);
                    ret.put("type", type);
                    ret.put("env", env);
                    ret.put("offerId", request.offerId);
                    ret.put("openId", request.openId);
                    ret.put("zoneId", request.zoneId);
                    ret.put("pf", request.pf);
                    callBack.MidasNetFinish(type, ret.toString());
                } catch (JSONException e) {
                    callBack.MidasNetError(e.toString(), -1, "");
                }
            }
        });
    }
}
