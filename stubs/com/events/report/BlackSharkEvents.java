// Stand-in for the device maker's event reporting SDK (not served by any registry): it logs the event id.
package com.events.report;

import android.util.Log;

public class BlackSharkEvents {
    public static void onPushDisplayed(int eventId) {
        Log.i("BlackSharkEvents", "onPushDisplayed " + eventId);
    }
}
