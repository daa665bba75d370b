/*
 * Follows an APK from the openURL request through DownloadManager to the installer, using
 * Robolectric's shadows for the download manager, permissions, dialogs and started activities.
 * Running and failed states arrive through a content change on DownloadManagerPro.CONTENT_URI,
 * success through the ACTION_DOWNLOAD_COMPLETE broadcast, and each is reported as
 * onDownloadApkInfo JSON. The storage permission must be granted before a download is queued, with
 * request code 102 carrying the answer; installing also waits on the unknown-sources setting.
 */
package com.zalrilin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zalrilin.GameTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

public class DownloadInstallTest extends GameTestBase {

    /**
     * Asserts exactly one queued request, which also guarantees that the upward scan over ids from
     * 0 stops at it.
     */
    private ShadowDownloadManager.ShadowRequest onlyRequest() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        for (long id = 0; ; id++) {
            if (downloads.getRequest(id) != null) {
                return shadowOf(downloads.getRequest(id));
            }
        }
    }

    private void downloadChanged() {
        // Notifies whatever observes DownloadManagerPro.CONTENT_URI, then idles the looper so the
        // resulting report is sent before the assertions read it.
        app.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
        idle();
    }

    @Test
    public void apkDownloadReportsProgressAndEnd() throws Exception {
        // Granting both permissions first lets openURL queue the download at once instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        send("openURL", "{\"url\":\"http://localhost/x.apk\"}");
        ShadowDownloadManager.ShadowRequest request = onlyRequest();
        assertEquals("http://localhost/x.apk", request.getUri().toString());
        File apk = new File(request.getDestination().getPath());
        // The handler's reported path and the request's destination both end in the same Download
        // file name.
        assertTrue(send("getApkDownloadPath", "{}").endsWith("/Download/" + DownloadApk.DOWNLOAD_FILE_NAME));
        assertTrue(apk.getPath().endsWith("/Download/" + DownloadApk.DOWNLOAD_FILE_NAME));

        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setBytesSoFar(10);
        request.setTotalSize(40);
        downloadChanged();
        // 10 of 40 bytes gives progress 10 and total 40, with filepath still empty because nothing
        // has finished.
        assertEquals("{\"progress\":10,\"total\":40,\"status\":\"running\",\"filepath\":\"\"}", lastP2G("onDownloadApkInfo"));

        // The file has to exist on disk before the completion broadcast, whose report carries its
        // path.
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Completion comes from the system broadcast carrying the request id, not from a content
        // change.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        idle();
        JSONObject done = new JSONObject(lastP2G("onDownloadApkInfo"));
        assertEquals("success", done.getString("status"));
        assertEquals(apk.getPath(), done.getString("filepath"));
    }

    @Test
    public void aFailedDownloadIsReportedAndRemoved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        send("openURL", "{\"url\":\"http://localhost/x.apk\"}");
        onlyRequest().setStatus(DownloadManager.STATUS_FAILED);
        downloadChanged();
        assertEquals("failed", new JSONObject(lastP2G("onDownloadApkInfo")).getString("status"));
        // A failed download is removed from the download manager as well as reported, leaving no
        // request.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void theDownloadWaitsForTheStoragePermission() {
        send("openURL", "{\"url\":\"http://localhost/x.apk\"}");
        // Without the storage permission nothing is queued; the URL waits for the permission
        // answer.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A grant for both permissions under code 102 starts the waiting download, and onlyRequest
        // confirms exactly one request.
        activity.onRequestPermissionsResult(102, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        onlyRequest();
    }

    @Test
    public void aDeniedStoragePermissionAsksForTheSettings() {
        activity.requestStoragePermission(() -> { });
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With both denied, the activity shows a dialog leading to the app's settings page instead
        // of running the task.
        activity.onRequestPermissionsResult(102, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("权限申请", shadowOf(dialog).getTitle().toString());
        // Earlier started activities are cleared so the next one read is the one the button
        // starts.
        shadowOf(app).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Choosing the settings also finishes the game activity.
        assertTrue(activity.isFinishing());

        // a denied write alone is no reason to stop: the task runs
        final boolean[] ran = {false};
        // The one-element array lets the lambda, which may only capture effectively final locals,
        // record that it ran.
        activity.requestStoragePermission(() -> ran[0] = true);
        activity.onRequestPermissionsResult(102, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ran[0]);
    }

    @Test
    public void installOpensTheInstallerOnceInstallsAreAllowed() throws Exception {
        File apk = new File(DownloadApk.getDownloadApkPath());
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // Cleared so that the null check below proves installApk started nothing before the dialog
        // was answered.
        shadowOf(app).clearNextStartedActivities();
        send("installApk", "{\"apkPath\":\"" + apk.getPath() + "\"}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The settings screen is opened for a result, so its answer comes back to the activity.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The result code 0 is Activity.RESULT_CANCELED, yet the installer still opens, so what
        // decides is canRequestPackageInstalls, set just above, and not the result code.
        shadowOf(activity).receiveResult(settings, 0, null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The APK is handed over as a content URI under the app's file provider authority, with
        // the APK MIME type.
        assertEquals("com.tencent.tmgp.hjol.ApolloFileprovider", installer.getData().getAuthority());
    }
}
