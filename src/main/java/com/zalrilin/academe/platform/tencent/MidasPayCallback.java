/*
 * Receives the payment SDK's result callbacks and forwards them to the activity passed in as a
 * bridge. A finished payment is flattened into a JSON string that also carries the caller's pay
 * type, then handed to sendPayResult. A lost session shows a toast and starts a fresh login.
 */
package com.zalrilin.academe.platform.tencent;

import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.comm.APLog;
import com.zalrilin.academe.PlatformBridge;
import com.zalrilin.util.ContextUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MidasPayCallback implements IAPMidasPayCallBack{
	
	PlatformMSDKActivity activity;
	private PlatformMSDKActivity.PayType payType = PlatformMSDKActivity.PayType.DIAMONDS_PAY;
	
	/**
	 * The bridge must really be a PlatformMSDKActivity, or the cast throws ClassCastException
	 * during construction.
	 */
	public MidasPayCallback(PlatformBridge bridge, PlatformMSDKActivity.PayType payType){
		activity = (PlatformMSDKActivity)bridge;
		this.payType = payType;
	} 
	
	@Override
	public void MidasPayCallBack(APMidasResponse response) {
		// If a put throws, the stack trace is printed and the partly filled object is still sent
		// below.
		JSONObject js = new JSONObject();
		try {			
			js.put("payState", response.payState);
			js.put("resultCode", response.resultCode);
			js.put("resultInnerCode", response.resultInerCode);
			js.put("resultMsg", response.resultMsg);
			js.put("realSaveNum", response.realSaveNum);
			js.put("payChannel", response.payChannel);
			js.put("provideState", response.provideState);
			js.put("payType", payType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		activity.sendPayResult(js.toString());
	}
	
	@Override
	public void MidasPayNeedLogin() {
		ContextUtil.ToastMsg(activity , "支付回调,登录态失效，需重新登陆！");
		APLog.i("MidasPayCallBack", "NeedLogin");
		// The platform id is read from whatever activity Cocos2dxActivity.getContext returns, cast
		// to PlatformMSDKActivity. login itself is then called on the stored activity.
		PlatformMSDKActivity context = (PlatformMSDKActivity)Cocos2dxActivity.getContext();
		activity.login(context.platformId);
	}

}
