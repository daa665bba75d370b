// Stand-in for the sign-in and social SDK (not served by any registry): the result of adding a Weixin card.
package com.tencent.msdk.api;

public class CardRet {
    public int flag;
}
