// Stand-in for the sign-in and social SDK (not served by any registry): the web view observer.
package com.tencent.msdk.api;

public interface WGWebviewObserver {
    void OnWebviewNotify(WebviewRet ret);
}
