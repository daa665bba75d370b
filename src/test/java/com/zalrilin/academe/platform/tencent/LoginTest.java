/*
 * Covers the login paths: QQ login, Weixin login with and without the Weixin app, and the failure
 * flags that MsdkObserver.OnLoginNotify turns into toasts and onSDKLogin messages. With Weixin
 * installed, the game starts WXAdaptActivity. It waits for the game activity to stop before the
 * Weixin login runs, and it finishes on its next resume. Weixin's reply enters through
 * WXEntryActivity, which forwards its extras to WXAdaptActivity and finishes. The lifecycle calls
 * in the installed-Weixin test follow that handoff step by step.
 */
package com.zalrilin.academe.platform.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.msdk.api.LoginRet;
import com.tencent.tmgp.hjol.wxapi.WXEntryActivity;
import com.zalrilin.GameTestBase;
import com.zalrilin.academe.WXAdaptActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {

    @Test
    public void qqLoginReachesTheGame() throws Exception {
        login(2);
        JSONObject result = new JSONObject(lastP2G("onSDKLogin"));
        assertTrue(result.getBoolean("status"));
        assertEquals("qq", result.getString("loginType"));
        // A plain login reports loginWay 0; LogoutSwitchTest shows a game-center wakeup changing
        // it to 1.
        assertEquals(0, result.getInt("loginWay"));
        assertFalse(result.getString("open_id").isEmpty());
        assertFalse(result.getString("accessToken").isEmpty());
    }

    @Test
    public void weixinLoginFallsBackToQrCodeWithoutTheApp() throws Exception {
        // No com.tencent.mm package is installed here, yet the Weixin login still reports success
        // as wx.
        login(1);
        JSONObject result = new JSONObject(lastP2G("onSDKLogin"));
        assertTrue(result.getBoolean("status"));
        assertEquals("wx", result.getString("loginType"));
    }

    @Test
    public void weixinLoginGoesThroughWXAdaptActivityWhenInstalled() throws Exception {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weixin);
        // Drops launch-time starts so the next started activity is the one login(1) opens.
        shadowOf(app).clearNextStartedActivities();
        login(1);
        Intent adapt = shadowOf(app).getNextStartedActivity();
        assertEquals(WXAdaptActivity.class.getName(), adapt.getComponent().getClassName());
        assertEquals("weixinLogin", adapt.getAction());

        // WXAdaptActivity covers the game; once the game activity stops, the Weixin login starts.
        ActivityController<WXAdaptActivity> cover = Robolectric.buildActivity(WXAdaptActivity.class, adapt);
        shadowOf(cover.get()).setIsTaskRoot(false);
        cover.setup();
        // Stopping the game activity is what lets the Weixin login run; idle then delivers its
        // onSDKLogin message.
        controller.pause().stop();
        idle();
        assertEquals("wx", new JSONObject(lastP2G("onSDKLogin")).getString("loginType"));
        // Once the login has started, the cover's next resume makes it finish.
        cover.pause().resume();
        assertTrue(cover.get().isFinishing());
        // Brings the game activity back to the foreground before Weixin's reply arrives.
        controller.restart().resume();

        // Weixin's answer comes back through WXEntryActivity, which hands its extras on.
        Intent back = new Intent().putExtra("wx_token", "t");
        // WXEntryActivity gets only an extra and no action; it starts WXAdaptActivity with the
        // same extras and then finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, back).create().get();
        Intent handed = shadowOf(app).getNextStartedActivity();
        assertEquals(WXAdaptActivity.class.getName(), handed.getComponent().getClassName());
        assertEquals("t", handed.getStringExtra("wx_token"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void failureFlagsShowAToastAndReportTheFlag() throws Exception {
        // The observer is built directly on the activity, so login results can be fed in without
        // the SDK.
        MsdkObserver observer = new MsdkObserver(activity);
        LoginRet cancelled = new LoginRet();
        cancelled.flag = 1001;
        observer.OnLoginNotify(cancelled);
        // idle runs the posted work before the toast and message are read.
        idle();
        assertEquals("QQ授权被取消，请重新登录！", ShadowToast.getTextOfLatestToast());
        JSONObject result = new JSONObject(lastP2G("onSDKLogin"));
        assertFalse(result.getBoolean("status"));
        assertEquals(1001, result.getInt("flag"));

        // -2 reports a failure without a flag
        LoginRet noFlag = new LoginRet();
        noFlag.flag = -2;
        observer.OnLoginNotify(noFlag);
        assertEquals("{\"status\":false}", lastP2G("onSDKLogin"));

        // an unknown flag also logs the player out
        LoginRet unknown = new LoginRet();
        unknown.flag = 9999;
        observer.OnLoginNotify(unknown);
        assertEquals("", lastP2G("onUserLogout"));
        // optInt with a default of -1 makes a message without a flag field fail this check, so an
        // unknown flag must still report one.
        assertNotEquals(-1, new JSONObject(lastP2G("onSDKLogin")).optInt("flag", -1));
    }
}
