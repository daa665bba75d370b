/*
 * An Android Cocos2d-x activity that loads three native libraries when the class loads, asks for
 * phone-state and storage permissions on create, and then initializes GCloud, finishing itself if
 * that initialization returns false. Each lifecycle callback calls the superclass first and then
 * the matching GCloud.Instance method. Both calls sit inside one try block whose exceptions are
 * only logged. Permission answers come back through onRequestPermissionsResult, which only logs
 * each outcome.
 */
package com.tencent.gcloud.cocos;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.tencent.gcloud.GCloud;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GCloudPlayerActivity extends Cocos2dxActivity {

    private static final String tag = "GCloudPlayerActivity";
    /**
     * Passed to requestPermissions in onCreate and checked in onRequestPermissionsResult, so
     * results carrying any other code are only logged by their number.
     */
    private static final int REQUEST_CODE_ASK_PERMISSION = 102;

    protected GCloudPlayerActivity() {
    }

    static {
        // Runs once in the static initializer, before any instance exists; if a library cannot be
        // found, loadLibrary throws UnsatisfiedLinkError and class initialization fails.
        System.loadLibrary("abase");
        System.loadLibrary("TDataMaster");
        System.loadLibrary("gcloud");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "GCloudPlayerActivity onCreate");

        // Request Android Version >= API level 23
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The request is asynchronous, so GCloud initialization below runs at once, without
        // waiting for the user's answer.
        RequestPermission(this, permissions, REQUEST_CODE_ASK_PERMISSION);

        // Initialization fails when a duplicate game activity is detected; finish this one.
        if (!GCloud.Instance.initialize(this)) {
            Log.i(tag, "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            // finish() only schedules the activity to close, and super.onCreate has already run by
            // this point.
            this.finish();
            return;
        }
    }

    // Request Permissions(User Permissions)
    // Request Permission API level 23 (Android Version: 6.0)
    private void RequestPermission(Activity act, List<String> permissionList, int requestCode) {

        // Null arguments make the method return without requesting anything.
        if (act == null || permissionList == null) {
            return;
        }

        List<String> needGetPermission = new ArrayList<String>();
        // Null entries are skipped, and only permissions not yet granted are collected; for
        // example, if READ_PHONE_STATE is granted and READ_EXTERNAL_STORAGE is not, only the
        // storage permission is requested.
        for (int i = 0; i < permissionList.size(); i++) {
            String permission = permissionList.get(i);
            if (permission != null) {
                int granResult = ContextCompat.checkSelfPermission(act.getApplicationContext(), permission);
                if (granResult != PackageManager.PERMISSION_GRANTED) {
                    needGetPermission.add(permission);
                }
            }
        }
        // When every permission is already granted, no request is made, so
        // onRequestPermissionsResult is not called for this code.
        if (needGetPermission.size() > 0) {
            ActivityCompat.requestPermissions(act, needGetPermission.toArray(new String[needGetPermission.size()]), requestCode);
        }
    }

    /*
     *  --  Lifecycle Activity Interface Start  --
     *	For avoid Activity error,Use try catch for all to protect Asset Unexpected exit
     */
    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // Because both calls share one try block, an exception from super.onNewIntent skips
            // the GCloud call.
            super.onNewIntent(intent);
            GCloud.Instance.onNewIntent(intent);
        }catch (Exception e) {
            Log.w("Exception", "onNewIntent Exception:"+e.toString());
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            GCloud.Instance.onPause();
        }catch (Exception e) {
            Log.w("Exception", "onPause Exception:"+e.toString());
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            GCloud.Instance.onResume();
        }catch (Exception e) {
            Log.w("Exception", "onResume Exception:"+e.toString());
        }
    }

    /**
     * The same super-then-GCloud order applies here; the catch block below logs under the
     * onDestroy label.
     */
    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            GCloud.Instance.onRestart();
        }catch (Exception e) {
            Log.w("Exception", "onDestroy Exception:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            GCloud.Instance.onDestroy();
        }catch (Exception e) {
            Log.w("Exception", "onDestroy Exception:"+e.toString());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Configuration changes are passed only to the superclass, not to GCloud.
            super.onConfigurationChanged(newConfig);
        }catch (Exception e) {
            Log.w("Exception", "onConfigurationChanged Exception:"+e.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try{
            // Saved state is handled only by the superclass; GCloud gets no matching call here.
            super.onSaveInstanceState(outState);
        }catch (Exception e) {
            Log.w("Exception", "onSaveInstanceState Exception:"+e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // GCloud sees every activity result, whatever its request code, after the superclass
            // has handled it.
            GCloud.Instance.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e) {
            Log.w("Exception", "onActivityResult Exception:"+e.toString());
        }
    }

    /*
     *  --  Lifecycle Activity Interface End  --
     */


    /*
     *  Response to Permission Request Result
     *  You will get every permission result here
     *  @requestCode: request code used in request permissions to identify the request
     *  @permissions: permission asked
     *  @grantResults: permission request result returned from system
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(tag, "onRequestPermissionsResult: " + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_PERMISSION) {
            // If either array is empty, nothing is logged per permission and only the error line
            // below is written.
            if (permissions.length > 0 && grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    // The bound check covers a grantResults array shorter than permissions; any
                    // permission without a matching result is logged as Denied.
                    if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.i(tag, "onRequestPermissionsResult: " + permissions[i] + " Granted!");
                    } else {
                        Log.i(tag, "onRequestPermissionsResult: " + permissions[i] + " Denied!");
                    }
                }
            } else {
                Log.e(tag, "onRequestPermissionsResult: permissions or grantResults is empty");
            }
        }
    }
}
