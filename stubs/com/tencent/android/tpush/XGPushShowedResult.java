// Stand-in for the XG push SDK (not served by any registry): a notification that was shown.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult extends XGPushTextMessage {
    private final long msgId;
    private final int actionType;
    private final String activity;

    XGPushShowedResult(Intent intent) {
        super(intent);
        msgId = intent.getLongExtra("msgId", 0);
        actionType = intent.getIntExtra("actionType", 0);
        activity = intent.getStringExtra("activity");
    }

    public long getMsgId() {
        return msgId;
    }

    public int getNotificationActionType() {
        return actionType;
    }

    public String getActivity() {
        return activity;
    }
}
