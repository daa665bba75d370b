/*
 * Reads the active network from ConnectivityManager and the SIM operator from TelephonyManager,
 * and turns both into plain ints for the game. No connection gives 0 in every case; the type is
 * chosen by transport first and then by the mobile subtype.
 */
package com.zalrilin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
	public static final int NET_TYPE_NONE = 0;
	public static final int NET_TYPE_WIFI = 1;
	public static final int NET_TYPE_2G = 2;
	public static final int NET_TYPE_3G = 3;
	public static final int NET_TYPE_4G = 4;
	public static final int NET_TYPE_5G = 5;

	/**
	 * Connected means usable for traffic, not just present; no active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The active network as a number: 0 none, 1 wifi, then 2 to 5 for 2G to 5G. A mobile network
	 * of an unknown kind counts as 2G.
	 */
	public static int getMobileNetType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network that exists but is still connecting counts as none.
		if (info == null || !info.isConnected()) {
			return NET_TYPE_NONE;
		}
		// Wi-Fi is checked first because the mobile subtype has no meaning on it.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NET_TYPE_WIFI;
		}
		// Maps the radio subtype to a generation; UMTS or HSPA, for example, gives 3.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return NET_TYPE_3G;
			case TelephonyManager.NETWORK_TYPE_LTE:
			// IWLAN, calls carried over Wi-Fi, is grouped with LTE as 4.
			case TelephonyManager.NETWORK_TYPE_IWLAN:
				return NET_TYPE_4G;
			case TelephonyManager.NETWORK_TYPE_NR:
				return NET_TYPE_5G;
			default:
				// Every other subtype, GPRS, EDGE, CDMA and unknown among them, lands here as 2.
				return NET_TYPE_2G;
		}
	}

	/**
	 * The SIM operator's code as a number, for example 46000; 0 without a SIM.
	 */
	public static int getMobileNetISP(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager.getSimOperator();
		try {
			// The operator code is a digit string such as "46000"; without a SIM it is empty,
			// parsing throws, and the result is 0.
			return Integer.parseInt(operator);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
