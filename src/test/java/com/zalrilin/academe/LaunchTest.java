/*
 * Checks what a fresh launch leaves in place: the application class, the SDK init answer,
 * crash-report agent settings read from manifest meta-data, a push token, the started notification
 * service, the logo drawable and the first auto-login answer. It also checks that a second game
 * activity finishes itself and that a relaunch clears posted notifications. Every test starts from
 * the launched app and activity inherited from GameTestBase. Bridge answers are compared as exact
 * JSON strings, so key order and spacing matter.
 */
package com.zalrilin.academe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.tencent.bugly.agent.GameAgent;
import com.tencent.tmgp.hjol.R;
import com.valradex.android.service.NotificationService;
import com.zalrilin.GameTestBase;
import com.zalrilin.academe.platform.tencent.PlatformMSDKActivity;
import com.zalrilin.application.GameApplication;
import com.zalrilin.util.ContextUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends GameTestBase {

    @Test
    public void launchSetsUpTheSdksAndShowsTheLogo() {
        assertTrue(app instanceof GameApplication);
        assertEquals("{\"status\":true}", send("isSDKInited", "{}"));
        // crash report from the manifest's meta-data
        assertEquals("official", GameAgent.appChannel);
        assertEquals("1.0", GameAgent.appVersion);
        assertTrue(GameAgent.debug);
        // push registration reached the app's receiver
        assertFalse(ContextUtil.mXGTokenID.isEmpty());
        // the notification service pair is started
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        // The extra defaults to false here, so the check passes only when the launch set it to
        // true explicitly.
        assertTrue(service.getBooleanExtra("isStartExNotification", false));
        ImageView logo = activity.findViewById(R.id.game_activity_logo);
        assertNotNull(logo.getDrawable());
        // auto login on the first resume: nobody is signed in yet
        assertEquals("{\"status\":false,\"flag\":3005,\"loginType\":\"\"}", lastP2G("onSDKLogin"));
    }

    @Test
    public void aSecondGameActivityFinishesAtOnce() {
        // The second instance finishes during create while the first stays alive, so only one game
        // activity keeps running.
        PlatformMSDKActivity second = Robolectric.buildActivity(PlatformMSDKActivity.class).create().get();
        assertTrue(second.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchClearsShownNotifications() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 5 is posted before the full close and relaunch. The zero count
        // therefore shows that launching clears it, not that it was never posted.
        manager.notify(5, new Notification());
        close();
        launch();
        assertEquals(0, shadowOf(manager).size());
    }
}
