/*
 * Logs MSDK webview plugin events through MsdkObserver.logSend, with one message for each known
 * flag.
 */
package com.zalrilin.academe.platform.tencent;

import com.tencent.msdk.api.WGWebviewObserver;
import com.tencent.msdk.api.WebviewRet;
import com.tencent.msdk.tools.Logger;

class WebviewListener implements WGWebviewObserver {

	
	@Override
	public void OnWebviewNotify(WebviewRet ret) {
		Logger.d("MsdkCallback " + ret.toString());
		switch (ret.flag) {
		case 0:
			// 表示网页插件被打开
			MsdkObserver.logSend("收到浏览器打开事件");
			break;
		case 6001:
			// 表示网页插件被关闭
			MsdkObserver.logSend("收到浏览器关闭事件");
			break;
		case 7000:
			// 回传网页事件，表示通过网页插件传递的字符串数据
			MsdkObserver.logSend("收到浏览器事件"+ret.msgData);
			break;
		// Any other flag is recorded only by the Logger.d call above and is otherwise dropped.
		default:
			break;
		}
	}
}
