// Stand-in for the XG push SDK (not served by any registry): registration gives this device a token (kept between runs) and reports it to the app's
// XGPushBaseReceiver by the broadcast ACTION, as every push event is reported.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
    public static final String ACTION = "com.tencent.android.tpush.STAND_IN_EVENT";

    public static void registerPush(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra("type", "register");
        intent.putExtra("errorCode", 0);
        intent.putExtra("token", token);
        context.sendBroadcast(intent);
    }
}
