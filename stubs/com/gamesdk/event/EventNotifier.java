// Stand-in for the device maker's event reporting SDK (not served by any registry): it logs the event id.
package com.gamesdk.event;

import android.util.Log;

public class EventNotifier {
    public static void notifyEvent(int eventId) {
        Log.i("EventNotifier", "notifyEvent " + eventId);
    }
}
