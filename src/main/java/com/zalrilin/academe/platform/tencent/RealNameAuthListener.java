/*
 * Handles the MSDK real-name verification callback by printing the outcome to standard output and,
 * on success, starting a login.
 */
package com.zalrilin.academe.platform.tencent;

import com.tencent.msdk.api.RealNameAuthRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGRealNameAuthObserver;
import com.tencent.msdk.consts.EPlatform;

class RealNameAuthListener implements WGRealNameAuthObserver {

    @Override
    public void OnRealNameAuthNotify(RealNameAuthRet ret) {

        System.out.println("ret:" + ret.toString());
        // A flag of 0 calls WGLogin with ePlatform_None right away. A flag of -1 prints a failure,
        // with an extra line when errorCode is 101, and any other flag is ignored.
        switch (ret.flag) {
            case 0: {
                System.out.println("实名认证成功");
                WGPlatform.WGLogin(EPlatform.ePlatform_None);
                break;
            }
            case -1: {
                System.out.println("实名认证失败");
                if (ret.errorCode == 101) {
                    System.out.println("身份证不合法");
                }
                break;
            }

            default:
                break;
        }
    }
}
