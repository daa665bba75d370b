/*
 * Application subclass that hands its base context to ContextUtil at attach time, keeps a static
 * reference to itself, and chooses the writable storage directory the game uses. initStoragePath
 * reuses a path saved in shared preferences while that path still exists, is readable and
 * writable, and has at least minFreeSpace free. Otherwise it computes a new path under external
 * storage, retries with an alternate directory name, falls back to internal files storage, and
 * saves the choice. getStoragePath reruns this selection whenever the current path stops
 * qualifying, and each selection is passed to EventIdMap as its base path.
 */
package com.zalrilin.application;

import android.content.Context;
import android.os.Environment;

import com.valradex.android.util.EventIdMap;
import com.tencent.tpshell.TPShellApplication;
import com.zalrilin.util.ContextUtil;
import com.zalrilin.util.RALog;
import com.zalrilin.util.StorageUtil;

import java.io.File;

public class GameApplication extends TPShellApplication {
    /**
     * Set in onCreate, so it is null until the platform has called onCreate.
     */
    private static GameApplication instance;
    private String storagePath;
    /**
     * True when the last initStoragePath call chose a new path instead of reusing the saved one.
     */
    private boolean storageNeedsInit;
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, which fits in an int.
     */
    public static int minFreeSpace = 200 * 1024 * 1024;
    public static String appName = "Cocos2dxApp";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs at attach time, before onCreate, so ContextUtil already holds a context when
        // onCreate runs.
        ContextUtil.setContext(base);
    }

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void initStoragePath(){
        storagePath = ContextUtil.getSPConfig("StorageFullPath", "");
        // isStorageReady checks the storagePath just loaded, so a saved path that is missing,
        // unwritable or short of space is replaced.
        if ("".equals(storagePath) || !isStorageReady()) {
            storageNeedsInit = true;

            storagePath = computeStoragePath();

            boolean canUse = StorageUtil.ensurePathExist(storagePath);
            if(!canUse){
                // Every occurrence of Android in the path is replaced. For example,
                // /sdcard/Android/data/pkg/files/ becomes /sdcard/examplestudio/data/pkg/files/.
                storagePath = storagePath.replace("Android", "examplestudio");
                if(StorageUtil.ensurePathExist(storagePath)){
                    canUse = true;
                }
            }
            if(!canUse){
                // The last fallback is the app's internal files directory, which needs no external
                // storage.
                storagePath = getFilesDir().getPath();
            }

            // 保存选定的存储路径
            ContextUtil.setSPConfig("StorageFullPath", storagePath);
        } else {
            //不需要再初始化了
            storageNeedsInit = false;
        }
        // Runs on both branches, so after each call EventIdMap has the path currently in use.
        EventIdMap.getInstance().setBasePath(storagePath);
    }

    /**
     * Returns the primary external storage root when it has at least downloadSize usable bytes.
     * Otherwise it returns a secondary root from StorageUtil, or the empty string when neither
     * qualifies.
     */
    public String getStorageRootWithSpace(long downloadSize){
        File root = Environment.getExternalStorageDirectory();
        if(root.getUsableSpace() >= downloadSize){
            return root.getAbsolutePath();
        }
        String secondRoot = StorageUtil.getSecondStorageWithFreeSize(downloadSize);
        if(secondRoot == null){
            secondRoot = "";
        }
        return secondRoot;
    }

    public boolean isStorageReady() {
        return hasWritableSpace(minFreeSpace);
    }

    public boolean hasWritableSpace(long downloadSize) {
        if (storagePath == null || "".equals(storagePath)) {
            return false;
        }
        File storageFile = new File(storagePath);
        // All four conditions must hold. For example, a writable path with 150 MiB free fails
        // against the 200 MiB minFreeSpace.
        return storageFile.exists() && storageFile.canRead() && storageFile.canWrite() && storageFile.getUsableSpace() >= downloadSize;
    }

    public String computeStoragePath() {
        String storageRoot = getStorageRootWithSpace(minFreeSpace);
        if ("".equals(storageRoot)) {
            RALog.e("cant find suitable storage to init writable path");
            return "";
        }

        String upperDataDir = storageRoot + "/Android/Data/";
        String lowerDataDir = storageRoot + "/Android/data/";

        File upperDataFile = new File(upperDataDir);
        File lowerDataFile = new File(lowerDataDir);
        String standard;
        // The capitalised Android/Data is used only when it exists and Android/data does not;
        // every other case builds the path under Android/data.
        if (upperDataFile.exists() && lowerDataFile.exists()) {
            standard = lowerDataDir + getPackageName() + "/files/";
        } else if(upperDataFile.exists() && !lowerDataFile.exists()) {
            standard = upperDataDir + getPackageName() + "/files/";
        } else if(!upperDataFile.exists() && lowerDataFile.exists()) {
            standard = lowerDataDir + getPackageName() + "/files/";
        } else{
            standard = lowerDataDir + getPackageName() + "/files/";
        }
        return standard;
    }

    public String getStoragePath(){
        // If the path has dropped below minFreeSpace or become unwritable, a full re-selection
        // runs, which can move storage to another location.
        if(!isStorageReady()){
            initStoragePath();
        }
        return storagePath;
    }

    /**
     * For a file that exists, every "assets" in the path becomes "Assets". Otherwise every
     * "assets/" is removed, so a missing assets/img/a.png becomes img/a.png.
     */
    public String resolveAssetPath(String assetPath){
        File resFile = new File(assetPath);
        if(resFile.exists()){
            return assetPath.replace("assets", "Assets");
        }
        return assetPath.replace("assets/", "");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
