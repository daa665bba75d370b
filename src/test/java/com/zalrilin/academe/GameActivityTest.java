/*
 * Drives the game activity as the native game and the system do: each test sends engine messages
 * or calls the activity directly, then checks what Android saw through Robolectric shadows
 * (started intents, logs, toasts, alarms, window flags) or what the app sent back through lastP2G.
 * Each test starts from the base class's freshly launched activity; one that needs a different
 * device state before start-up closes and relaunches it itself.
 */
package com.zalrilin.academe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.zalrilin.GameTestBase;
import com.zalrilin.academe.platform.tencent.PlatformMSDKActivity;
import com.zalrilin.academe.receiver.NetWorkStateReceiver;
import com.zalrilin.util.ContextUtil;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

public class GameActivityTest extends GameTestBase {

    @Test
    public void openUrlGoesThroughThePlatformAndTheCommunityPage() {
        send("openURL", "{\"url\":\"http://localhost/page\"}");
        // openURL only reaches the MSDK platform, so its last log line under the MSDK tag is the
        // evidence.
        assertEquals("WGOpenUrl http://localhost/page", ShadowLog.getLogsForTag("MSDK").get(ShadowLog.getLogsForTag("MSDK").size() - 1).msg);
        shadowOf(app).clearNextStartedActivities();
        // openUrlSlug instead starts a plain view intent for the address.
        send("openUrlSlug", "{\"url\":\"http://localhost/slug\"}");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://localhost/slug", page.getDataString());
    }

    /**
     * Builds one Wi-Fi NetworkInfo, connected or not, and sets it both as the active network and
     * for every listed network, so whichever call the receiver makes it sees the same state.
     */
    private void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        for (android.net.Network network : manager.getAllNetworks()) {
            shadowOf(manager).addNetwork(network, info);
        }
    }

    @Test
    public void networkChangesAreReportedAndRestoreRegistersPush() {
        NetWorkStateReceiver receiver = new NetWorkStateReceiver();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver.onReceive(app, change);
        // With Robolectric's default network the first change sends nothing to the game.
        assertEquals(null, lastP2G("onNetWorkIsConnected"));

        setConnected(false);
        receiver.onReceive(app, change);
        assertEquals("{\"status\":false}", lastP2G("onNetWorkIsConnected"));
        // Push is marked unregistered while offline, so the next connection has something to
        // restore.
        activity.onPushUnregistered();

        setConnected(true);
        receiver.onReceive(app, change);
        // Re-registering push is posted to the main thread and needs a drain before the token is
        // checked.
        idle();
        assertEquals("{\"status\":true}", lastP2G("onNetWorkIsConnected"));
        assertFalse(ContextUtil.mXGTokenID.isEmpty());
    }

    @Test
    public void clipboardAndLogSharing() throws Exception {
        send("copyToPastBoard", "{\"content\":\"abc\"}");
        assertEquals("abc", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // A path that does not exist gives a toast and no intent.
        send("shareGameLog", "{\"filepath\":\"/no/such/file.log\"}");
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());

        File log = new File(app.getFilesDir(), "game.log");
        Files.write(log.toPath(), "log".getBytes());
        shadowOf(app).clearNextStartedActivities();
        send("shareGameLog", "{\"filepath\":\"" + log.getPath() + "\"}");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file under getFilesDir shows up as the provider's "files" path, so the share goes
        // out as a content URI with a read grant.
        assertEquals("content://com.tencent.tmgp.hjol.ApolloFileprovider/files/game.log",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void restartAndExit() {
        send("requestRestart", "{}");
        // A restart schedules an RTC alarm and then kills the process, which the shadow records
        // instead of doing.
        assertEquals(AlarmManager.RTC, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getType());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        shadowOf(app).clearNextStartedActivities();
        GameActivity.restartPlatformActivity();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(PlatformMSDKActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the relaunched activity the only one in its task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        GameActivity.terminateApp();
        // Exiting goes to the home screen by starting a HOME intent.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // back goes to the native game and never finishes the activity
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void immersiveModeOnlyWithANavigationBar() {
        View decor = activity.getWindow().getDecorView();
        // With flags cleared and the real display height equal to the window height there is no
        // navigation bar, so focus leaves the flags at 0.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(0, decor.getSystemUiVisibility());

        ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
        // Making the real height 132 pixels taller than the usable height gives a 132-pixel
        // navigation bar, which then switches immersive sticky mode on.
        display.setRealHeight(activity.getWindowManager().getDefaultDisplay().getHeight() + 132);
        assertEquals(132, GameActivity.getNavBarHeight());
        activity.onWindowFocusChanged(true);
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Test
    public void aNotchedScreenKeepsContentBelowTheStatusBar() throws Exception {
        // The notch is checked at start-up, so the activity is closed, the system feature set and
        // the app launched again.
        close();
        shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        launch();
        View content = activity.findViewById(android.R.id.content);
        int top = ((android.view.ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin;
        // The content view's top margin must be the status bar's height, and not 0.
        assertEquals(com.zalrilin.util.DeviceUtil.getStatusBarHeight(activity), top);
        assertNotEquals(0, top);
    }

    @Test
    public void httpDns() throws Exception {
        assertEquals(InetAddress.getAllByName("localhost")[0].getHostAddress(), GameActivity.httpdnsResolve("localhost"));
        // An unknown host gives "0".
        assertEquals("0", GameActivity.httpdnsResolve("no-such-host.invalid"));
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "8080");
        try {
            // With an HTTP proxy set in the system properties, resolving gives an empty string,
            // even for a name that resolves.
            assertEquals("", GameActivity.httpdnsResolve("localhost"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void updateDisplayGivesTheDeviceLevelToTheGlView() {
        // The GL view used below is only there once start-up and the video are over.
        playStartUp();
        send("updateDisplay", "{\"deviceLevel\":\"2\"}");
        Cocos2dxGLSurfaceView view = activity.getGLSurfaceView();
        assertEquals(2, view.getDeviceLevel());
        send("updateDisplay", "{}");
        // A message without deviceLevel keeps the level set before.
        assertEquals(2, view.getDeviceLevel());
    }
}
