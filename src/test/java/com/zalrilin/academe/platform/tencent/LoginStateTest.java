/*
 * Checks the answers to the game's questions about the current player before and after a QQ login
 * (login(2) yields loginType qq). The open_id from the login message ties getPUID and getpfInfo to
 * that login. It also checks that autoLogin with no stored login answers at once and that the
 * failure arrives later as a message.
 */
package com.zalrilin.academe.platform.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrilin.GameTestBase;
import com.zalrilin.academe.GameActivity;

import org.json.JSONObject;
import org.junit.Test;

public class LoginStateTest extends GameTestBase {

    @Test
    public void answersAboutTheSignedInPlayer() throws Exception {
        assertEquals("{\"logined\":false}", send("getLogined", "{}"));
        login(2);
        String openId = new JSONObject(lastP2G("onSDKLogin")).getString("open_id");
        assertEquals("{\"logined\":true}", send("getLogined", "{}"));
        assertEquals("{\"logined\":true}", send("autoLogin", "{}"));
        assertEquals("{\"status\":true}", send("isSDKInited", "{}"));
        assertEquals("{\"loginType\":\"qq\"}", send("getLoginType", "{}"));
        assertEquals("{\"loginWay\":0}", send("getLoginWay", "{}"));
        // The PUID is the open_id of the login message.
        assertEquals("{\"puid\":\"" + openId + "\"}", send("getPUID", "{}"));
        assertEquals("{\"sessionId\":\"openid\"}", send("getUserInfo", "{}"));
        assertEquals("{\"clientChannel\":\"official\"}", send("getClientChannel", "{}"));
        // An unknown meta-data key gives null rather than an empty string or an exception.
        assertNull(GameActivity.getMetaDataValue("hjol.bugly.no_such_key"));
        assertTrue(new JSONObject(send("getToken", "{}")).has("token"));
        // getToken and loginUin hand back the same value under different keys.
        assertEquals(new JSONObject(send("getToken", "{}")).get("token"), new JSONObject(send("loginUin", "{}")).get("uin"));
        assertFalse(new JSONObject(send("getSDKVersion", "{}")).getString("sdkVersion").isEmpty());
        assertFalse(new JSONObject(send("getPfkey", "{}")).getString("pfkey").isEmpty());
        JSONObject pfInfo = new JSONObject(new JSONObject(send("getpfInfo", "{}")).getString("pfInfo"));
        assertEquals(openId, pfInfo.getString("open_id"));
        // After a QQ login the pfInfo token array holds two entries.
        assertEquals(2, pfInfo.getJSONArray("token").length());

        // initLuaSuccess reports through an onSDKInit message, not through its return value.
        send("initLuaSuccess", "{}");
        assertEquals("{\"status\":true}", lastP2G("onSDKInit"));
    }

    @Test
    public void autoLoginWithoutARecordStartsALogin() throws Exception {
        assertEquals("{\"logined\":false}", send("autoLogin", "{}"));
        // The failed login message is only sent once idle runs the queued main-looper work.
        idle();
        assertEquals("{\"status\":false,\"flag\":3005,\"loginType\":\"\"}", lastP2G("onSDKLogin"));
    }
}
