// Stand-in for the in-game community web view (not served by any registry): it opens the page in
// the device's browser.
package com.tencent.slugsdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class X5WebViewAdapter {
    public static void openIngameCommunityByUrl(Activity activity, String url, int orientation, String qqAppId, String wxAppId) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
