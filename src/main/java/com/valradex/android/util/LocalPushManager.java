/*
 * Builds the start intents that send pushes to NotificationService. NotificationService then calls
 * back here to mark the id, store the counter and prepend a record to the list under
 * "content_tag". removePushById and clearAllPushes walk that list and cancel each alarm by
 * rebuilding its PendingIntent. A second preference file, "local_push_tag", holds three counts:
 * scheduled, displayed and clicked. Each count has a getter, an increment and a reset. An
 * increment reads the current value on the caller's thread and writes value + 1 later on
 * TaskExecutor.
 */
package com.valradex.android.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.valradex.android.service.NotificationService;

/**
 * Keeps the scheduled push records and the counters in SharedPreferences. The record list is
 * written at once; counter writes run on TaskExecutor, so a read made soon after a save may still
 * see the old value.
 */
public class LocalPushManager {

    private static LocalPushManager instance;
    private static int notifyIdCounter = 100;
    /**
     * 100 serves both as the default when no counter is stored and as the reset value. Both read
     * back as 0, since 100 % 100 is 0.
     */
    private static int defaultCounter = 100;

    public static LocalPushManager getInstance() {
        if (instance == null) {
            instance = new LocalPushManager();
        }
        return instance;
    }

    /**
     * The notify id is the stored counter. NotificationService saves it back unchanged (37 stays
     * 37), so repeated calls reuse one id while nothing else changes the counter. Because the id
     * is under 100, the new push replaces the old record and alarm.
     */
    public void startPushService(Context gameActivity, String title, String msg, int time, int id, String activityName) {
        Intent i = new Intent(gameActivity, NotificationService.class);
        int requestCode = getCounter(gameActivity);
        notifyIdCounter = requestCode;
        i.putExtra("ISPUSH_KEY", true);
        i.putExtra("title", title);
        i.putExtra("msg", msg);
        i.putExtra("notify_id", requestCode);
        i.putExtra("notify_time", time);
        i.putExtra("push_id", id);
        i.putExtra("activity_name", activityName);
        // These extra keys, including the spelling "notify_flay", must match what
        // NotificationService reads.
        i.putExtra("notify_flay", "notify_normal");
        gameActivity.startService(i);
    }

    /**
     * Cancels every stored alarm, resets the counter to 0 (100 % 100) and clears the list. Records
     * are split on '|' and fields on '&'; titles and messages are stored encoded, so neither
     * character appears in them.
     */
    public void clearAllPushes(Context context) {
        String content = loadContent(context);
        if (content != null && content.length() != 0) {
            // The '|' is escaped because split takes a regex. Records with only three fields leave
            // the flag null.
            String[] split = content.split("\\|");
            for (String value : split) {
                String[] detail = value.split("&");
                String notifyFlag = null;

                if (detail.length > 3) {
                    notifyFlag = detail[3];
                }

                // The alarm is found by request code and receiver class. Extras do not take part
                // in PendingIntent matching, so the decoded title and message only mirror the
                // stored values.
                cancelAlarm(context, Uri.decode(detail[1]), Uri.decode(detail[2]), notifyFlag, Integer.parseInt(detail[0]));
            }
            // The counter write is queued on TaskExecutor, while the cleared list is visible at
            // once through apply.
            saveCounter(context, defaultCounter);
            saveContent(context, "");
        }
    }

    public void cancelAlarm(Context context, String title, String msg, String notifyFlay, int notifyId) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(context, LocalPushReceiver.class);
        serviceIntent.putExtra("title", title);
        serviceIntent.putExtra("msg", msg);
        serviceIntent.putExtra("notify_id", notifyId);
        if (notifyFlay != null) {
            serviceIntent.putExtra("notify_flay", notifyFlay);
        }
        // With flags 0, getBroadcast returns the existing PendingIntent for this id and receiver,
        // or creates a new one. If it had to create one, cancel removes nothing.
        PendingIntent pi = PendingIntent.getBroadcast(context, notifyId, serviceIntent, 0);
        am.cancel(pi);
    }

    public int getCounter(Context context) {
        try {
            SharedPreferences reporter = context.getSharedPreferences("preference_tag", Context.MODE_PRIVATE);
            int counter = reporter.getInt("couter_tag", defaultCounter);
            // Saves are already reduced modulo 100, so stored values give 0 to 99. A missing value
            // gives 0. A negative stored value keeps its sign: -5 gives -5.
            return counter % 100;
        } catch (Exception e) {
            return 0;
        }
    }

    public void saveCounter(final Context context, int counter) {
        // The value is reduced before it is queued: 250 becomes 50.
        final int saveCounter = counter % 100;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences reporter = context.getSharedPreferences("preference_tag", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = reporter.edit();
                    editor.putInt("couter_tag", saveCounter);
                    // commit blocks, but it runs on the executor thread rather than the caller's.
                    editor.commit();
                } catch (Exception e) {

                }
            }
        });
    }

    public void saveContent(final Context context, final String content) {
        try {
            SharedPreferences reporter = context.getSharedPreferences("preference_tag", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = reporter.edit();
            editor.putString("content_tag", content);
            // apply updates the in-memory value immediately and writes to disk later, so a
            // loadContent right after this already sees the new list.
            editor.apply();
        } catch (Exception e) {

        }
    }

    public void saveAndSchedulePush(Context context, String title, String content, String notifyFlay, int notifyId) {
        try {
            // entries are stored as "id&title&msg&flag", joined by '|', with title and msg encoded
            String msgStr = notifyId + "&" + Uri.encode(title) + "&" + Uri.encode(content) + "&" + notifyFlay;
            // Only ids under 100 replace an earlier record with the same id and cancel its alarm.
            // Ids of 100 and above are always prepended, even if they repeat.
            if (notifyId < 100) {
                removePushById(context, notifyId);
            }
            String oldValue = loadContent(context);
            // The newest record goes first: old "3&a&b&f" plus id 4 gives "4&...|3&a&b&f".
            String newValue = (oldValue != null && oldValue.length() != 0) ? (msgStr + "|" + oldValue) : msgStr;
            saveContent(context, newValue);
        } catch (Exception e) {

        }
    }

    public String loadContent(Context context) {
        try {
            SharedPreferences reporter = context.getSharedPreferences("preference_tag", Context.MODE_PRIVATE);
            // A missing list or any failure gives an empty string, and every caller treats that as
            // no records.
            return reporter.getString("content_tag", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unlike startPushService, the caller supplies the notify id here, and the boolean chooses
     * between the background and normal flag.
     */
    public void startBackgroundPush(Context context, String title, String msg, int time, int notifyId, int pushId, boolean background, String activityName) {
        Intent i = new Intent(context, NotificationService.class);
        i.putExtra("title", title);
        i.putExtra("msg", msg);
        i.putExtra("notify_id", notifyId);
        i.putExtra("notify_time", time);
        i.putExtra("activity_name", activityName);
        i.putExtra("push_id", pushId);
        i.putExtra("ISPUSH_KEY", true);
        i.putExtra("notify_flay", background ? "notify_background" : "notify_normal");
        context.startService(i);
    }

    /**
     * Records with other ids are rejoined in their old order, and every match has its alarm
     * cancelled. If all records match, an empty string is saved. A record whose first field is not
     * a number throws out of this method, and inside saveAndSchedulePush that skips saving the new
     * record.
     */
    public void removePushById(Context context, int key) {
        String oldValue = loadContent(context);
        if (oldValue != null && oldValue.length() != 0) {
            String newValue = "";

            String[] split = oldValue.split("\\|");
            for (String value : split) {
                String[] detail = value.split("&");

                int notifyId = Integer.parseInt(detail[0]);
                String notifyFlay = null;

                if (detail.length > 3) {
                    notifyFlay = detail[3];
                }

                if (notifyId == key) {
                    cancelAlarm(context, Uri.decode(detail[1]), Uri.decode(detail[2]), notifyFlay, Integer.parseInt(detail[0]));
                } else {
                    if (newValue.length() != 0) {
                        newValue += "|" + value;
                    } else {
                        newValue = value;
                    }
                }
            }
            saveContent(context, newValue);
        }
    }


    public int getLocalPushCount(Context context) {
        try {
            SharedPreferences reporter = context.getSharedPreferences("local_push_tag", Context.MODE_PRIVATE);
            int counter = reporter.getInt("local_push_count_tag", 0);
            return counter;
        } catch (Exception e) {
            return 0;
        }
    }

    public void recordLocalPush(final Context context, final int notiyId) {
        // The new count is read now but written later on the executor.
        final int count = getLocalPushCount(context) + 1;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences reporter = context.getSharedPreferences("local_push_tag", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = reporter.edit();
                    editor.putInt("local_push_count_tag", count);
                    // The per-id marker lets decrementLocalPushCount lower the count only for ids
                    // that were recorded.
                    editor.putBoolean("local_push_notiyId_" + notiyId, true);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void decrementLocalPushCount(final Context context, final int notiyId) {
        final int count = getLocalPushCount(context);
        // The count never goes below 0. The marker is cleared, so a later call for the same id
        // leaves the count alone until the id is recorded again.
        final int result = count >= 1 ? count - 1 : 0;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences reporter = context.getSharedPreferences("local_push_tag", Context.MODE_PRIVATE);
                    boolean exsit = reporter.getBoolean("local_push_notiyId_" + notiyId, false);
                    if (exsit) {
                        SharedPreferences.Editor editor = reporter.edit();
                        editor.putInt("local_push_count_tag", result);
                        editor.remove("local_push_notiyId_" + notiyId);
                        editor.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the count is reset; the per-id markers stay. A later decrement for a marked id then
     * reads 0 and stores 0.
     */
    public void resetLocalPushCount(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences reporter = context.getSharedPreferences("local_push_tag", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = reporter.edit();
                    editor.putInt("local_push_count_tag", 0);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public int getNotifyLocalPushCount(Context context) {
        try {
            SharedPreferences reporter = context.getSharedPreferences("local_push_tag", Context.MODE_PRIVATE);
            int counter = reporter.getInt("notiy_local_push_count_tag", 0);
            return counter;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * LocalPushReceiver calls this for each alarm with a message and an id, before its foreground
     * check, so pushes that are not shown are counted as well.
     */
    public void incrementNotifyCount(final Context context) {
        final int count = getNotifyLocalPushCount(context) + 1;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences reporter = context.getSharedPreferences("local_push_tag", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = reporter.edit();
                    editor.putInt("notiy_local_push_count_tag", count);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void resetNotifyCount(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences reporter = context.getSharedPreferences("local_push_tag", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = reporter.edit();
                    editor.putInt("notiy_local_push_count_tag", 0);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public int getClickCount(Context context) {
        try {
            SharedPreferences reporter = context.getSharedPreferences("local_push_tag", Context.MODE_PRIVATE);
            int counter = reporter.getInt("click_local_push_count_tag", 0);
            return counter;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The click count is only written here and reset below; it rises by one per call, using the
     * value read on the caller's thread.
     */
    public void incrementClickCount(final Context context) {
        final int count = getClickCount(context) + 1;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences reporter = context.getSharedPreferences("local_push_tag", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = reporter.edit();
                    editor.putInt("click_local_push_count_tag", count);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void resetClickCount(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences reporter = context.getSharedPreferences("local_push_tag", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = reporter.edit();
                    editor.putInt("click_local_push_count_tag", 0);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
