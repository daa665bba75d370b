/*
 * Base for the app's Robolectric tests. Before each test it clears state that outlives one app
 * instance (FileProvider's path cache, the messages recorded as sent to the game, the MSDK login),
 * then builds the launcher activity from the manifest and drains the main looper; after each test
 * it takes the activity through pause, stop and destroy. Subclasses talk to the app through send
 * and read what the app sent back with lastP2G; idle, idleFor and the await helpers move the main
 * looper or wait on the app's own executor thread.
 */
package com.zalrilin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.tencent.msdk.api.WGPlatform;
import com.valradex.android.util.TaskExecutor;
import com.zalrilin.academe.platform.tencent.PlatformMSDKActivity;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNativeMessageManager;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Launches the app as Android does (manifest launcher, application included) and talks to it as
 * the native game does, through the engine's message entry.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected Application app;
    protected ActivityController<PlatformMSDKActivity> controller;
    protected PlatformMSDKActivity activity;

    @Before
    public void launch() throws Exception {
        // FileProvider keeps the folders of the first app it served; each test's app has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        // Cleared so lastP2G only sees what this test caused.
        Cocos2dxHelper.sentMessages.clear();
        // A login from an earlier test would otherwise carry over.
        WGPlatform.WGLogout();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, post-create, resume and the visible step, as a normal launch
        // does.
        controller = Robolectric.buildActivity(PlatformMSDKActivity.class, launch).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void close() {
        // Tests that relaunch call close first and launch again, so this always ends the activity
        // in place at that moment.
        controller.pause().stop().destroy();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Sends a message as the native game does and returns the handler's reply. */
    protected String send(String name, String params) {
        // Replies come back at once; anything the handler posted to the main thread runs in the
        // idle that follows.
        String reply = Cocos2dxNativeMessageManager.getInstance().dispatchMessage(name, params);
        idle();
        return reply;
    }

    /** The payload of the last message of that name sent to the game, or null. */
    protected static String lastP2G(String name) {
        // Locked on the list itself so entries added meanwhile do not disturb the walk.
        synchronized (Cocos2dxHelper.sentMessages) {
            for (int i = Cocos2dxHelper.sentMessages.size() - 1; i >= 0; i--) {
                String message = Cocos2dxHelper.sentMessages.get(i);
                // The space keeps one name from matching a longer one that starts with it;
                // "onNetWorkIsConnected {\"status\":true}" gives "{\"status\":true}".
                if (message.startsWith(name + " ")) {
                    return message.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    /** Waits for work the app hands to its own executor. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for at most 500 tries, about 5 seconds, and returns either way; a
        // condition still false shows up in the caller's asserts.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
        }
    }

    /** Waits until the app's own executor has run all it was given. */
    protected static void awaitAppExecutor() throws Exception {
        Field field = TaskExecutor.class.getDeclaredField("executor");
        field.setAccessible(true);
        // The executor is a private static field of TaskExecutor, read by reflection.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        // Done means no task running and none queued.
        await(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
    }

    /** Signs in to QQ (loginType 2) or Weixin (1) through SDKLogin. */
    protected void login(int loginType) {
        send("SDKLogin", "{\"loginType\":" + loginType + "}");
        idle();
    }

    /** Lets the start-up scenes run and the device's player finish the video. */
    protected void playStartUp() {
        // Three seconds on the main looper's clock let the timed start-up steps reach the video.
        idleFor(3000);
        com.zalrilin.academe.video.YaVideoView video = activity.findViewById(com.tencent.tmgp.hjol.R.id.videoView1);
        // No media plays under Robolectric, so the completion is reported by hand.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        idle();
    }
}
