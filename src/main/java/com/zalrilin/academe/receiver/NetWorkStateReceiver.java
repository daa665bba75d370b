/*
 * Tracks whether the device has any connected network each time a connectivity broadcast arrives,
 * and tells the game only when that answer changes. onReceive works out the current state by one
 * of two paths depending on API level and compares it with wasConnected. It forwards a change to
 * GameActivity.sendNetworkState, and on a switch to connected also calls onNetworkRestored on the
 * running activity. wasConnected is the only state kept between broadcasts; it is seeded at
 * construction, so the first broadcast is compared against the real starting state.
 */
package com.zalrilin.academe.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.zalrilin.academe.GameActivity;
import com.zalrilin.util.NetworkUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint({"NewApi"})
public class NetWorkStateReceiver extends BroadcastReceiver {

    private boolean wasConnected = NetworkUtil.isNetworkAvailable(GameActivity.getContext());

    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts true so the pre-21 branch only has to find evidence of disconnection; the API 21+
        // branch resets it to false before scanning.
        boolean connected = true;
        // Below API 21, only the wifi and mobile networks are checked. If both
        // are null, connected stays true.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo == null) {
                if (wifiInfo!=null && !wifiInfo.isConnected()) {
                    connected = false;
                }
            } else if (wifiInfo == null) {
                if (mobileInfo!=null && !mobileInfo.isConnected()) {
                    connected = false;
                }
            } else if (!wifiInfo.isConnected() && !mobileInfo.isConnected()) {
                // neither wifi nor mobile is connected
                connected = false;
            }
        } else {
            System.out.println("API level 大于21");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks != null) {
                connected = false;
                // Any single connected network is enough: with wifi down but mobile up, the loop
                // stops at the mobile entry with connected true.
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        connected = true;
                        break;
                    }
                }
            } else {
                connected = false;
            }
        }
        if (wasConnected != connected) {
            GameActivity.sendNetworkState(connected);
            if (connected) {
                // The context is cast to GameActivity, so it must be one; a null result skips the
                // restore call, but the state message has already been sent.
                GameActivity act = (GameActivity) Cocos2dxActivity.getContext();
                if(act!=null){
                    act.onNetworkRestored();
                }
            }
        }
        // Saved on every broadcast, changed or not, so the next one is compared against this
        // result.
        wasConnected = connected;
    }
}
