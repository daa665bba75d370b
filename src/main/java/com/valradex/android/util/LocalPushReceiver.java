/*
 * Receives the alarm broadcasts set by NotificationService and turns them into a system
 * notification. An intent without "msg" or "notify_id" is dropped. Otherwise the display is
 * reported through EventIdMap and BlackSharkEvents, and the displayed count is raised through
 * LocalPushManager. Nothing is shown while the app's process is in the foreground. Otherwise a tap
 * intent is built for the named activity or the launch activity, a channel is created on Android O
 * and later, and the notification is posted under the notify id, so a later push with the same id
 * replaces it.
 */
package com.valradex.android.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.events.report.BlackSharkEvents;
import com.tencent.tmgp.hjol.R;

import java.util.List;
import java.util.Locale;

public class LocalPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.info("onReceive  " + intent.toString());
		showNotification(context, intent);
	}

	/**
	 * Only an exact process-name match counts. It is foreground only with IMPORTANCE_FOREGROUND
	 * and reason code 0, and a null list or a missing process gives false.
	 */
	public static boolean isProcessForeground(Context context, String pkName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> pidsTop = am.getRunningAppProcesses();
		if (pidsTop == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : pidsTop) {
			if (process.processName.equals(pkName)) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& process.importanceReasonCode == 0;
			}
		}
		DebugLog.info("game  " + pkName + " is in background");
		return false;
	}

	private void showNotification(Context context, Intent intent) {

		String notifyFlay = intent.getStringExtra("notify_flay");
		String body = intent.getStringExtra("msg");
		int key = intent.getIntExtra("notify_id", -1);
		// -1 is the default that marks a missing notify id.
		if (body == null || key == -1) {
			DebugLog.info("body is null, notify cancel");
			return;
		}
		int pushId = intent.getIntExtra("push_id", -1);

		// A missing push_id reads as -1, which has no default entry, so it is reported only if the
		// loaded file maps -1.
		int eventId = EventIdMap.getInstance().getEventId(pushId);
		if (eventId != -1) {
			BlackSharkEvents.onPushDisplayed(eventId);
		}

		// The count rises before the foreground check, so suppressed pushes are counted too.
		LocalPushManager.getInstance().incrementNotifyCount(context);
		String title = intent.getStringExtra("title");
		DebugLog.info(String.format(Locale.getDefault(), "start process notify flag = %s ,title = %s , body = %s,key = %d", notifyFlay, body, title, key));

		if (isProcessForeground(context, AppHelper.getInstance().getPackageName(context))) {
			DebugLog.info("game is in foreground,notifyflay = " + notifyFlay + " notify cancel");
			return;
		}

		String activityName = intent.getStringExtra("activity_name");
		Intent notificationIntent = null;

		// activity_name must be a fully qualified class name. If loading fails, the launch intent
		// below is used instead.
		if (activityName != null && !activityName.isEmpty()) {
			try {
				Class aClass = Class.forName(activityName);
				notificationIntent = new Intent(context, aClass);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		if (notificationIntent == null) {
			notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		}

		notificationIntent.setAction("dosdk.MAIN");

		// Request code 0 with flags 0 means that all notifications for the same target activity
		// share one PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "hjol_channel";
			String channelName = "hjol_default_channel";
			// Creating the channel on every notification is allowed; an existing channel with this
			// id is kept.
			notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
		}

		NotificationCompat.Builder notificationBuilder;
		// This channel id must match the one created above for the notification to show on Android
		// O and later.
		notificationBuilder = new NotificationCompat.Builder(context, "hjol_channel");
		notificationBuilder.setContentIntent(contentIntent).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
				.setTicker(intent.getStringExtra("title")).setDefaults(Notification.DEFAULT_SOUND).setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setContentTitle(intent.getStringExtra("title")).setContentText(intent.getStringExtra("msg"));

		int iconId;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			iconId = R.drawable.push;
			// The second argument is the level passed to the small icon drawable.
			notificationBuilder.setSmallIcon(iconId, 2);
		} else {
			iconId = context.getApplicationInfo().icon;
			notificationBuilder.setSmallIcon(iconId, 2);
		}

		Notification notification = notificationBuilder.build();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		try {
			// The notify id is the notification id, so a new push with the same id replaces the
			// one already showing.
			notificationManager.notify(key, notification);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
