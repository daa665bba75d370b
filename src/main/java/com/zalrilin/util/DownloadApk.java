/*
 * Downloads an APK through the system DownloadManager and reports its progress and outcome to the
 * game engine as JSON messages. The constructor registers a content observer and a completion
 * receiver, then either reuses the download whose id was saved under the app's version name or
 * enqueues a new one. Observer changes go through updateView into DownloadHandler, which forwards
 * in-progress status or runs failure handling, while the receiver reports completion for the
 * tracked id. The saved id lets a later launch of the same version find a finished file instead of
 * downloading again, and onDestroy must be called to unregister both listeners.
 */
package com.zalrilin.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tencent.tmgp.hjol.R;
import com.zalrilin.academe.GameActivity;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class DownloadApk {

    public static final String DOWNLOAD_FILE_NAME = "RedAlert.apk";

    private GameActivity mContext;

    private DownloadManager mDownloadManager;
    private DownloadManagerPro mDownloadManagerPro;
    private long mDownloadId = 0;
    /**
     * Used as the preferences key for the saved download id only if the package lookup in the
     * constructor fails; otherwise the version name replaces it.
     */
    private String mDownloadKey = "DownloadApkID";

    private DownloadHandler mHandler;
    private DownloadChangeObserver mDownloadObserver;
    private CompleteReceiver mCompleteReceiver;

    // 下载文件保存路径
    public static String getDownloadApkPath() {
        // Builds the same location that createDownload asks DownloadManager to save to: the
        // external storage root, then the Downloads directory, then the fixed file name.
        File dir = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, DOWNLOAD_FILE_NAME);
        return file.getPath();
    }

    public DownloadApk(GameActivity ctx, String addr) {
        RALog.i("DownloadApk init " + addr);

        mContext = ctx;

        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // Keying the saved id by version name means an id saved by an older version is not
            // found after an update, so a new download starts.
            mDownloadKey = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // preCreate must run first, because onCreate uses mDownloadManagerPro and mHandler, which
        // preCreate creates.
        preCreate();
        onCreate(addr);
    }

    public void onDestroy() {
        // Undoes both registrations made in preCreate; the observer and receiver stay registered
        // until this is called.
        mContext.getContentResolver().unregisterContentObserver(mDownloadObserver);
        mContext.unregisterReceiver(mCompleteReceiver);
    }

    private void preCreate() {
        mHandler = new DownloadHandler(this);

        mDownloadObserver = new DownloadChangeObserver(mHandler);
        mCompleteReceiver = new CompleteReceiver();

        mContext.getContentResolver().registerContentObserver(
                DownloadManagerPro.CONTENT_URI, true, mDownloadObserver);
        mContext.registerReceiver(mCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadManagerPro = new DownloadManagerPro(mDownloadManager);
    }

    private void onCreate(String addr) {
        // 获取上一次的下载id
        mDownloadId = Cocos2dxHelper.getLongForKey(mDownloadKey, 0, "UserDefault.xml");

        RALog.i("DownloadApk onCreate pre download id is " + mDownloadId);

        int status = mDownloadManagerPro.getStatusById(mDownloadId);

        // An earlier successful download is reused only if its file still exists; if the file is
        // gone, execution falls through and a new download is created.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            String fileName = mDownloadManagerPro.getFileName(mDownloadId);
            File file = new File(fileName);
            if (file.exists() && file.isFile()) {
                RALog.i("DownloadApk onCreate call success ");
                onDownloadSuccess();
                return;
            }
        }

        // A failed, unknown or successful-but-missing task is removed and replaced, while a
        // pending, running or paused one is left alone and only reported.
        if (!isDownloading(status)) {
            // 删除旧的下载
            RALog.i("DownloadApk onCreate try to remove old task");
            mDownloadManager.remove(mDownloadId);

            createDownload(addr);
        }

        // Sends the current state at once, so the game does not wait for the first observer change
        // to hear about it.
        updateView();
    }

    private void createDownload(String addr) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(addr));
        // 设置下载文件保存的路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_FILE_NAME);
        request.setTitle(mContext.getText(R.string.app_name));
        request.setDescription(mContext.getText(R.string.app_name));
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");
        // The notification-visibility call is guarded by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        try {
            // The id is saved only after enqueue succeeds; if enqueue throws, failure is reported
            // and nothing is saved.
            mDownloadId = mDownloadManager.enqueue(request);
            Cocos2dxHelper.setLongForKey(mDownloadKey, mDownloadId, "UserDefault.xml");
        } catch (Exception e) {
            e.printStackTrace();
            onDownloadFailed();
        }
    }

    private void updateView() {
        int[] bytesAndStatus = mDownloadManagerPro.getBytesAndStatus(mDownloadId);
        // Packs index 0 into arg1 as downloaded bytes, index 1 into arg2 as total bytes, and index
        // 2 into obj, which DownloadHandler reads as the status.
        mHandler.sendMessage(mHandler.obtainMessage(0, bytesAndStatus[0],
                bytesAndStatus[1], bytesAndStatus[2]));
    }

    private void onDownloadSuccess() {
        sendProgressToGame(DownloadManager.STATUS_SUCCESSFUL, 0, 0, mDownloadManagerPro.getFileName(mDownloadId));
    }

    private void onDownloadFailed() {
        sendProgressToGame(DownloadManager.STATUS_FAILED, 0, 0, "");
        // Removes the task and resets the saved id to 0, so the next construction starts a fresh
        // download.
        mDownloadManager.remove(mDownloadId);
        Cocos2dxHelper.setLongForKey(mDownloadKey, 0, "UserDefault.xml");
    }

    private void updateProgress(int status, int downloadedBytes, int totalBytes) {
        sendProgressToGame(status, downloadedBytes, totalBytes, "");
    }

    /**
     * Builds the JSON payload with keys progress, total, status and filepath; JSON errors are
     * printed and the message is dropped.
     */
    private void sendProgressToGame(int status, int downloadedBytes, int totalBytes, String fileName) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("progress", downloadedBytes);
            obj.put("total", totalBytes);
            obj.put("status", getDownloadStatusStr(status));
            obj.put("filepath", fileName);
            Cocos2dxHelper.nativeSendMessageP2G("onDownloadApkInfo", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any status code not listed maps to "unknown".
     */
    private String getDownloadStatusStr(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "pending";
            case DownloadManager.STATUS_RUNNING:
                return "running";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "success";
            case DownloadManager.STATUS_PAUSED:
                return "paused";
            case DownloadManager.STATUS_FAILED:
                return "failed";
            default:
                break;
        }

        return "unknown";
    }

    /**
     * Decides both whether onCreate keeps an existing task and whether DownloadHandler forwards
     * progress.
     */
    private boolean isDownloading(int status) {
        return DownloadManager.STATUS_RUNNING == status
                || DownloadManager.STATUS_PAUSED == status
                || DownloadManager.STATUS_PENDING == status;
    }

    /**
     * Runs on the looper of the thread that created it. It forwards in-progress updates and
     * handles failure; a successful status is ignored here because CompleteReceiver reports
     * success.
     */
    static class DownloadHandler extends Handler {
        private DownloadApk mDownloadApk;

        DownloadHandler(DownloadApk downloadApk) {
            mDownloadApk = downloadApk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                int status = (Integer) msg.obj;
                if (mDownloadApk.isDownloading(status)) {
                    mDownloadApk.updateProgress(status, msg.arg1, msg.arg2);
                } else {
                    if (status == DownloadManager.STATUS_FAILED) {
                        mDownloadApk.onDownloadFailed();
                    }
                }
            }
        }
    }

    class DownloadChangeObserver extends ContentObserver {

        DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The observer is registered for descendants of the downloads URI, so any download's
            // change triggers a fresh query of the tracked id.
            updateView();
        }

    }

    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // The completion broadcast fires for every download, so only the tracked id is
            // handled.
            if (id == mDownloadId) {
                int status = mDownloadManagerPro.getStatusById(mDownloadId);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    onDownloadSuccess();
                } else if (status == -1) {
                    onDownloadFailed();
                }
            }
        }
    }
}
