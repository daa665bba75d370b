/*
 * Follows a local notification from the game call, through the push service it starts and the
 * alarm that service schedules, to the notification shown when the alarm fires with the app in the
 * background. It also checks the counters LocalPushManager keeps. Remote push broadcasts and a
 * relaunch after a notification click are covered too. Alarms exist only after runStartedServices
 * has run the started services. Records are written off the main thread, so many checks wait with
 * await. A key's record is stored as text such as "7&Cocos2dxApp&m2&notify_background". Whether a
 * notification is posted depends on the process importance set through the shadow ActivityManager.
 */
package com.zalrilin.academe.xgpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.tmgp.hjol.R;
import com.valradex.android.util.LocalPushManager;
import com.zalrilin.GameTestBase;
import com.zalrilin.academe.AdaptActivity;
import com.zalrilin.academe.platform.tencent.PlatformMSDKActivity;
import com.zalrilin.application.GameApplication;
import com.zalrilin.util.ContextUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class NotificationTest extends GameTestBase {

    /** Android runs the services the app started, as the launcher does. */
    private void runStartedServices() throws Exception {
        // Waits for the app executor so the starts it queues are in the shadow's list before the
        // list is drained.
        awaitAppExecutor();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Only intents whose ISPUSH_KEY extra is true are built into services; the loop pops
            // and ignores every other start, so the queue is always left empty.
            if (intent.getExtras() != null && intent.getBooleanExtra("ISPUSH_KEY", false)) {
                // Each service is created and given one start command, with flags 0 and start id
                // 1.
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                        .create().startCommand(0, 1);
            }
        }
    }

    private void toBackground() {
        // A single process entry for the app with cached importance makes it count as in the
        // background; inTheForegroundNoNotificationIsPosted uses foreground importance to get the
        // opposite.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void localNotificationIsScheduledShownAndCounted() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        send("addLocalNotificationJson", "[{\"notiKey\":7,\"title\":\"t\",\"message\":\"m\",\"delayTime\":60,\"pushId\":11}]");
        runStartedServices();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The alarm's request code is the notiKey, 7, which is also the id the notification is
        // posted under.
        assertEquals(7, shadowOf(alarm.operation).getRequestCode());

        toBackground();
        // The alarm's PendingIntent is sent at once instead of after the 60 s delay.
        alarm.operation.send();
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        assertNotNull(shown);
        assertEquals("m", shadowOf(shown).getContentText().toString());
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle().toString());
        assertEquals(R.drawable.push, shown.getSmallIcon().getResId());
        // push id 11 is event 1 for the device maker's report
        assertEquals("onPushDisplayed 1", ShadowLog.getLogsForTag("BlackSharkEvents").get(0).msg);

        LocalPushManager counts = LocalPushManager.getInstance();
        // Showing one notification leaves both the register and notify counts at 1 once the
        // background writes finish.
        await(() -> counts.getLocalPushCount(app) == 1 && counts.getNotifyLocalPushCount(app) == 1);
        // Reading the record data resets the counts: the first answer is 1,1,0, the counts then
        // reach 0, and the second answer is all zeros.
        assertEquals("{\"register\":1,\"notify\":1,\"click\":0}", send("getPushRecordData", "{}"));
        await(() -> counts.getLocalPushCount(app) == 0 && counts.getNotifyLocalPushCount(app) == 0);
        assertEquals("{\"register\":0,\"notify\":0,\"click\":0}", send("getPushRecordData", "{}"));
    }

    @Test
    public void aClearedNotificationCancelsItsAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        send("addLocalNotification", "{\"notiKey\":7,\"title\":\"t\",\"message\":\"m\",\"delayTime\":60,\"pushId\":11}");
        runStartedServices();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The clear is sent only once the record for key 7 is stored.
        await(() -> LocalPushManager.getInstance().loadContent(app).startsWith("7&"));
        send("clearLocalNotification", "{\"notiKey\":7}");
        // The cancel happens asynchronously, so the check waits for it.
        await(() -> shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void reschedulingAKeyReplacesItsRecordAndItsMessage() throws Exception {
        send("addLocalNotification", "{\"notiKey\":7,\"title\":\"t\",\"message\":\"m\",\"delayTime\":60}");
        runStartedServices();
        // The same key 7 with a new message replaces both the stored record and the text shown, so
        // m2 appears.
        send("addLocalNotification", "{\"notiKey\":7,\"title\":\"t\",\"message\":\"m2\",\"delayTime\":60}");
        runStartedServices();
        awaitAppExecutor();
        assertEquals("7&Cocos2dxApp&m2&notify_background", LocalPushManager.getInstance().loadContent(app));

        toBackground();
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("m2", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void clearingAllCancelsEveryAlarmWhateverTheMessagesHold() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The second message contains &, the character the stored record puts between fields, and
        // the clear must still cancel both alarms.
        send("addLocalNotificationJson", "[{\"notiKey\":8,\"message\":\"x\",\"delayTime\":60},"
                + "{\"notiKey\":7,\"message\":\"a|b&c\",\"delayTime\":60}]");
        runStartedServices();
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        send("clearLocalNotification", "{}");
        // Clear-all finishes within send, so no waiting is needed before checking the alarms and
        // the empty record.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals("", LocalPushManager.getInstance().loadContent(app));
    }

    @Test
    public void inTheForegroundNoNotificationIsPosted() throws Exception {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // With foreground importance the alarm still fires, but no notification is posted for key
        // 8.
        send("addLocalNotification", "{\"notiKey\":8,\"title\":\"t\",\"message\":\"m\",\"delayTime\":1}");
        runStartedServices();
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        idle();
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8));
    }

    @Test
    public void openingANotificationCountsAClickAndAdaptActivityRelaunches() throws Exception {
        close();
        Intent open = new Intent(app, PlatformMSDKActivity.class).setAction("dosdk.MAIN");
        // Launching the game activity with the dosdk.MAIN action counts one click.
        controller = Robolectric.buildActivity(PlatformMSDKActivity.class, open).setup();
        activity = controller.get();
        await(() -> LocalPushManager.getInstance().getClickCount(app) == 1);
        assertEquals(1, new JSONObject(send("getPushRecordData", "{}")).getInt("click"));

        shadowOf(app).clearNextStartedActivities();
        // AdaptActivity, created with no intent, starts PlatformMSDKActivity and finishes.
        AdaptActivity adapt = Robolectric.buildActivity(AdaptActivity.class).create().get();
        assertEquals(PlatformMSDKActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(adapt.isFinishing());
    }

    private void push(Intent extras) {
        // The broadcast carries the push action and is limited to the app's package, and idle lets
        // the receiver run before the caller checks.
        app.sendBroadcast(extras.setAction(XGPushManager.ACTION).setPackage(app.getPackageName()));
        idle();
    }

    @Test
    public void remotePushTokenEventsAndUnregister() throws Exception {
        assertFalse(new JSONObject(send("getTokenID", "{}")).getString("xgTokenID").isEmpty());

        push(new Intent().putExtra("type", "showed").putExtra("customContent", "{\"PushId\":12}"));
        // With no config file, PushId 12 is reported as event 2.
        assertEquals("report 2", ShadowLog.getLogsForTag("EventReporter").get(0).msg);
        // the config file under the storage path (event id -> push id) goes before the defaults
        File config = new File(GameApplication.getInstance().getStoragePath(), "localData/BlackSharkEvents.json");
        config.getParentFile().mkdirs();
        // The file maps event 40 to push id 13, so PushId 13 is reported as 40.
        Files.write(config.toPath(), "{\"40\":13}".getBytes("UTF-8"));
        push(new Intent().putExtra("type", "showed").putExtra("customContent", "{\"PushId\":13}"));
        assertEquals("report 40", ShadowLog.getLogsForTag("EventReporter").get(1).msg);
        // no push id: nothing is reported
        push(new Intent().putExtra("type", "showed"));
        // The push with no customContent adds no entry, so the count stays at 2.
        assertEquals(2, ShadowLog.getLogsForTag("EventReporter").size());

        push(new Intent().putExtra("type", "clicked").putExtra("customContent", "{\"key\":\"v\"}"));
        push(new Intent().putExtra("type", "text").putExtra("content", "hello"));
        // The clicked and text pushes are only delivered, while unregister empties the stored
        // token.
        push(new Intent().putExtra("type", "unregister"));
        assertEquals("", ContextUtil.mXGTokenID);
    }
}
