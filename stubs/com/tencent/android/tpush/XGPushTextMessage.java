// Stand-in for the XG push SDK (not served by any registry): a message passed through to the app.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {
    final String title;
    final String content;
    final String customContent;

    XGPushTextMessage(Intent intent) {
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        customContent = intent.getStringExtra("customContent");
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "title=" + title + ", content=" + content + ", customContent=" + customContent;
    }
}
