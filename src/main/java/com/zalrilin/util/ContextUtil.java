/*
 * Gives the Cocos2d-x game a native Android bridge for device and network queries, settings in a
 * private preferences file, URL opening, local notifications, clipboard, APK install and log
 * sharing. The game first calls init to store the GameActivity, then setContext to store the
 * Context, switch the handler to the main looper and register the listener's message names with
 * Cocos2dxNativeMessageManager. Most listener methods read the static mContext or mGameActivity,
 * so both calls must happen before any message arrives. Replies go back as JSON strings, or as raw
 * strings or null for a few methods, while notifyVideoPlayer pushes events to the game on its own.
 */
package com.zalrilin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valradex.android.util.AppHelper;
import com.valradex.android.util.DeviceIdentity;
import com.valradex.android.util.LocalPushManager;
import com.valradex.android.util.TaskExecutor;
import com.tencent.tmgp.hjol.R;
import com.zalrilin.academe.GameActivity;

import java.io.File;

import org.cocos2dx.ext.Udid;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNativeMessageManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state, so every caller shares one context, one activity, one handler and one
 * listener registration.
 */
public class ContextUtil {
	/**
	 * Placeholder handler whose handleMessage does nothing; setContext replaces it with a handler
	 * on the main looper, and postDelay uses whichever one is current.
	 */
	private static Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
		};
	};
	
	/**
	 * Both token fields start empty, and getTokenID sends their current values, so until something
	 * assigns them the reply holds empty strings.
	 */
	public static String mGTTokenID = "";
	public static String mXGTokenID = "";
	/**
	 * Set by init and used by the URL, notification, download, clipboard, display, install and
	 * share paths, so init must run before those messages are handled.
	 */
	public static GameActivity mGameActivity;
	/**
	 * Set by setContext; the restart, network, preferences, foreground and most device-query paths
	 * read it and fail if it is still null.
	 */
	public static Context mContext;
	
	/**
	 * Only stores the activity and registers nothing, so it can run before or after setContext as
	 * long as both finish before the game sends messages.
	 */
	public static void init( GameActivity gameActivity ) {
		mGameActivity = gameActivity;
	}
	
	public static void requestDestroy(){
	}
	
	/**
	 * The handler is rebuilt from mContext's main looper so runnables posted through postDelay run
	 * on the UI thread, whatever thread calls setContext.
	 */
	public static void setContext(Context context){
		mContext = context;
		handler = new Handler(mContext.getMainLooper());
		// Registering here ties message handling to the context: each call adds the same names
		// again with the same listener instance.
		contextUtil_listener.registerMsg();
	}
	
	/**
	 * Restarts the app by arming a one-shot alarm and then killing the current process, so the
	 * call never returns to the caller.
	 */
	public static void requestRestart(){
		AlarmManager mgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		// RTC fires at wall-clock now plus 1000 ms and does not wake the device; the PendingIntent
		// starts mContext's own class, so the screen that comes back is the class passed to
		// setContext.
		mgr.set(AlarmManager.RTC,System.currentTimeMillis()+1000,PendingIntent.getActivity(mContext, 0, new Intent(mContext,mContext.getClass()),0));
		
		// The process has to die after the alarm is set, because the PendingIntent is held by the
		// system and still fires once this process is gone.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Returns true only if Wi-Fi or mobile data is both available and connected; any other network
	 * type, or a missing NetworkInfo, gives false.
	 */
	public static boolean checkNetworkStatus(){
		ConnectivityManager manager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo  wifiNetwinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo  mobileNetwinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is tested first, so a device with both links up returns from here without reading
        // the mobile state.
        if (wifiNetwinfo != null && wifiNetwinfo.isAvailable() && wifiNetwinfo.isConnected()) {
        	return true;
        }
        else if (mobileNetwinfo != null && mobileNetwinfo.isAvailable() && mobileNetwinfo.isConnected()) {
        	return true;
        }
        return false;
	}
	
	/**
	 * All four preference helpers use the same private file named config, so string and boolean
	 * values share one key space; reading a key as a different type from the one it was stored
	 * with makes SharedPreferences throw ClassCastException.
	 */
	public static String getSPConfig(String key,String defValue){
		SharedPreferences settings = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		return settings.getString(key, defValue);
	}
	
	public static boolean getSPConfig(String key,boolean defValue){
		SharedPreferences settings = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		return settings.getBoolean(key, defValue);
	}
	
	public static void setSPConfig(String key,boolean val){
		SharedPreferences settings = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		// commit writes to disk before it returns, blocking the calling thread, and its boolean
		// result is ignored.
		settings.edit().putBoolean(key, val).commit();
	}
	
	public static void setSPConfig(String key,String val){
		SharedPreferences settings = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		settings.edit().putString(key, val).commit();
	}
	
	/**
	 * Delay is in milliseconds; before setContext runs, the runnable goes to the placeholder
	 * handler instead of the main-looper one.
	 */
	public static void postDelay(Runnable runnable,long delay){
		handler.postDelayed(runnable, delay);
	}

    /**
     * Builds a hash-separated platform string from build fields. For manufacturer Acme, model
     * Phone X and SDK 28 the result is AcmePhone-X#28#sSystemName#Android.
     */
    public static String getPlatformInfo(){
        // Manufacturer and model are joined with no separator first, and only after that are
        // spaces replaced with hyphens, across both parts.
        String sKernName = (android.os.Build.MANUFACTURER + android.os.Build.MODEL).replaceAll(" ", "-");
        int nSdkVer = android.os.Build.VERSION.SDK_INT;
        String sSystemName = "Android";

        // The literal text sSystemName sits between two hash marks in front of the system name, so
        // the string always has four hash-separated fields.
        return sKernName + "#" + nSdkVer + "#sSystemName#" + sSystemName;
    }
    
    /**
     * 打开指定Url
     * 
     * @param url
     */
    public static void openUrlOutside(String url) {
        // An empty URL is ignored; anything else is routed by its suffix.
        if (url.isEmpty())
            return;

        // URLs ending in .apk go to the activity's download path, not the browser, and the check
        // is case-sensitive, so .APK goes to the viewer.
        if (url.endsWith(".apk")) {
            mGameActivity.startDownload(url);
        } else {
            // Any other URL is opened with an ACTION_VIEW intent from the game activity, so the
            // system picks the handling app.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, uri);
            mGameActivity.startActivity(intent);
        }
    }
    
    /**
     * 设备厂商_型号
     * @return
     */
    public static String getDeviceProductName() {
        // Only the model has spaces replaced; manufacturer Acme with model Phone X gives
        // Acme_Phone-X, and a space inside the manufacturer stays as it is.
        String sProductName = android.os.Build.MODEL.replaceAll(" ", "-");
        String sManuFacturer = android.os.Build.MANUFACTURER;
        return sManuFacturer + "_" + sProductName;
    }
    
    /**
     * Used as the first of the three hyphen-joined parts in the listener's getDeviceUUID reply.
     */
    public static String getDeviceForUUID() {
    	return Udid.getUid();
    }
    
    /**
     * 判断当前应用是否运行在前台
     */
    public static boolean isRunningForeground() {
		ActivityManager manager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Reads only the single top running task and compares its top activity's package with this
		// app's package.
		ActivityManager.RunningTaskInfo task = manager.getRunningTasks(1).get(0);
		String topPackName = task.topActivity.getPackageName();
		String packName = mContext.getPackageName();

		// An empty top package name counts as not in the foreground.
		if (!TextUtils.isEmpty(topPackName) && topPackName.equals(packName)) {
			return true;
		}

		return false;
	}

    /**
     * Notify the game of a video player status
     * 
     * @param state
     */
    public static void notifyVideoPlayer(final int state) {
        // Jni
        JSONObject json = new JSONObject();
        // put with an int key and value is not expected to fail, and if it did, the message would
        // still go out with an empty JSON object.
        try {
            json.put("status", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Pushes to the game side rather than answering a request. For state 2 the game gets
        // onVideoEvent with the payload {"status":2}.
        Cocos2dxHelper.nativeSendMessageP2G("onVideoEvent",json.toString());
    }

    /**
     * Can be called from any thread because the toast is posted through runOnUiThread; a null
     * activity only logs a warning.
     */
    public static void ToastMsg(final Activity context, final String msg) {
        if (context == null) {
            android.util.Log.w("ToastMsg", "this context is null");
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
	/**
	 * Handles the named messages from the game: each name in registerMsg matches a method of this
	 * listener that takes the message payload string and, in most cases, returns a JSON reply or
	 * null.
	 */
	private static Cocos2dxNativeMessageManager.NativeMessageListener contextUtil_listener = new Cocos2dxNativeMessageManager.NativeMessageListener()
    {
    	public String startRecording(String msg){
	        return null;
    	}
    	
    	public String playerRecording(String msg){
	        return null;
    	}
    	    	
        @Override
        public void registerMsg()
        {
        	// Thirty-one names are added here, and unregisterMsg removes the same thirty-one in
        	// the same order, so a name added to one list must be added to the other as well.
        	Cocos2dxNativeMessageManager.getInstance().setMsgHandler("requestRestart",this);
        	Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getCurrentCountry",this);
        	Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getLang",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getNetType",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getMacAddress",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getSystemType",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getPhoneModel",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getPhoneVersion",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getDeviceUUID",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("addLocalNotification",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("addLocalNotificationJson",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("clearLocalNotification",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("clearLocalNotificationJson",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getPlatformInfo",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("openURL",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("openUrlSlug",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getDeviceModel",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("copyToPastBoard",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getRunningForeground",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getTokenID",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("bindAccount",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getLoginDeviceJsonData",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getAvailableMemory",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getBeenUsedMemory",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getCpuUsage",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("updateDisplay",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getNetworkState",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getPushRecordData",this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("installApk", this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getApkDownloadPath", this);
            Cocos2dxNativeMessageManager.getInstance().setMsgHandler("shareGameLog", this);
        }
        
        @Override
        public void unregisterMsg()
        {
        	// Removes the handlers by name, so a later setContext call registers them again.
        	Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("requestRestart");
        	Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getCurrentCountry");
        	Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getLang");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getNetType");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getMacAddress");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getSystemType");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getPhoneModel");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getPhoneVersion");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getDeviceUUID");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("addLocalNotification");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("addLocalNotificationJson");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("clearLocalNotification");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("clearLocalNotificationJson");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getPlatformInfo");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("openURL");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("openUrlSlug");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getDeviceModel");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("copyToPastBoard");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getRunningForeground");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getTokenID");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("bindAccount");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getLoginDeviceJsonData");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getAvailableMemory");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getBeenUsedMemory");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getCpuUsage");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("updateDisplay");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getNetworkState");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getPushRecordData");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("installApk");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getApkDownloadPath");
            Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("shareGameLog");
        }

        // The payload is ignored and the restart kills the process, so the null return is unlikely
        // to reach the game.
        public String requestRestart(final String params)
        {
        	ContextUtil.requestRestart();
	        return null;
        }

        // Query handlers like this one ignore their payload and wrap one value under a fixed key,
        // e.g. {"country":"US"}; if put fails, the reply is an empty object {}.
        public String getCurrentCountry(String params)
        {
            String country = AppHelper.getInstance().getCountry(mContext);
            JSONObject json = new JSONObject();
            try
            {
                json.put("country", country);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        public String getLang(String params)
        {
            String lang = AppHelper.getInstance().getLanguage(mContext);
            JSONObject json = new JSONObject();
            try
            {
                json.put("lang", lang);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        // Sends both token fields in one object, e.g. {"gtTokenID":"","xgTokenID":""} before
        // either is assigned.
        public String getTokenID(String params)
        {
            String gtTokenID = ContextUtil.mGTTokenID;
            String xgTokenID = ContextUtil.mXGTokenID;
            JSONObject json = new JSONObject();
            try
            {
                json.put("gtTokenID", gtTokenID);
                json.put("xgTokenID", xgTokenID);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        public String getNetType(String params)
        {
            int typeNet = NetworkUtil.getMobileNetType(mContext);
            JSONObject json = new JSONObject();
            try
            {
                // Appending an empty string sends the type as a JSON string, e.g. {"netType":"4"},
                // while getNetworkState sends the same kind of value as a number.
                json.put("netType", typeNet + "");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        // Wraps AppHelper's MAC address result under the key macAddress, with no reformatting.
        public String getMacAddress(String params)
        {
            String macAddress = AppHelper.getInstance().getMacAddress(mContext);
            JSONObject json = new JSONObject();
            try
            {
                json.put("macAddress", macAddress);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        public String getSystemType(String params)
        {
            String systemType = AppHelper.getInstance().getPlatformName(mContext);
            JSONObject json = new JSONObject();
            try
            {
                json.put("systemType", systemType);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        public String getPhoneModel(String params)
        {
            String phoneModel = AppHelper.getInstance().getDeviceModel(mContext);
            JSONObject json = new JSONObject();
            try
            {
                json.put("phoneModel", phoneModel);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        public String getPhoneVersion(String params)
        {
            String version = AppHelper.getInstance().getOsVersion(mContext);
            JSONObject json = new JSONObject();
            try
            {
                json.put("phoneVersion", version);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        // Builds a compound device identifier from three sources instead of using a single one.
        public String getDeviceUUID(String params)
        {
            String deviceUUID;
            // Joins the Udid value, the Android ID and the user token with hyphens, so parts u1,
            // a2 and t3 give u1-a2-t3; a hyphen inside a part makes the result impossible to split
            // back.
            deviceUUID = ContextUtil.getDeviceForUUID() + "-" + DeviceIdentity.getAndroidId(mContext) + "-" + DeviceIdentity.getUserToken(mContext);
            JSONObject json = new JSONObject();
            try
            {
                json.put("deviceUUID", deviceUUID);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        // 以下是本地通知模块
        public String addLocalNotificationJson(final String json)
        {
            // Expects a JSON array of notification objects; each entry with a nonzero notiKey has
            // its pending count lowered and its old notification cancelled before it is scheduled
            // again, so repeating a key replaces the notification rather than adding a second one.
            Log.d("Notification", ">>>>>addNotification start");
            try
            {
                // The catch sits outside the loop, so a bad element stops processing there while
                // earlier entries stay scheduled; for example, a non-object at index 1 leaves
                // index 0 done and skips index 2 onward.
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    int notiKey = jo.optInt("notiKey", 0);
                    if (notiKey != 0)
                    {
                        LocalPushManager.getInstance().decrementLocalPushCount(mContext, notiKey);
                        AppHelper.getInstance().cancelNotification(mContext, notiKey);
                        createLocalNotification(jo);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            Log.d("Notification", "<<<<<addNotification end");
            return null;
        }

        // Takes one JSON object and schedules it directly, without the decrement and cancel steps
        // that addLocalNotificationJson does first.
        public String addLocalNotification(String json)
        {
            try
            {
                JSONObject jsonObj = new JSONObject(json);
                createLocalNotification(jsonObj);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        // Missing fields fall back to empty title and message and zero delay and pushId; a notiKey
        // of 0, given or missing, schedules nothing.
        public void createLocalNotification(JSONObject jsonObj)
        {
            String title = jsonObj.optString("title", "");
            String text = jsonObj.optString("message", "");
            int delay = jsonObj.optInt("delayTime", 0);
            int notiKey = jsonObj.optInt("notiKey", 0);
            int pushId = jsonObj.optInt("pushId", 0);
            if (notiKey != 0)
            {
                mGameActivity.showLocalNotification(title, text, delay, notiKey, pushId);
            }
        }

        // Does the array cancel through TaskExecutor and returns null at once, so the game gets no
        // signal of success, and parse errors are only printed.
        public String clearLocalNotificationJson(final String json)
        {
            TaskExecutor.getInstance().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        JSONArray jarray = new JSONArray(json);
                        for (int i = 0; i < jarray.length(); i++)
                        {
                            JSONObject jobj = jarray.getJSONObject(i);
                            // Entries without notiKey are skipped; a notiKey that is present but
                            // not an int makes getInt throw, which ends the loop at that entry.
                            if (jobj.has("notiKey"))
                            {
                                int notiKey = jobj.getInt("notiKey");
                                LocalPushManager.getInstance().decrementLocalPushCount(mContext, notiKey);
                                AppHelper.getInstance().cancelNotification(mContext, notiKey);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            return null;
        }

        // Cancels one notification when notiKey is given; an object without it, such as {},
        // cancels all of the app's notifications through cancelNotifications.
        public String clearLocalNotification(String json)
        {
            try
            {
                JSONObject jobject = new JSONObject(json);
                if (jobject.has("notiKey"))
                {
                    int notiKey = jobject.getInt("notiKey");

                    LocalPushManager.getInstance().decrementLocalPushCount(mContext, notiKey);
                    AppHelper.getInstance().cancelNotification(mContext, notiKey);
                }
                else
                {
                    // This path does not lower the push count, unlike the single-key path above.
                    AppHelper.getInstance().cancelNotifications(mContext);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        // Wraps ContextUtil.getPlatformInfo under platformInfo, e.g.
        // {"platformInfo":"AcmePhone-X#28#sSystemName#Android"}.
        public String getPlatformInfo(String params)
        {
            String platformInfo = ContextUtil.getPlatformInfo();
            JSONObject json = new JSONObject();
            try
            {
                json.put("platformInfo", platformInfo);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        // Unlike openUrlOutside, an empty or missing url is not rejected here: it becomes "" and
        // is passed to mGameActivity.openUrl.
        public String openURL(String json)
        {
            try
            {
                JSONObject jobj = new JSONObject(json);
                String url = "";
                if (jobj.has("url"))
                {
                    url = jobj.getString("url");
                }
                
                // Same case-sensitive .apk suffix routing as openUrlOutside, but non-APK URLs go
                // to the activity's openUrl instead of an ACTION_VIEW intent.
                if (url.endsWith(".apk")) {
                    mGameActivity.startDownload(url);
                } else {
                    mGameActivity.openUrl(url);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        public String openUrlSlug(String json)
        {
            try
            {
                JSONObject jobj = new JSONObject(json);
                String url = jobj.optString("url", "");
                // supportedOrientations falls back to 3 when absent and is passed through
                // unchanged as the open type.
                int openType = jobj.optInt("supportedOrientations", 3);
                mGameActivity.openUrlWithOrientation(url, openType);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        // Reports total memory as a float, max CPU frequency as an int and the core count; the
        // parsing of the first two runs before the try, so its failures are not caught here.
        public String getDeviceModel(String params)
        {
            float totalMemSize = Float.valueOf(DeviceUtil.getTotalMemory());
            int maxCpuFreq = Integer.valueOf(DeviceUtil.getMaxCpuFreq());
            int nNumCores = DeviceUtil.getNumCores();
            JSONObject json = new JSONObject();
            try
            {
                json.put("totalMemory", totalMemSize);
                json.put("maxCpuFreq", maxCpuFreq);
                json.put("numCores", nNumCores);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        // Replies with raw text, not a JSON object, as do getBeenUsedMemory and getCpuUsage.
        public String getAvailableMemory(String params)
        {
            return DeviceUtil.getDeviceAvailableMemorySize(ContextUtil.mContext).toString();
        }

        public String getBeenUsedMemory(String params)
        {
            return DeviceUtil.getUsedMemory(ContextUtil.mContext);
        }

        public String getCpuUsage(String params)
        {
            // Boxing and then converting gives the decimal text of the usage value, so 12.5 is
            // sent as 12.5.
            return String.valueOf(Double.valueOf(DeviceUtil.getCpuUsage()));
        }

        // Returns void rather than a String; a missing content key copies an empty string to the
        // clipboard.
        public void copyToPastBoard(String json)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                String content = "";
                if (jsonObject.has("content"))
                {
                    content = jsonObject.getString("content");
                }
                AppHelper.getInstance().copyToClipboard(content, mGameActivity);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        // Reads deviceLevel as a string and parses it; if the key is missing, Integer.valueOf("")
        // throws NumberFormatException, the catch prints it and the display level is left
        // unchanged.
        public void updateDisplay(String json)
        {
        	try
            {
                JSONObject jsonObject = new JSONObject(json);
                String level = "";
                if (jsonObject.has("deviceLevel"))
                {
                	level = jsonObject.getString("deviceLevel");
                }
                mGameActivity.getGLSurfaceView().setDeviceLevel(Integer.valueOf(level));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        public String getNetworkState(String params)
        {
            // Uses the activity as the context, not mContext, and sends the type as a JSON number,
            // e.g. {"mobileNetType":4}.
            int typeNet = NetworkUtil.getMobileNetType(mGameActivity);
            JSONObject json = new JSONObject();
            try
            {
                json.put("mobileNetType", typeNet);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }
        
        // Read-then-reset: all three counters are read into locals before any reset runs, so the
        // reply still carries the values that were cleared.
        public String getPushRecordData(String params){
        	int nRegisterCount =  LocalPushManager.getInstance().getLocalPushCount(mContext);
        	int nNotifyCount =  LocalPushManager.getInstance().getNotifyLocalPushCount(mContext);
        	int nClickCount = LocalPushManager.getInstance().getClickCount(mContext);
        	LocalPushManager.getInstance().resetLocalPushCount(mContext);
        	LocalPushManager.getInstance().resetNotifyCount(mContext);
        	LocalPushManager.getInstance().resetClickCount(mContext);
        	JSONObject json = new JSONObject();
            try
            {
                json.put("register", nRegisterCount);
                json.put("notify", nNotifyCount);
                json.put("click", nClickCount);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        // Turns isRunningForeground into {"isRunningForeground":true} or false.
        public String getRunningForeground(String params)
        {
            // 判断客户端是否运行在前台

            boolean isRunningForeground = ContextUtil.isRunningForeground();

            JSONObject json = new JSONObject();
            try
            {
                json.put("isRunningForeground", isRunningForeground);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        public String bindAccount(String json)
        {
            try
            {
                JSONObject obj = new JSONObject(json);
                // The payload keys key and value are passed on as account and token; any missing
                // key becomes an empty string.
                String url = obj.has("url") ? obj.getString("url") : "";
                String account = obj.has("key") ? obj.getString("key") : "";
                String token = obj.has("value") ? obj.getString("value") : "";

                mGameActivity.sendLoginInfo(url, account, token);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        // Gathers carrier code, network type and device mode in one object for the login path.
        public String getLoginDeviceJsonData(String params)
        {
            int nISP = NetworkUtil.getMobileNetISP(mContext);
            int nType = NetworkUtil.getMobileNetType(mContext);
            String deviceMode = DeviceUtil.getDeviceMode();
            JSONObject json = new JSONObject();
            try
            {
                json.put("mobileNetISP", nISP);
                json.put("mobileNetType", nType);
                json.put("deviceMode", deviceMode);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        // Parsing and install both run on the UI thread, and the method returns void; a missing
        // apkPath is passed on as an empty path.
        public void installApk(final String msg) {
            mGameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        JSONObject jsonObj = new JSONObject(msg);
                        String filepath = jsonObj.optString("apkPath", "");
                        
                        DeviceUtil.installApk(mGameActivity, filepath);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        
        // Passes DownloadApk's download path back to the game as raw text.
        public String getApkDownloadPath(String params) 
        {
        	return com.zalrilin.util.DownloadApk.getDownloadApkPath();
        }
        
        // Shares a log file through the system chooser on the UI thread and returns null at once,
        // so the game only learns of a missing file through the toast.
        public String shareGameLog(final String msg) 
        {
        	
            mGameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        JSONObject jsonObj = new JSONObject(msg);
                        String filepath = jsonObj.optString("filepath", "");
                        File fl =new File(filepath);
 			           // A missing or empty filepath names a file that does not exist, which shows
 			           // the file_not_exist toast and stops before any intent is built.
 			           if(!fl.exists())
 			           {
 			               ContextUtil.ToastMsg(mGameActivity, mGameActivity.getResources().getString(R.string.file_not_exist));
 			               return ;
 			           }
	   			       Intent shareIntent = new Intent();
	   			       shareIntent.setAction(Intent.ACTION_SEND);
	                   // FileProvider builds a content URI under a fixed authority; that authority
	                   // must match a provider declared in the app manifest, or getUriForFile
	                   // throws and the catch only prints it.
	                   Uri filePath = FileProvider.getUriForFile(mGameActivity, "com.tencent.tmgp.hjol.ApolloFileprovider", fl);
	   			       shareIntent.putExtra(Intent.EXTRA_STREAM, filePath);
	   			       shareIntent.setType("text/plain");
	   			       // FLAG_ACTIVITY_NEW_TASK is set with setFlags, which replaces all earlier
	   			       // flags, so it must come before the addFlags call below.
	   			       shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   			       // On KitKat and later the persistable URI permission flag is added on top
	   			       // of the new-task flag.
	   			       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
	   			       {
	   			    	   shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
	   			       }
	   			       // The chooser title comes from the send string resource, and the chooser is
	   			       // started from the game activity.
	   			       mGameActivity.startActivity(Intent.createChooser(shareIntent, mGameActivity.getResources().getString(R.string.send)));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        	return null;
        }
    };
}
