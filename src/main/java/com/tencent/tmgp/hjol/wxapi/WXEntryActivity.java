package com.tencent.tmgp.hjol.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;
import com.zalrilin.academe.WXAdaptActivity;

/**
 * 微信回调的入口Activity
 */
public class WXEntryActivity extends BaseWXEntryActivity {
    /**
     * @fn 该方法返回 第三方游戏本身的主Activity
     * @brief 请确保非空
     * @return Class<?> 第三方游戏本身的主Activity
     */
    @Override
	public Class<?> getMSDKStartActivity() {
		// WXAdaptActivity stands as the game's main Activity here; renaming or moving it must
		// update this reference.
		return WXAdaptActivity.class;
	  }
}
