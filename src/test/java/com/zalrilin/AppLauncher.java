/*
 * Runs the real app inside Robolectric and prints what it does. launch sets up the shadows the app
 * expects (granted permissions, install rights, service binders, its own task on top), builds the
 * launcher activity, lets start-up run, ends the start-up video, then replays each message line
 * through the engine's message entry. After every step settle drains services, started activities,
 * downloads, toasts and posted main-looper work until a pass finds nothing new. Everything goes to
 * standard output as lines prefixed G2P, REPLY, ERROR, START or TOAST.
 */
package com.zalrilin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import com.tencent.tmgp.hjol.R;
import com.valradex.android.service.ExNotificationService;
import com.valradex.android.service.NotificationService;
import com.zalrilin.academe.platform.tencent.PlatformMSDKActivity;
import com.zalrilin.academe.video.YaVideoView;
import com.zalrilin.util.DownloadManagerPro;

import org.cocos2dx.lib.Cocos2dxNativeMessageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric as Android would, and plays Android's part and no more: the user
 * allows what the app asks for, services that are started run, the player finishes the start-up
 * video, the download service fetches what is queued. Then each line of the file that the system
 * property "messages" names ("name json") goes to the engine's message entry as the native game
 * sends it, and its reply is printed. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * How many toasts were already printed, so each pass only prints a new one.
     */
    private int toastsShown = 0;
    /**
     * Counts service starts so every started service gets a rising start id.
     */
    private int serviceStarts = 0;
    /**
     * Download requests already handled; also the id of the next request, since ids start at 0.
     */
    private int downloadsDone = 0;

    @Test
    public void launch() throws Exception {
        // Granted up front so the app's runtime permission checks pass without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lets the install-permission request go straight to its callback.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        for (Class<?> service : new Class<?>[] {NotificationService.class, ExNotificationService.class}) {
            // Binding to these two services then finds a component and a Binder instead of
            // failing.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), new ComponentName(app, service), new Binder());
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        PlatformMSDKActivity activity = Robolectric.buildActivity(PlatformMSDKActivity.class, launch).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        // Makes the app see its own activity as the top task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Three seconds of main-looper time let the timed start-up steps run before the video is
        // looked up.
        settle(3000);
        YaVideoView video = activity.findViewById(R.id.videoView1);
        // Robolectric plays no media, so the completion listener is called by hand, as the player
        // would at the end of the video.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        settle(0);

        String file = System.getProperty("messages");
        if (file == null || file.isEmpty()) {
            // Without a message file the run ends after start-up.
            return;
        }
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // A limit of 2 keeps spaces inside the JSON: "SDKLogin {\"loginType\": 2}" gives the
            // name "SDKLogin" and the whole rest as params.
            String[] parts = line.trim().split("\\s+", 2);
            // A line with just a name sends an empty JSON object.
            String params = parts.length > 1 ? parts[1] : "{}";
            System.out.println("G2P " + parts[0] + " " + params);
            try {
                String reply = Cocos2dxNativeMessageManager.getInstance().dispatchMessage(parts[0], params);
                System.out.println("REPLY " + parts[0] + " " + reply);
            } catch (RuntimeException e) {
                System.out.println("ERROR " + parts[0] + " " + e);
            }
            // Each message's follow-up work is drained before the next line is sent.
            settle(0);
        }
    }

    /** Lets the main looper run for the given time, then does Android's part until nothing is left. */
    private void settle(long millis) throws Exception {
        // Runs tasks due within the given time on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        Thread.sleep(200); // the app's SharedPreferences writes run on its own executor
        boolean busy = true;
        // Repeats while a pass started a service or finished a download, because either can queue
        // more of both; activities and toasts are only printed and never cause another pass.
        while (busy) {
            busy = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // Robolectric lists binds with the starts; a bind carries no extras and starts nothing.
                if (intent.getExtras() != null) {
                    Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                            .create().startCommand(0, ++serviceStarts);
                    busy = true;
                }
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("START " + intent);
            }
            busy |= fetchDownloads();
            if (ShadowToast.shownToastCount() > toastsShown) {
                toastsShown = ShadowToast.shownToastCount();
                System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            }
            // Runs what the services, broadcasts and content notifications posted to the main
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200); // the app's SharedPreferences writes run on its own executor
    }

    /** The download service: fetches each queued download, then reports its end as Android does. */
    private boolean fetchDownloads() {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        boolean any = false;
        for (; downloadsDone < shadow.getRequestCount(); downloadsDone++) {
            long id = downloadsDone; // Robolectric numbers downloads from 0
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadow.getRequest(id));
            request.setStatus(DownloadManager.STATUS_RUNNING);
            app.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
            // Lets observers react to the running state before the copy starts.
            shadowOf(Looper.getMainLooper()).idle();
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                long size = Files.copy(in, Paths.get(request.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                // Bytes so far and total are both the copied size, so a reader sees the download
                // as complete.
                request.setBytesSoFar(size);
                request.setTotalSize(size);
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (Exception e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            app.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
            // Sent on failure too, as the system does; the receiver has to check the status.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            any = true;
        }
        return any;
    }
}
