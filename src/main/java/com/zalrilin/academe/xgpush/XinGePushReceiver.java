/*
 * Handles callbacks from the XG push SDK: notification shown, clicked or cleared, registration and
 * unregistration results, tag changes and pass-through text messages. Each callback builds a
 * status text, logs it under the TPushReceiver tag and passes it to showMessage. The
 * shown-notification callback also reads a PushId from the message's custom JSON and reports the
 * matching analytics event through EventIdMap and EventReporter. Registration stores the SDK token
 * in ContextUtil.mXGTokenID for the rest of the app, and unregistration notifies the running
 * GameActivity.
 */
package com.zalrilin.academe.xgpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.analytics.event.EventReporter;
import com.valradex.android.util.EventIdMap;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zalrilin.academe.GameActivity;
import com.zalrilin.util.ContextUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class XinGePushReceiver extends XGPushBaseReceiver{
	/**
	 * Broadcast action sent each time a notification is shown; the same Intent instance is reused
	 * for every broadcast.
	 */
	private Intent updateIntent = new Intent("com.tencent.tmgp.hjol.activity.UPDATE_LISTVIEW"); 
	
	/**
	 * Returns the integer PushId from the notification's custom JSON, or -1 when the custom
	 * content is null, empty, not valid JSON or has no PushId. For example, {"PushId":7} gives 7,
	 * and {} gives -1 through optInt's default.
	 */
	public int parsePushId(XGPushShowedResult result){
		int pushId = -1;
		String customText = result.getCustomContent();
		if (customText != null && customText.length() != 0) {
			try{
				JSONObject jsonObject = new JSONObject(customText);
				pushId = jsonObject.optInt("PushId", -1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pushId;
	}
	
	
	// 通知展示
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onNotifactionShowedResult(Context context,XGPushShowedResult notifiShowedRlt) {
		// A null context or result ends the callback before any analytics event is reported or any
		// broadcast is sent.
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		
		int pushId = parsePushId(notifiShowedRlt);
		// A pushId of -1 still goes through the lookup; only a returned event id of -1 skips the
		// report.
		int eventId = EventIdMap.getInstance().getEventId(pushId);
		if(eventId != -1){
			EventReporter.report(eventId);
		}
		
		PushNotification pushNotification = new PushNotification();
		pushNotification.setMsgId(notifiShowedRlt.getMsgId());
		pushNotification.setTitle(notifiShowedRlt.getTitle());
		pushNotification.setContent(notifiShowedRlt.getContent());
		pushNotification.setActionType(notifiShowedRlt.getNotificationActionType());
		pushNotification.setActivity(notifiShowedRlt.getActivity());
		
		// The show time is the device's current local time, formatted on a 24-hour clock to the
		// second.
		SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		Date data = calendar.getTime();
		String dataTime = sdf.format(data);
	    pushNotification.setTime(dataTime);
	    
		// Sent whether or not an analytics event was reported above.
		context.sendBroadcast(updateIntent); 
	    String note = "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString();
		
		showMessage(context, note);
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// Only the text depends on errorCode: 0 means success, and any other value is appended to
		// the failure text. The GameActivity unregistration call below runs on failure as well as
		// on success.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		((GameActivity)Cocos2dxActivity.getContext()).onPushUnregistered();
		Log.d("TPushReceiver", text);
		showMessage(context, text);
	}

	// 设置标签
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d("TPushReceiver", text);
		showMessage(context, text);
	}

	// 删除标签
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d("TPushReceiver", text);
		showMessage(context, text);
	}

	// 通知点击回调
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Action types other than clicked or deleted leave text empty, so an empty line is logged
		// and shown at the end.
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Passed on before the custom JSON is parsed, so it is sent even when parsing fails.
		showMessage(context, "广播接收到通知被点击:" + message.toString());
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// isNull is true both for a missing key and for an explicit JSON null, so
				// getString runs only when key holds a value. A parse error is printed, and the
				// callback still logs its text afterwards.
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d("TPushReceiver", "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TPushReceiver", text);
		showMessage(context, text);
	}

	// 注册
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		// A null message returns early, so neither the token nor the log line is written.
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Only a zero errorCode stores the token; on failure ContextUtil.mXGTokenID keeps whatever
		// value it held before.
		if (errorCode == 0) {
			text = message + "注册成功";
			// 在这里拿token
			ContextUtil.mXGTokenID = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d("TPushReceiver", text);
		showMessage(context, text);
	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// message is dereferenced without a null check, so the SDK must pass a non-null message
		// here.
		String text = "收到消息:" + message.toString();

		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Handles custom content the same way as the click callback: the key value is only logged.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d("TPushReceiver", "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TPushReceiver", text);
		showMessage(context, text);
	}

	/**
	 * Every status text in this receiver ends here; with an empty body, the texts reach only the
	 * log calls made before it.
	 */
	private void showMessage(Context context, String text) {
	}
}
