// Stand-in for the sign-in and social SDK (not served by any registry): the result of real-name authentication.
package com.tencent.msdk.api;

public class RealNameAuthRet {
    public int flag;
    public int errorCode;
}
