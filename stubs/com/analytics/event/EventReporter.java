// Stand-in for the device maker's event reporting SDK (not served by any registry): it logs the event id.
package com.analytics.event;

import android.util.Log;

public class EventReporter {
    public static void report(int eventId) {
        Log.i("EventReporter", "report " + eventId);
    }
}
