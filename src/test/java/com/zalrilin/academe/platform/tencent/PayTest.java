/*
 * Checks SDKPayRecharge. With a QQ login, the pay answers through onSDKPayResult with the type in
 * upper case and payState 1. A missing type or goods URL stops at a toast with no result. Paying
 * with no login shows a toast and sends a failed onSDKLogin. setMidasPayEnv and setZoneId store
 * values that reqMidasActions reports later.
 */
package com.zalrilin.academe.platform.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.zalrilin.GameTestBase;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTestBase {

    @Test
    public void payAnswersUnpaid() throws Exception {
        login(2);
        send("setMidasPayEnv", "{\"midasPayEnv\":1}");
        send("setZoneId", "{\"zoneId\":\"9\"}");
        send("SDKPayRecharge", "{\"type\":\"diamonds_pay\",\"coins\":60}");
        JSONObject result = new JSONObject(lastP2G("onSDKPayResult"));
        // The lower-case diamonds_pay comes back as DIAMONDS_PAY.
        assertEquals("DIAMONDS_PAY", result.getString("payType"));
        assertEquals(1, result.getInt("payState"));

        send("SDKPayRecharge", "{\"type\":\"goods_pay\",\"goodsUrl\":\"http://localhost/goods\"}");
        assertEquals("GOODS_PAY", new JSONObject(lastP2G("onSDKPayResult")).getString("payType"));

        send("reqMidasActions", "{}");
        JSONObject info = new JSONObject(lastP2G("onMidasNetFinish"));
        // Env 1, set above, is reported as "release".
        assertEquals("release", info.getString("env"));
        assertEquals("9", info.getString("zoneId"));
        assertFalse(info.getString("openId").isEmpty());
    }

    @Test
    public void payWithoutTypeOrGoodsUrlOnlyShowsAToast() {
        login(2);
        // An empty type is treated as missing.
        send("SDKPayRecharge", "{\"type\":\"\"}");
        assertEquals("pay fail type is null!", ShadowToast.getTextOfLatestToast());
        send("SDKPayRecharge", "{\"type\":\"goods_pay\"}");
        assertEquals("pay fail goodsUrl is null!", ShadowToast.getTextOfLatestToast());
        // Neither rejected call sends a pay result.
        assertNull(lastP2G("onSDKPayResult"));
    }

    @Test
    public void payNeedingLoginLogsInAgain() {
        // The launch's auto-login already sent this exact onSDKLogin string, so the list is
        // cleared to make the final check see only the one the pay triggers.
        Cocos2dxHelper.sentMessages.clear();
        send("SDKPayRecharge", "{\"type\":\"diamonds_pay\",\"coins\":60}");
        idle();
        assertEquals("支付回调,登录态失效，需重新登陆！", ShadowToast.getTextOfLatestToast());
        assertNull(lastP2G("onSDKPayResult"));
        assertEquals("{\"status\":false,\"flag\":3005,\"loginType\":\"\"}", lastP2G("onSDKLogin"));
    }
}
