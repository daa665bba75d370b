/*
 * Pairs with ExNotificationService and also schedules local push alarms. A start intent with
 * "isStartExNotification" starts the peer. Without "ISPUSH_KEY" it binds to the peer. With
 * "ISPUSH_KEY" it records the push through LocalPushManager and sets an alarm that broadcasts the
 * push extras to LocalPushReceiver after "notify_time" seconds. The connection flag bound guards
 * unbinding in onDestroy, and a disconnection starts and rebinds the peer. Every path in
 * onStartCommand returns START_STICKY.
 */
package com.valradex.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.valradex.android.util.LocalPushManager;
import com.valradex.android.util.LocalPushReceiver;

public class NotificationService extends Service {
   NotificationBinder        binder;
   NotificationConnection    connection;
   boolean                   bound;

   @Override public void onCreate() {
      super.onCreate();
      if(binder == null) {
         binder = new NotificationBinder();
      }
      connection      = new NotificationConnection();
      bound           = false;
      Log.i("notify_debug","NotificationService onCreate");
   }

   @Override public int onStartCommand(Intent intent, int flags, int startId) {
      if (intent == null) {
         Log.i("notify_debug","NotificationService onStartCommand 0 intent is null");
         return START_STICKY;
      }
      try {
         // Starting the peer does not depend on the push flag, so one intent can start the peer
         // and then either bind it or schedule a push.
         boolean isStartExNotificationService = intent.getBooleanExtra("isStartExNotification", false);
         if (isStartExNotificationService){
            Log.i("notify_debug","NotificationService start ExNotificationService");
            Intent exIntent = new Intent(this, ExNotificationService.class);
            this.startService(exIntent);
         }

         boolean isPush = intent.getBooleanExtra("ISPUSH_KEY", false);

         // Without the push flag this start only binds the peer, and none of the push extras are
         // read.
         if (!isPush) {
            Log.i("notify_debug","NotificationService onStartCommand isPush is false");
            Intent exNotiIntent = new Intent(this, ExNotificationService.class);
            this.bindService(exNotiIntent, connection, Context.BIND_IMPORTANT);
         } else {
            Log.i("notify_debug","NotificationService onStartCommand 2");
            String title = intent.getStringExtra("title");
            String msg = intent.getStringExtra("msg");
            String notifyFlag = intent.getStringExtra("notify_flay");
            String activityName = intent.getStringExtra("activity_name"), pushType;
            // A missing id reads as -1 and a missing time as 0. A time of 0 fires the alarm at
            // once, because the trigger is elapsedRealtime plus 0 ms.
            int    id   = intent.getIntExtra("notify_id", -1);
            int second  = intent.getIntExtra("notify_time", 0);
            // A null or empty flag becomes "notify_normal"; any other value is passed through
            // unchanged.
            if ("".equals(notifyFlag) || notifyFlag == null) {
               pushType         = "notify_normal";
            } else {
               pushType         = notifyFlag;
            }
            Intent serviceIntent = new Intent(this, LocalPushReceiver.class);
            serviceIntent.putExtra("title", title);
            serviceIntent.putExtra("msg", msg);
            serviceIntent.putExtra("notify_id", id);
            serviceIntent.putExtra("notify_flay", pushType);
            serviceIntent.putExtra("activity_name", activityName);
            // push_id is copied through so that LocalPushReceiver can map it to an event id
            // through EventIdMap.
            serviceIntent.putExtra("push_id", intent.getIntExtra("push_id", -1));
            // recordLocalPush marks the id and raises the scheduled count. saveCounter stores id %
            // 100 (id 37 stores 37). saveAndSchedulePush prepends the record, and for an id under
            // 100 it first cancels the previous alarm with that id. That cancel runs before the
            // new alarm is set below.
            LocalPushManager.getInstance().recordLocalPush(this, id);
            LocalPushManager.getInstance().saveCounter(this, id);
            LocalPushManager.getInstance().saveAndSchedulePush(this, title, msg, pushType, id);
            // The request code is the notify id. cancelAlarm rebuilds a PendingIntent with the
            // same id and the same receiver class to find this alarm. An existing PendingIntent for
            // that pair takes the new extras.
            PendingIntent pi = PendingIntent.getBroadcast(this, id, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            // From API 23 setExactAndAllowWhileIdle lets the alarm fire during Doze. From API 19
            // plain set became inexact, so setExact is used there. Older releases use set, which
            // is still exact on them.
            if (Build.VERSION.SDK_INT >= 23) {
               // The delay is int milliseconds: notify_time 60 gives 60000 ms after now. Elapsed
               // realtime counts deep sleep and ignores wall-clock changes.
               am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000 * second, pi);
            } else if (Build.VERSION.SDK_INT >= 19) {
               am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000 * second, pi);
            } else {
               am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000 * second, pi);
            }
         }
      } catch (Exception e2) {
         e2.printStackTrace();
         // A failure anywhere in the push path, including in LocalPushManager, skips the rest of
         // the scheduling but still keeps the service sticky.
         return START_STICKY;
      }
      return START_STICKY;
   }

   @Override public IBinder onBind(Intent intent) {
      return binder;
   }

   @Override public void onDestroy() {
      super.onDestroy();
      // The flag check avoids unbindService on a connection that never bound, since that call
      // throws.
      if (this.bound) {
         try {
            this.unbindService(connection);
         } catch (Exception e) {
            e.printStackTrace();
         }
         this.bound = false;
      }
   }


   class NotificationBinder extends Binder {
   }

   class NotificationConnection implements ServiceConnection {
      @Override public void onServiceConnected(ComponentName cn, IBinder ib) {
         Log.i("notify_debug","NotificationService onServiceConnected " + cn.getClassName());
         // This sets the outer service's bound field, which onDestroy reads.
         bound = true;
      }

      @Override public void onServiceDisconnected(ComponentName cn) {
         bound = false;
         Log.i("notify_debug","NotificationService onServiceDisconnected " + cn.getClassName());
         try {
            Intent niIntent = new Intent(NotificationService.this, ExNotificationService.class);
            NotificationService.this.startService(niIntent);
            // Rebinds with the same connection, so onServiceConnected sets bound to true again.
            NotificationService.this.bindService(niIntent, connection, Context.BIND_IMPORTANT);
         } catch (Exception e) {
            Log.i("notify_debug","start service failed");
            e.printStackTrace();
         }
      }
   }
}
