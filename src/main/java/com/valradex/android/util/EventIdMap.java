/*
 * Maps a push id to an event id. A JSON file, found under the path given to setBasePath, is
 * checked first, and a built-in table is the fallback. getInstance creates the single instance
 * lazily and fills the defaults. loadConfig runs from both setBasePath and getEventId, but it
 * reads the file only while the config map is still empty. A missing or empty file is therefore
 * tried again on every lookup, and a loaded file is never reread.
 */
package com.valradex.android.util;

import android.util.Log;
import android.util.SparseIntArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONObject;

public class EventIdMap {
    private String eventConfigPath = "";
    private SparseIntArray configEventIds = new SparseIntArray();
    private SparseIntArray defaultEventIds = new SparseIntArray();

    private static EventIdMap instance;


    public static EventIdMap getInstance() {
        if (instance == null) {
            instance = new EventIdMap();
            instance.initDefaults();
        }
        return instance;
    }

    /**
     * Keys are push ids and values are event ids. getEventId uses this table only when the loaded
     * file has no entry for the id.
     */
    void initDefaults() {
        defaultEventIds.put(11, 1);
        defaultEventIds.put(12, 2);
        defaultEventIds.put(13, 3);
        defaultEventIds.put(14, 4);
        defaultEventIds.put(15, 5);

        defaultEventIds.put(21, 6);
        defaultEventIds.put(22, 7);
        defaultEventIds.put(23, 8);
        defaultEventIds.put(31, 9);
        defaultEventIds.put(42, 10);
        defaultEventIds.put(43, 11);

        defaultEventIds.put(51, 12);
        defaultEventIds.put(52, 13);

        defaultEventIds.put(61, 14);
        defaultEventIds.put(71, 15);
        defaultEventIds.put(81, 16);

        defaultEventIds.put(91, 17);
        defaultEventIds.put(92, 18);

        defaultEventIds.put(111, 20);
        defaultEventIds.put(112, 21);
        defaultEventIds.put(121, 22);
        defaultEventIds.put(132, 23);
        defaultEventIds.put(141, 24);
        defaultEventIds.put(142, 25);
    }

    /**
     * -1 is the not-found sentinel for both maps. With no file, push id 42 gives 10, and push id
     * 10 gives -1 because the defaults have no key 10.
     */
    public int getEventId(int pushId) {
        loadConfig();

        int configEventId = configEventIds.get(pushId, -1);
        if (configEventId != -1) return configEventId;

        int defaultEventId = defaultEventIds.get(pushId, -1);
        if (defaultEventId != -1) return defaultEventId;

        return -1;
    }

    /**
     * File.length is 0 both for an empty file and for a missing one, so either case returns null
     * before any read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        if(file.length() ==0){
            return null;
        }
        byte[] filecontent = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(filecontent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The bytes are decoded as UTF-8. If the read failed, the buffer stays zero-filled and
            // is still decoded.
            return new String(filecontent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setBasePath(String basePath) {
        // basePath is joined without adding a separator, so it must end with one.
        this.eventConfigPath = basePath + "localData/BlackSharkEvents.json";
        loadConfig();
    }

    private void loadConfig() {
        // The file is read only while the map is empty. After one entry is stored, later calls
        // never reread the file.
        if (configEventIds.size() == 0) {
            String content = readFile(this.eventConfigPath);
            if (content == null) {
                return;
            }
            try {
                // the file maps event id -> push id; store it keyed by push id
                JSONObject root = new JSONObject(content);
                Iterator it = root.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // A file like {"5": 42} stores key 42 with value 5. A non-numeric key or value
                    // throws; the catch keeps any entries stored before it.
                    int eventId = root.getInt(key);
                    configEventIds.put(eventId, Integer.parseInt(key));
                }

                Log.d("BlackSharkEventConfig", "BlackSharkEventConfig, load config succeed!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
