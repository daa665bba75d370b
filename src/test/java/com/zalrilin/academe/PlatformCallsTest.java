/*
 * Drives many platform bridge calls in sequence over a single Weixin login. Calls that go out to
 * MSDK or the event notifier are checked by the exact log line they write, which logged reads
 * back. Calls that answer directly are compared as JSON strings. refreshToken answers through a
 * fresh onSDKLogin message rather than through its return value.
 */
package com.zalrilin.academe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zalrilin.GameTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PlatformCallsTest extends GameTestBase {

    /**
     * Scans every Robolectric log entry under the tag and needs the whole message to match
     * exactly, so an extra space or a changed format gives false; a tag with no entries also gives
     * false.
     */
    private boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void platformCalls() throws Exception {
        login(1);
        // login(1) is a Weixin login (LoginTest sees loginType wx); its token is kept so the
        // refresh can be compared with it.
        String token = new JSONObject(lastP2G("onSDKLogin")).getString("accessToken");
        send("refreshToken", "{}");
        JSONObject refreshed = new JSONObject(lastP2G("onSDKLogin"));
        assertTrue(refreshed.getBoolean("status"));
        // The refresh must issue a different token, not resend the stored one.
        assertNotEquals(token, refreshed.getString("accessToken"));

        // The answer for platform 1 follows whether com.tencent.mm is known to the package
        // manager, so it flips to true only after the shadow installs that package.
        assertEquals("{\"isPlatformInstalled\":false}", send("getIsPlatformInstalled", "{\"platform\":1}"));
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weixin);
        assertEquals("{\"isPlatformInstalled\":true}", send("getIsPlatformInstalled", "{\"platform\":1}"));

        send("openWXDeeplink", "{\"wxDeeplinkType\":\"INDEX\"}");
        assertTrue(logged("MSDK", "WGOpenWeiXinDeeplink INDEX"));
        send("reportPrajna", "{\"serialNumber\":\"42\"}");
        assertTrue(logged("MSDK", "WGReportPrajna 42"));
        send("openUrlFullScreen", "{\"url\":\"http://localhost/\"}");
        assertTrue(logged("MSDK", "WGOpenFullScreenWebViewWithJson {\"url\":\"http://localhost/\"}"));
        send("launchMiniApp", "{\"uname\":\"app\",\"path\":\"p\",\"type\":1}");
        assertTrue(logged("MSDK", "WGLaunchMiniApp app p 1"));
        send("blacksharkNotifyEvent", "{\"eventId\":5}");
        assertTrue(logged("EventNotifier", "notifyEvent 5"));

        assertEquals("{\"isExistPlatform\":true}", send("isExistPlatform", "{}"));
        assertEquals("{\"adID\":\"todo\"}", send("getAdID", "{}"));
        assertEquals("{\"country\":\"CN\"}", send("getCurrentCountry", "{}"));
        assertEquals("{\"device\":\"device\"}", send("isSimulator", "{}"));
        assertEquals("{\"packageName\":\"com.tencent.tmgp.hjol\"}", send("getPackageName", "{}"));
        // Only emptiness is checked, since the value depends on the runtime.
        assertFalse(new JSONObject(send("getDeviceId", "{}")).getString("deviceId").isEmpty());

        // Drops the activity starts queued during launch, so the next started activity is the one
        // sendAppToBackground opens.
        shadowOf(app).clearNextStartedActivities();
        send("sendAppToBackground", "{}");
        Intent home = shadowOf(app).getNextStartedActivity();
        // Going to the background is done by starting the home screen, identified by its category
        // rather than by a component.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
