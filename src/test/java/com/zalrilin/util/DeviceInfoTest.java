/*
 * Calls the device-information handlers through send, which takes a handler name and a JSON
 * argument and returns a string, usually JSON, sometimes a bare number. Most checks test only
 * shape or sign, since the values come from the test device; the exact ones are built from Build
 * fields. Foreground, sensor and network answers are set up first through Robolectric shadows, and
 * setNetwork swaps the active network between calls to the same handler.
 */
package com.zalrilin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zalrilin.GameTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;

public class DeviceInfoTest extends GameTestBase {

    @Test
    public void deviceInfo() throws Exception {
        assertFalse(new JSONObject(send("getLang", "{}")).getString("lang").isEmpty());
        assertEquals("{\"systemType\":\"Android\"}", send("getSystemType", "{}"));
        assertEquals(Build.MODEL, new JSONObject(send("getPhoneModel", "{}")).getString("phoneModel"));
        assertEquals(Build.VERSION.RELEASE, new JSONObject(send("getPhoneVersion", "{}")).getString("phoneVersion"));
        assertTrue(new JSONObject(send("getMacAddress", "{}")).has("macAddress"));
        // the engine's id, the Android ID and the stored token
        assertEquals(3 + 8, new JSONObject(send("getDeviceUUID", "{}")).getString("deviceUUID").split("-", -1).length);
        // The expected value is manufacturer and model run together, then #, the SDK level and
        // #sSystemName#Android; an SDK level of 28, for example, ends the string in
        // #28#sSystemName#Android.
        assertEquals(Build.MANUFACTURER + Build.MODEL + "#" + Build.VERSION.SDK_INT + "#sSystemName#Android",
                new JSONObject(send("getPlatformInfo", "{}")).getString("platformInfo"));
        JSONObject model = new JSONObject(send("getDeviceModel", "{}"));
        assertTrue(model.getDouble("totalMemory") > 0);
        assertTrue(model.getInt("numCores") > 0);
        // No assertion here: getInt throws, failing the test, if maxCpuFreq is missing or not a
        // number, so any number including zero passes.
        model.getInt("maxCpuFreq");
        // Likewise only a plain whole number is required; zero would pass.
        Long.parseLong(send("getAvailableMemory", "{}"));
        assertTrue(Long.parseLong(send("getBeenUsedMemory", "{}")) > 0);
        // The usage is a percentage, bounded to 0 through 100 inclusive.
        double cpu = Double.parseDouble(send("getCpuUsage", "{}"));
        assertTrue(cpu >= 0 && cpu <= 100);
        JSONObject login = new JSONObject(send("getLoginDeviceJsonData", "{}"));
        assertEquals(Build.MODEL, login.getString("deviceMode"));
        assertFalse(new JSONObject(send("getTokenID", "{}")).getString("xgTokenID").isEmpty());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        // The running-task list holds a single task whose top activity is the game activity, which
        // is what makes the answer true.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertEquals("{\"isRunningForeground\":true}", send("getRunningForeground", "{}"));

        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // A light sensor alone is not enough; only adding a gravity sensor turns hasGravitySensor
        // true.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertFalse(activity.hasGravitySensor());
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        assertTrue(activity.hasGravitySensor());
    }

    /**
     * Both the detailed and the coarse state follow connected, so false gives a network of the
     * given type that is present but not connected.
     */
    private void setNetwork(int type, int subType, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subType, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    @Test
    public void networkTypes() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
        // Wi-Fi is reported as the string "1", while the mobile answers below are plain integers.
        assertEquals("{\"netType\":\"1\"}", send("getNetType", "{}"));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        assertEquals("{\"mobileNetType\":4}", send("getNetworkState", "{}"));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true);
        assertEquals(3, NetworkUtil.getMobileNetType(app));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
        assertEquals(2, NetworkUtil.getMobileNetType(app));
        // Even LTE gives 0 once disconnected, and isNetworkAvailable then turns false, so the
        // connection state outweighs the subtype.
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, false);
        assertEquals(0, NetworkUtil.getMobileNetType(app));
        assertFalse(NetworkUtil.isNetworkAvailable(app));

        // With no SIM operator set the ISP field is 0; once the operator is the digit string 46000
        // it comes back as the integer 46000.
        assertEquals(0, new JSONObject(send("getLoginDeviceJsonData", "{}")).getInt("mobileNetISP"));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        assertEquals(46000, new JSONObject(send("getLoginDeviceJsonData", "{}")).getInt("mobileNetISP"));
    }
}
