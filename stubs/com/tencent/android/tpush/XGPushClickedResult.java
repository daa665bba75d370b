// Stand-in for the XG push SDK (not served by any registry): a notification that was opened or cleared.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult extends XGPushTextMessage {
    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    public static final int NOTIFACTION_DELETED_TYPE = 2;
    private final int actionType;

    XGPushClickedResult(Intent intent) {
        super(intent);
        actionType = intent.getIntExtra("actionType", NOTIFACTION_CLICKED_TYPE);
    }

    public long getActionType() {
        return actionType;
    }
}
