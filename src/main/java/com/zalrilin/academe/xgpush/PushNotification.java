/*
 * Holds the fields of one shown notification: message id, title, content, action type, target
 * activity and a formatted show time. They are filled in through write-only setters, and no getter
 * reads them back.
 */
package com.zalrilin.academe.xgpush;

public class PushNotification {
	private Long msgId;
	private String title;
	private String content;
	private int actionType;
	private String activity;
	private String time;
	
	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
}
