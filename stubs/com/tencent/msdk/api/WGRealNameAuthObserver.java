// Stand-in for the sign-in and social SDK (not served by any registry): the real-name authentication observer.
package com.tencent.msdk.api;

public interface WGRealNameAuthObserver {
    void OnRealNameAuthNotify(RealNameAuthRet ret);
}
