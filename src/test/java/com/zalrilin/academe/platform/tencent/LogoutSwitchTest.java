/*
 * Exercises logout, account switching and the wakeup results that MsdkObserver receives when
 * another app opens the game. Wakeups are built by the wakeup helper, and each outcome is read as
 * the latest message of a given name. sentMessages is cleared wherever an earlier message of the
 * same name would otherwise satisfy the check. Login state carries over from one step to the next
 * within a test.
 */
package com.zalrilin.academe.platform.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.msdk.api.KVPair;
import com.tencent.msdk.api.WakeupRet;
import com.zalrilin.GameTestBase;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;

public class LogoutSwitchTest extends GameTestBase {

    @Test
    public void logoutAndSwitch() {
        login(2);
        send("SDKLogout", "{}");
        assertEquals("", lastP2G("onUserLogout"));
        assertEquals("{\"logined\":false}", send("getLogined", "{}"));

        login(2);
        // The onUserLogout from the logout above is cleared, so the one checked next can only come
        // from the switch.
        Cocos2dxHelper.sentMessages.clear();
        // no other account is waiting, so the switch logs the player out
        send("SDKSwitchUsers", "{}");
        assertEquals("", lastP2G("onUserLogout"));

        login(2);
        // After the switch, a new login(2) leaves an account choice pending: the game reads
        // isSwitchUser true and getLogined still answers false.
        assertEquals("{\"isSwitchUser\":true}", send("getNeedSelectAccount", "{}"));
        assertEquals("{\"logined\":false}", send("getLogined", "{}"));
    }

    /**
     * Sets only flag and platform; every other field keeps the WakeupRet default, and extInfo is
     * used later as an existing list.
     */
    private static WakeupRet wakeup(int flag, int platform) {
        WakeupRet ret = new WakeupRet();
        ret.flag = flag;
        ret.platform = platform;
        return ret;
    }

    @Test
    public void wakeupResults() throws Exception {
        MsdkObserver observer = new MsdkObserver(activity);
        // another account: the game is asked to choose
        observer.OnWakeupNotify(wakeup(3003, 2));
        assertEquals("{\"platformType\":2}", lastP2G("onNeedSelectAccount"));

        // login needed: a QQ login starts 900 ms later
        Cocos2dxHelper.sentMessages.clear();
        observer.OnWakeupNotify(wakeup(3001, 2));
        // The check runs 800 ms into the 900 ms delay, so no login has run yet. Another 200 ms
        // brings the clock to 1000 ms, past the mark, and the QQ login message appears.
        idleFor(800);
        assertNull(lastP2G("onSDKLogin"));
        idleFor(200);
        JSONObject login = new JSONObject(lastP2G("onSDKLogin"));
        assertTrue(login.getBoolean("status"));
        assertEquals("qq", login.getString("loginType"));

        // a successful wakeup reports the stored login
        Cocos2dxHelper.sentMessages.clear();
        // Flag 0 reports the login stored by the delayed QQ login above, so status true depends on
        // that step.
        observer.OnWakeupNotify(wakeup(0, 2));
        assertTrue(new JSONObject(lastP2G("onSDKLogin")).getBoolean("status"));

        // any other flag logs out
        observer.OnWakeupNotify(wakeup(-1, 2));
        assertEquals("", lastP2G("onUserLogout"));
    }

    @Test
    public void aWakeupFromTheWeixinGameCenterChangesTheLoginWay() {
        // Flag 3002 on platform 1 with media tag WX_GameCenter switches loginWay to 1.
        WakeupRet ret = wakeup(3002, 1);
        ret.media_tag_name = "WX_GameCenter";
        new MsdkObserver(activity).OnWakeupNotify(ret);
        assertEquals("{\"loginWay\":1}", send("getLoginWay", "{}"));

        WakeupRet qq = wakeup(3002, 2);
        KVPair from = new KVPair();
        from.key = "launchfrom";
        from.value = "other";
        qq.extInfo.add(from);
        new MsdkObserver(activity).OnWakeupNotify(qq);
        // The answer still reads 1, so this QQ wakeup from launchfrom=other does not reset the way
        // set by the wakeup above.
        assertEquals("{\"loginWay\":1}", send("getLoginWay", "{}"));
    }
}
