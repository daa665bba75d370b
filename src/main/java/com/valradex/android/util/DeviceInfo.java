/*
 * Supplies the device model, the OS release string and a fixed platform name, Android.
 */
package com.valradex.android.util;

import android.os.Build;

public class DeviceInfo {
	protected static String getModel(){
		return Build.MODEL;
	}
	protected static String getOsVersion(){
		return Build.VERSION.RELEASE;
	}
	protected static String getOsName(){
		return "Android";
	}
}
