/*
 * Thin wrappers over android.util.Log that put every message under the fixed tag RALog, at info,
 * warning or error level.
 */
package com.zalrilin.util;

import android.util.Log;

/**
 * The project's log, under one tag.
 */
public class RALog {
	private static final String TAG = "RALog";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
