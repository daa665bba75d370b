/*
 * Gathers device and locale strings for callers and forwards notification scheduling and
 * cancellation to LocalPushManager, logging each call through DebugLog. Every string getter passes
 * its value through nonEmptyOrDefault, so callers get the marker NoneError instead of null or an
 * empty string. The single instance is made lazily by getInstance and holds only the last
 * ClipboardManager it looked up.
 */
package com.valradex.android.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class AppHelper {
    private static AppHelper instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppHelper getInstance(){
        if(instance == null){
            instance = new AppHelper();
        }
        return instance;
    }
    public String getMacAddress(Context context){
		// DeviceIdentity returns an empty string when the Wi-Fi lookup throws
		// NullPointerException, and that empty string becomes NoneError here.
		String temp = nonEmptyOrDefault(DeviceIdentity.getMacAddress(context));
		DebugLog.info(temp);
		return temp;
    }
    public String getPlatformName(Context context){
    	String temp = nonEmptyOrDefault(DeviceInfo.getOsName());
    	DebugLog.info(temp);
    	return temp;
    }
    public String getLanguage(Context context){
    	String temp = nonEmptyOrDefault(Locale.getDefault().getLanguage());
    	DebugLog.info(temp);
    	return temp;
    }
    public String getCountry(Context context){
    	// The country code is lowercased, for example US becomes us; a default locale with no
    	// country gives an empty string and so NoneError.
    	String temp = nonEmptyOrDefault(Locale.getDefault().getCountry().toLowerCase());
    	DebugLog.info(temp);
    	return temp;
    }
    public String getOsVersion(Context context){
    	String temp = nonEmptyOrDefault(DeviceInfo.getOsVersion());
    	DebugLog.info(temp);
    	return temp;
    }
    public String getDeviceModel(Context context){
    	String temp = nonEmptyOrDefault(DeviceInfo.getModel());
    	DebugLog.info(temp);
    	return temp;
    }
    /**
     *
     * @param context
     * @param title Title of the notification.
     * @param msg Message of the notification.
     * @param startTimeSecs when should start, in seconds.
     * @param env extra text information passed to notification.
     */
    public void scheduleNotification(Context context, 
    		String title, String msg,  int startTimeSecs,
    		int pushIntervalMins,  int pushKey, 
    		boolean bBackgroundOnly,String env){
    	DebugLog.info(String.format(Locale.getDefault(), 
    			"context = %s title = %s msg = %s time = %d key = %d backgroundOnly = %s",
    			context.toString(),title,msg,startTimeSecs,pushIntervalMins,bBackgroundOnly));
    	// All eight arguments, including bBackgroundOnly and env, are handed on unchanged to
    	// startBackgroundPush.
    	LocalPushManager.getInstance().startBackgroundPush(context, 
    			title, msg,  startTimeSecs, 
    			pushIntervalMins,pushKey, 
    			bBackgroundOnly,env);
    }
    /**
     * 
     * @param context
     * @param title Title of the notification.
     * @param msg Message of the notification.
     * @param startTimeSecs when should start, in seconds.
     * @param env extra text information passed to notification.
     */
    public void scheduleSimpleNotification(Context context, 
    		String title, String msg,int startTimeSecs,
    		int pushKey,
    		String env){
    	DebugLog.info(String.format(Locale.getDefault(), 
    			"context = %s title = %s msg = %s time = %d ",
    			context.toString(),title,msg,startTimeSecs));
    	// The simple variant has no interval or background flag and hands its arguments to
    	// startPushService instead.
    	LocalPushManager.getInstance().startPushService(context, 
    			title, msg,  startTimeSecs, pushKey,
    			env);
    }
    public void cancelNotifications(Context context){
    	DebugLog.info(String.format("context = %s",context.toString()));
    	// Cancelling all pushes here, and one push by key below, is left entirely to
    	// LocalPushManager.
    	LocalPushManager.getInstance().clearAllPushes(context);
    }
    public void cancelNotification(Context context, int pushKey){
    	DebugLog.info(String.format(Locale.getDefault(),
    			"context = %s key = %d",
    			context.toString(),pushKey));
    	LocalPushManager.getInstance().removePushById(context, pushKey);
    }

    private static int sequence = 0;
    
    public String getPackageName(Context ctx){
    	String temp = nonEmptyOrDefault(ctx.getPackageName());
    	DebugLog.info(temp);
    	return temp;
    }
    
    private static String nonEmptyOrDefault(String str){
    	// TextUtils.isEmpty is true for both null and a zero-length string, so either one yields
    	// the NoneError marker.
    	return TextUtils.isEmpty(str)?"NoneError":str;
    }

    private ClipboardManager clipboard;
	/**
	 * Looks up the ClipboardManager again on each call, keeps it in the clipboard field in place
	 * of any earlier one, and then places the text on the clipboard.
	 */
	public void copyToClipboard(final String text, Context context){
    	DebugLog.info("text = "+text+" context = "+context);
        // 得到剪贴板管理器
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }
}
