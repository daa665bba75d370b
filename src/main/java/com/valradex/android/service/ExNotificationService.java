/*
 * Keeps a binding to NotificationService and rebuilds it whenever it drops. A start intent without
 * a true "ISPUSH_KEY" extra binds to NotificationService, and the inner connection records in
 * bound whether that binding is live. On disconnection the connection starts and rebinds the peer.
 * onDestroy unbinds only while bound is true. onBind returns an empty Binder, which is what
 * NotificationService binds to in return.
 */
package com.valradex.android.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class ExNotificationService extends Service {
    ExNotificationBinder        binder;
    ExNotificationConnection    connection;
    boolean                     bound;

    @Override public void onCreate() {
        super.onCreate();
        if(binder == null) {
            binder = new ExNotificationBinder();
        }
        // A new connection starts unbound; only onServiceConnected sets bound to true.
        connection      = new ExNotificationConnection();
        bound           = false;
        Log.i("notify_debug","ExNotificationService onCreate");
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it recreates a sticky service after its process was
        // killed, so no bind is attempted on that path.
        if (intent == null) {
            Log.i("notify_debug","ExNotificationService onStartCommand 0 intent is null");
            return START_STICKY;
        }
        try {
            boolean isPush = intent.getBooleanExtra("ISPUSH_KEY", false);
            // Only starts without the push flag bind to the peer; push starts do nothing here
            // beyond logging.
            if(!isPush){
                Log.i("notify_debug","ExNotificationService onStartCommand isPush is false");
                Intent niIntent = new Intent(this, NotificationService.class);
                this.bindService(niIntent, connection, Context.BIND_IMPORTANT);
            } else {
                Log.i("notify_debug","ExNotificationService onStartCommand 2");
            }
        } catch (Exception e) {
            // Every path returns START_STICKY, so the system recreates the service after a kill.
            return START_STICKY;
        }
        return START_STICKY;
    }

    @Override public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // unbindService throws for a connection that is not bound, hence the flag check and the
        // catch around it.
        if (this.bound) {
            try {
                this.unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.bound = false;
        }
    }

    class ExNotificationBinder extends Binder {
    }

    class ExNotificationConnection implements ServiceConnection {
        @Override public void onServiceConnected(ComponentName cn, IBinder ib) {
            Log.i("notify_debug","ExNotificationService onServiceConnected " + cn.getClassName());

            ExNotificationService.this.bound = true;
        }

        @Override public void onServiceDisconnected(ComponentName cn) {
            // The flag is cleared before the restart; onServiceConnected sets it again once the
            // peer is back.
            ExNotificationService.this.bound = false;

            Log.i("notify_debug","NotificationService onServiceDisconnected " + cn.getClassName());

            // restart and rebind the peer service so the pair keeps each other alive
            try {
                Intent niIntent = new Intent(ExNotificationService.this, NotificationService.class);
                ExNotificationService.this.startService(niIntent);
                // The same connection object is reused, so its callbacks keep tracking the new
                // binding.
                ExNotificationService.this.bindService(niIntent, ExNotificationService.this.connection, Context.BIND_IMPORTANT);
            } catch (Exception e) {
                Log.i("notify_debug","start service failed");
            }
        }
    }

}
