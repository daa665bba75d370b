/*
 * Connects the game's platform bridge to the MSDK login SDK, Midas payments, crash reporting and
 * push registration, all hosted inside the game activity. setBridge stores the bridge, starts
 * crash reporting and runs initSdk, which reads app ids from the native platform info, registers
 * SDK observers and sets a pending login that the next onResume issues. letUserLogin copies the
 * stored login record's open id, pf, tokens and platform name into fields. The payment and Midas
 * query methods later build their requests from those same fields, so they depend on a prior
 * successful login. Static flags track SDK init, the pending login and login state, and the
 * lifecycle overrides forward to WGPlatform only once init has run.
 */
package com.zalrilin.academe.platform.tencent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.valradex.android.util.AppHelper;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.agent.GameAgent;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.comm.APLog;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.dns.HttpDnsCache;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.notice.eMSG_CONTENTTYPE;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.tools.Logger;
import com.tencent.slugsdk.webview.X5WebViewAdapter;
import com.tencent.tmgp.hjol.R;
import com.zalrilin.academe.AdaptActivity;
import com.zalrilin.academe.GameActivity;
import com.zalrilin.academe.PlatformBridge;
import com.zalrilin.academe.WXAdaptActivity;
import com.zalrilin.util.ContextUtil;
import com.zalrilin.util.RALog;

import java.util.HashMap;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformMSDKActivity extends GameActivity
{
	private static String LOG_TAG = "PlatformMSDKActivity --->: ";
	public static int LOGIN_TYPE_QQ = 1;
	/**
	 * Passed to nativePlatformInfo in initSdk to ask for the JSON string that holds the app ids
	 * and offer ids.
	 */
	public static int PLATFORM_INFO_TYPE = 2;
	
	/**
	 * These three flags are static, so every instance of this activity shares them; sdkInitialized
	 * gates the lifecycle forwarding, and onResume consumes pendingLogin once.
	 */
	private static boolean sdkInitialized = false;
	private static boolean pendingLogin = false;
	private static boolean loggedIn = false;
	
	PlatformBridge listener;
	
	/**
	 * JSON summary of the last accepted login, built in letUserLogin and returned by getPfInfo; it
	 * stays null until a login is accepted.
	 */
	private String tokenJson;
	/**
	 * The fields from here to sessionType, plus pf and pfKey, are filled by storeQqLoginInfo or
	 * storeWxLoginInfo and copied into every Midas request; they stay empty before a QQ or WeChat
	 * login.
	 */
	private String midasOpenId = "";
	private String openKey = "";
	private String pf = "";
	private String pfKey = "";
	private String sessionId = "";
	private String sessionType = "";
	/**
	 * Set by setZoneId and put on the diamond, goods and query requests, but not on the request
	 * built by initMidasPay.
	 */
	private String zoneId = "";
	private String reserv = "";
	private String qqAppId = "";
	private String qqAppKey = "";
	private String wxAppId = "";
	private String msdkKey = "";
	private String diamondsOfferId = "";
	private String goodsOfferId = "";
	private String platformName = "";
	private String qqToken = "";
	private String wxToken = "";

	/**
	 * Returned by getLoginWay and sent with every login result in notifySDKLogin.
	 */
	private int authState = 0;
	public int platformId = 0;
	private String openId = "";
	/**
	 * A nonzero value makes letUserLogin return without storing anything; autoLogin passes it to
	 * callPlatformLogin and then resets it to 0.
	 */
	private int loginType = 0;
	
	/**
	 * Runs after every onStop, whether or not the SDK is initialised.
	 */
	private Runnable stopCallback;

	@Override
	public void bindAccount(String url, String account, String token)
	{
	}

	@Override
	public void submitExtData(HashMap<String, String> extras)
	{
	}

	@Override
	public void setZoneId(String info)
	{
		zoneId = info;
	}

	private void initSdk()
	{
		MsdkBaseInfo msdkBaseInfo = new MsdkBaseInfo();
		
		String platformInfo = GameActivity.nativePlatformInfo(PLATFORM_INFO_TYPE);
		// An empty info string skips parsing, and all ids stay "". A missing key throws
		// JSONException partway through, so keys read before it keep their values and later ones
		// stay "".
		if(!TextUtils.isEmpty(platformInfo)){
			try{
				JSONObject json = new JSONObject(platformInfo);
				qqAppId = json.getString("qqAppId");
				qqAppKey = json.getString("qqAppKey");
				wxAppId = json.getString("wxAppId");
				msdkKey = json.getString("msdkKey");
				diamondsOfferId = json.getString("diamondsOfferId");
				goodsOfferId = json.getString("goodsOfferId");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		msdkBaseInfo.qqAppId = qqAppId;
		msdkBaseInfo.wxAppId = wxAppId;
		msdkBaseInfo.msdkKey = msdkKey;
		// The MSDK offer id is set to the QQ app id; the two Midas offer ids are kept apart for
		// the payment requests.
		msdkBaseInfo.offerId = qqAppId;
		
		PackageManager pm = this.getPackageManager();
		try {
			// On NameNotFoundException the version fields keep their MsdkBaseInfo defaults, and
			// init continues.
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			msdkBaseInfo.appVersionCode = packageInfo.versionCode;
			msdkBaseInfo.appVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		WGPlatform.Initialized(this, msdkBaseInfo);
		WGPlatform.WGSetPermission(16777215);
		WGPlatform.WGSetObserver(new MsdkObserver(this));
		WGPlatform.WGSetSaveUpdateObserver(new SaveUpdateObserver());
		WGPlatform.WGSetGroupObserver(new GroupNotifyListener());
		WGPlatform.WGSetRealNameAuthObserver(new RealNameAuthListener());
		WGPlatform.WGSetWebviewObserver(new WebviewListener());
		// A launch from the hall skips handleCallback; any other launch intent goes to
		// handleCallback. onNewIntent repeats this for intents that reach a running instance.
		boolean isHallOpenApp = WGPlatform.wakeUpFromHall(this.getIntent());
		if (isHallOpenApp)
		{
			Logger.d("LoginPlatform is Hall");
			Logger.d(this.getIntent());
		}
		else
		{
			Logger.d("LoginPlatform is not Hall");
			Logger.d(this.getIntent());
			WGPlatform.handleCallback(this.getIntent());
		}

		MSDKDnsResolver msdkDnsResolver = MSDKDnsResolver.getInstance();
		msdkDnsResolver.init(this, "YOUR_APP_ID", false, 1200);
		// The receiver is registered on the application context, so it is not tied to this
		// activity's lifetime; each call to initSdk registers another one.
		getApplicationContext().registerReceiver(new HttpDnsCache.ConnectivityChangeReceiver(),
				new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

		// These flags are set last, so lifecycle forwarding starts only after every observer is in
		// place, and the next onResume issues a single login.
		pendingLogin = true;
		sdkInitialized = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the SDK reports a duplicate game activity, this instance hands its intent to the
		// SDK and finishes before the voice engine starts, so the rest of onCreate never runs for
		// it.
		if (WGPlatform.IsDifferentActivity(this)) {
			Logger.d("Warning!Reduplicate game activity was detected.Activity will finish immediately.");
			Logger.d(this.getIntent());
			WGPlatform.handleCallback(this.getIntent());
			this.finish();
			return;
		}
		try {
			// A voice engine init failure is only printed, and the activity still starts.
			GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setBridge(PlatformBridge listener){
		// The listener is stored before SDK init runs. Each call to setBridge reruns initBugly and
		// initSdk.
		this.listener = listener;
		initBugly();
		initSdk();
	}

	public void initBugly() {
		String appVersion = getMetaDataValue("hjol.bugly.app_version");
		String channel_id = getMetaDataValue("hjol.bugly.channel_id");
		// Only the exact meta-data string "true" selects the release report id; a missing value or
		// any other value picks the test id with debug on.
		boolean isPublish = "true".equals(getMetaDataValue("hjol.bugly.is_publish"));
		final String android_id = "YOUR_APP_ID";
		final String android_id_test = "YOUR_BUGLY_TEST_APP_ID";
		// The reported version prefers RA_RES_VERSION from the UserDefault.xml preferences and
		// falls back to the manifest meta-data value when that key is absent.
		GameAgent.setAppVersion(getSharedPreferences("UserDefault.xml", Context.MODE_PRIVATE).getString("RA_RES_VERSION", appVersion)); // 应用版本
		GameAgent.setAppChannel(channel_id); // 渠道标识
		if (isPublish) {
			GameAgent.initCrashReport(android_id, false); // 正式
		} else {
			GameAgent.initCrashReport(android_id_test, true); // 测试
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (sdkInitialized) {
			WGPlatform.onRestart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sdkInitialized) {
			WGPlatform.onResume();
		}

		if (pendingLogin) {
			// The flag is cleared before the login call, so later resumes do not log in again.
			pendingLogin = false;
			WGPlatform.WGLogin(EPlatform.ePlatform_None);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sdkInitialized) {
			WGPlatform.onPause();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (sdkInitialized) {
			WGPlatform.onStop();
		}
		if (stopCallback != null) {
			stopCallback.run();
		}
	}

	public void setStopCallback(Runnable cb) {
		stopCallback = cb;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sdkInitialized) {
			WGPlatform.onDestory(this);
		}
		Logger.d( "onDestroy");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This is forwarded even before sdkInitialized is set, unlike the other lifecycle
		// callbacks.
		WGPlatform.onActivityResult(requestCode, resultCode, data);
		Logger.d( "onActivityResult");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		boolean isHallOpenApp = false;
		super.onNewIntent(intent);
		isHallOpenApp = WGPlatform.wakeUpFromHall(intent);
		if (isHallOpenApp) {
			Logger.d( "LoginPlatform is Hall");
			Logger.d( intent);
		}
		else {
			Logger.d( "LoginPlatform is not Hall");
			Logger.d( intent);
			WGPlatform.handleCallback(intent);
		}
	}

	@Override
	public boolean isLoggedIn()
	{
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord( ret );
		// Only the stored record's flag is checked; unlike autoLogin, an empty openId still counts
		// as logged in.
		if ( ret.flag == 0 ) {
			return true;
		}
		return false;
	}

	private void callPlatformLogin(int platform) {
		Logger.d("CallPlatformLogin, loginType: " + platform);
		// Platform codes: 0 logs in with no platform, 1 is WeChat (through WXAdaptActivity when
		// the app is installed, else by QR code), 2 is QQ and 4 is QQ hall. Any other code, such
		// as 3, does nothing.
		switch (platform) {
			case 0:
				WGPlatform.WGLogin(EPlatform.ePlatform_None);
				break;
			case 1:
				if(WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin)){
					Intent adaptIntent = new Intent(this, WXAdaptActivity.class);
					adaptIntent.setAction("weixinLogin");
					startActivity(adaptIntent);
				}else{
					WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_Weixin);
				}
				break;
			case 2:
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
				break;
			case 4:
				WGPlatform.WGLogin(EPlatform.ePlatform_QQHall);
				break;
			default:
		}
	}

	@Override
	public void login(int platform) {
		callPlatformLogin(platform);
	}

	@Override
	public void enterPlatform() {

	}

	@Override
	public void logout() {
		logoutAndNotify();
	}

	@Override
	public void switchUser() {
		// loginType is reset first, so the login that follows the switch is stored by
		// letUserLogin; if the switch call returns false, the user is logged out and the bridge is
		// told.
		this.setLoginType(0);
		boolean switchSucc = WGPlatform.WGSwitchUser(true);
		if (!switchSucc) {
			this.logoutAndNotify();
		}
	}

	@Override
	public void showFloatButton() {

	}

	@Override
	public void registerPush() {
		this.initXgPush();
	}

	@Override
	public void onEnterGame() {

	}

	@Override
	public void hideFloatButton() {

	}

	@Override
	public HashMap<String, String> getUserInfo() {
		// Only sessionId is exposed: "openid" after a QQ login, "hy_gameid" after a WeChat login,
		// and "" before either.
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("sessionId", sessionId);
		return extras;
	}

	@Override
	public boolean isSDKInited() {
		return sdkInitialized;
	}

	/**
	 * Always logs out, clears loggedIn and returns true.
	 */
	@Override
	public boolean needSelectAccount() {
		loggedIn = false;
		WGPlatform.WGLogout();
		return true;
	}

	@Override
	public String getPlatformUserId() {
		return openId;
	}

	@Override
	public String getChannelId()
	{
		return WGPlatform.WGGetChannelId();
	}

	@Override
	public String getSDKVersion() {
		return WGPlatform.WGGetVersion();
	}

	@Override
	public String getPUID() {
		return openId;
	}

	@Override
	public String getPfInfo() {
		return tokenJson;
	}

	@Override
	public String getPlatformName() {
		return platformName;
	}
	
	@Override
	public String getPfKey() {
		return pfKey;
	}

	@Override
	public boolean autoLogin() {
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord( ret );
		// Returns true only when the record's flag is 0 and letUserLogin has already filled
		// openId. For example, flag 0 with an empty openId logs an error, starts a fresh login
		// with the current loginType and returns false.
		if ( ret.flag == 0 ) {
			if(this.openId == null || this.openId.isEmpty()){
				Logger.e("!!!Auto login success, but open id is empty!!!");
			}else{
				this.setLoginType(0);
				return true;
			}
		}
		callPlatformLogin(loginType);
		this.setLoginType(0);
		return false;
	}

	private String getZoneId()
	{
		return zoneId;
	}

	public enum PayType
	{
		DIAMONDS_PAY, GOODS_PAY, ACTIVITY_PAY
	}

	public void sendPlatInfo(int platform, PersonInfo info)
	{
		// The message carries platformId and nickName; if put fails, the partly filled object is
		// still sent.
		JSONObject json = new JSONObject();
		try {
			json.put("platformId", platform);
			json.put("nickName", info.nickName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Cocos2dxHelper.nativeSendMessageP2G("onGetUserPlatInfo", json.toString());
	}

	public void letUserLogin()
	{
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord(ret);
		// flag 2005 is accepted as a usable login record as well
		if (ret.flag != 0 && ret.flag != 2005) {
			Logger.e("letUserLogin with flag: " + ret.flag);
			notifySDKLogin(false, Integer.valueOf(ret.flag));
			return;
		}
		// A nonzero loginType means a login is pending, so this accepted record is not stored or
		// reported.
		if (loginType != 0) {
			return;
		}
		platformId = ret.platform;
		openId = ret.open_id;
		TencentLoginInfo loginInfo = new TencentLoginInfo();
		loginInfo.setFlag(ret.flag);
		loginInfo.setPlatform(ret.platform);
		loginInfo.setOpenId(ret.open_id);
		loginInfo.setPf(ret.pf);
		loginInfo.setPfKey(ret.pf_key);
		loginInfo.setChannelId(getChannelId());
		loginInfo.setUserId(ret.user_id);
		// Each token becomes a {type, value, expiration} object in the login info, in the record's
		// order.
		for (int i = 0; i < ret.token.size(); i++) {
			TokenRet tokenRet = ret.token.get(i);
			JSONObject json = new JSONObject();
			try {
				json.put("type", tokenRet.type);
				json.put("value", tokenRet.value);
				json.put("expiration", tokenRet.expiration);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			loginInfo.addToken(json);
		}
		tokenJson = loginInfo.toJson().toString();
		// Only QQ and WeChat records set platformName and the Midas session fields. For any other
		// platform those keep their previous values, yet success is still reported.
		if (ret.platform == WeGame.QQPLATID) {
			platformName = "qq";
			storeQqLoginInfo(ret);
		} else if (ret.platform == WeGame.WXPLATID) {
			platformName = "wx";
			storeWxLoginInfo(ret);
		}
		notifySDKLogin(true, null);
	}
	
	public void notifyLoginState()
	{
		// Hands the current loginType to the bridge through sendSelectAccount.
		super.sendSelectAccount(loginType);
	}
	
	public void logoutAndNotify()
	{
		loggedIn = false;
		WGPlatform.WGLogout();
		super.sendLogout();
	}
	
	/**
	 * Index 0 is the default, 1 is chosen for "wx" and 2 for "qq" in the pay methods; index 3 is
	 * never chosen here.
	 */
	String[] channelNames = {"指定渠道", "wechat", "qqwallet", "bank"};
	
	private void initMidasPay(){
		// Uses whatever session fields exist when called, and sets no zoneId. setMidasPayEnv calls
		// it after choosing the environment.
		APMidasGameRequest request = new APMidasGameRequest();
		request.offerId = diamondsOfferId;
		request.openId = midasOpenId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.pf = pf;
		request.pfKey = pfKey;
		APMidasPayAPI.init(this, request);
	}
	
	private void launchDiamondPay(HashMap<String, String> extras, PayType payType)
	{
		String amountStr = extras.get("amount");
		// A missing or empty amount gives 0; a non-numeric string throws NumberFormatException out
		// of pay.
		int amount = 0;
		if(amountStr != null && !"".equals(amountStr)){
			amount = Integer.valueOf(amountStr);
		}
		// The save value is a tenth of the amount, truncated: an amount of 65 gives 6, and any
		// amount below 10 gives 0.
		int saveValue = (int)(amount * 0.1);
		String canChange = extras.get("isCanChange");
		boolean isCanChange = false;
		// A missing isCanChange reaches Boolean.valueOf(null), which is false; only a
		// case-insensitive "true" yields true.
		if(!"".equals(canChange)){
			isCanChange = Boolean.valueOf(canChange);
		}
		
		APMidasGameRequest request = new APMidasGameRequest();
		request.offerId = diamondsOfferId;
		request.openId = midasOpenId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = getZoneId();
		request.pf = pf;
		request.pfKey = pfKey;
		request.saveValue = saveValue + "";
		request.reserv = reserv;
		// isCanChange is set only when there is a positive save value, so small amounts keep the
		// request default.
		if (saveValue > 0) {
			request.isCanChange = isCanChange;
		}
		request.acctType = "common";
		request.resId = R.drawable.ic_launcher;
		request.gameLogo = R.drawable.ic_launcher;

		String channel = channelNames[0];
		if (("wx").equals(platformName)) {
			channel = channelNames[1];
		} else if (("qq").equals(platformName)) {
			channel = channelNames[2];
		}

		request.extendInfo.isShowNum = true;
		request.extendInfo.isShowListOtherNum = true;
		APLog.i("gameLogo start", "huangzuan=2130837534");
		APMidasPayAPI.launchPay(this, request, new MidasPayCallback(this, payType));
	}
	
	@Override
	public void reqMidasActions()
	{
		// The request is built and sent on the UI thread. A finished query forwards Midas's raw
		// JSON to the game as onMidasNetFinish, while errors and stops are only logged.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				APMidasNetRequest request = new APMidasNetRequest();
				request.offerId = diamondsOfferId;
				request.openId = midasOpenId;
				request.openKey = openKey;
				request.sessionId = sessionId;
				request.sessionType = sessionType;
				request.zoneId = getZoneId();
				request.pf = pf;
				request.pfKey = pfKey;
				request.reserv = reserv;
				request.acctType = "common";
				request.resId = R.drawable.ic_launcher;
				request.extendInfo.isShowNum = true;
				request.extendInfo.isShowListOtherNum = true;
				APMidasPayAPI.getInfo(PlatformMSDKActivity.this, APMidasNetRequest.NET_REQ_MP, request, new IAPMidasNetCallBack() {
					@Override
					public void MidasNetError(final String errDesc, final int retCode, final String sysCode) {
						RALog.e("Midas launchNet error: " + errDesc + ", " + sysCode);
					}

					@Override
					public void MidasNetStop(final String payState) {
						RALog.e("Midas launchNet stop: " + payState);
					}

					@Override
					public void MidasNetFinish(final String payState, final String jsonRet) {
						RALog.e("Midas finish");
						Cocos2dxHelper.nativeSendMessageP2G("onMidasNetFinish", jsonRet);
					}
				});
			}
		});
	}

	private void launchGoodsPay(String goodsToken, PayType payType)
	{
		APMidasGoodsRequest request = new APMidasGoodsRequest();
		request.offerId = goodsOfferId;
		request.openId = midasOpenId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = getZoneId();
		request.pf = pf;
		request.pfKey = pfKey;
		request.acctType = "common";
		// Token type 1 with goodsTokenUrl carries the goodsUrl value that pay takes from the
		// extras.
		request.tokenType = 1;
		request.goodsTokenUrl = goodsToken;
		request.reserv = reserv;

		String channel = channelNames[0];
		if (("wx").equals(platformName)) {
			channel = channelNames[1];
		} else if (("qq").equals(platformName)) {
			channel = channelNames[2];
		}

		request.extendInfo.isShowNum = true;
		request.extendInfo.isShowListOtherNum = true;
		// GOODS_PAY launches the request as built, and ACTIVITY_PAY first adds the discount
		// fields. Any other type, including DIAMONDS_PAY, launches nothing here.
		if (payType == PayType.GOODS_PAY) {
			APMidasPayAPI.launchPay(this, request, new MidasPayCallback(this, payType));
		}
		if (payType == PayType.ACTIVITY_PAY) {
			request.mpInfo.discountType = "InGame"; //特权促销标识
			request.mpInfo.discountUrl = "http://imgcache.qq.com/bossweb/midas/unipay/test/act/actTip.html?_t=1&mpwidth=420&mpheight=250";
			APMidasPayAPI.launchPay(this, request, new MidasPayCallback(this, payType));
		}
	}
	
	@Override
	@SuppressLint("DefaultLocale")
	public void pay(HashMap<String, String> extras)
	{
		String type = extras.get("type");
		// The type is matched case-insensitively against the enum names, so "diamonds_pay" selects
		// a diamond payment. ACTIVITY_PAY, like any unmatched or missing type, ends in the "type
		// is null" toast.
		if (type != null && PayType.DIAMONDS_PAY.toString().equals(type.toUpperCase()))
		{
			launchDiamondPay(extras, PayType.DIAMONDS_PAY);
		}else if (type != null && PayType.GOODS_PAY.toString().equals(type.toUpperCase()))
		{
			String goodToken = extras.get("goodsUrl");
			if(goodToken != null && !"".equals(goodToken)){
				launchGoodsPay(goodToken, PayType.GOODS_PAY);
			}else{
				ContextUtil.ToastMsg(this , "pay fail goodsUrl is null!");
			}
		}else {
			ContextUtil.ToastMsg(this , "pay fail type is null!");
		}
		
	}

	@Override
	public void openUrl(String url)
	{
		// An empty URL is ignored and nothing opens.
		if (!"".equals(url)) {
			WGPlatform.WGOpenUrl(url);
		}
	}

	@Override
	public void openUrlWithOrientation(String url, int supportedOrientations)
	{
		if (!"".equals(url)) {
			X5WebViewAdapter.openIngameCommunityByUrl(this, url, supportedOrientations, getQqAppId(), getWxAppId());
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	public String getNoticeData(String key) {
		Logger.d(LOG_TAG + key);
		// The result is a JSON object keyed "1", "2" and so on, in the order the SDK returns
		// notices; an empty key or a board with no notices returns null.
		if (!"".equals(key)) {
			Vector<NoticeInfo> data = new Vector<NoticeInfo>();
			data = WGPlatform.WGGetNoticeData(key);
			if (data.size() == 0) {
				String tip = "显示失败," + "公告栏 " + key + " 中没有符合的公告！";
				Logger.d(LOG_TAG + tip);
				return null;
			}
			JSONObject ret = new JSONObject();
			int index = 0;
			for (NoticeInfo info : data) {
				index++;
				JSONObject item = new JSONObject();
				try {
					int NoticeContentType = 1;
					// Notice content types map to 1 for text, 2 for image and 3 for anything else.
					if (info.mNoticeContentType == eMSG_CONTENTTYPE.eMSG_CONTENTTYPE_TEXT) {
						NoticeContentType = 1;
					} else if (info.mNoticeContentType == eMSG_CONTENTTYPE.eMSG_CONTENTTYPE_IMAGE) {
						NoticeContentType = 2;
					} else {
						NoticeContentType = 3;
					}
					if (!"".equals(info.mNoticeContentType)) {
						item.put("NoticeContentType", NoticeContentType);
					}
					if (!"".equals(info.mNoticeEndTime)) {
						item.put("NoticeEndTime", info.mNoticeEndTime);
					}
					if (!"".equals(info.mNoticeTitle)) {
						item.put("NoticeTitle", info.mNoticeTitle);
					}
					if (!"".equals(info.mNoticeContent)) {
						String mNoticeContent = info.mNoticeContent.toString();
						// Content starting with "<" is escaped first, so fromHtml returns the
						// markup as literal text; other content is parsed as HTML and reduced to
						// plain text.
						if (mNoticeContent != null && mNoticeContent.startsWith("<")) {
							mNoticeContent = Html.escapeHtml(mNoticeContent);
						}
						item.put("NoticeContent", Html.fromHtml(mNoticeContent).toString());
					}
					if (!"".equals(info.mNoticeOrder)) {
						// NoticeOrder and NoticeId are parsed as ints; a non-numeric value throws
						// NumberFormatException, which the JSONException handler does not catch,
						// so it leaves the method.
						item.put("NoticeOrder", Integer.parseInt(info.mNoticeOrder));
					}
					if (!"".equals(info.mNoticeVImgUrl)) {
						item.put("NoticeVImgUrl", info.mNoticeVImgUrl);
					}
					if (!"".equals(info.mNoticeHImgUrl)) {
						item.put("NoticeHImgUrl", info.mNoticeHImgUrl);
					}
					if (!"".equals(info.mNoticeContentWebUrl)) {
						item.put("NoticeContentWebUrl", info.mNoticeContentWebUrl);
					}
					if (!"".equals(info.mNoticeUrl)) {
						item.put("NoticeUrl", info.mNoticeUrl);
					}
					if (!"".equals(info.mNoticeId)) {
						item.put("NoticeId", Integer.parseInt(info.mNoticeId));
					}
					ret.put("" + index, item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return ret.toString();
		}
		return null;
	}

	@Override
	public void showLocalNotification(String title, String content, int remainingSeconds, int halfTime, int notificationID) {
		// A halfTime of 0 schedules a simple notification with the caller's title. Otherwise the
		// app name replaces the title and halfTime is passed on.
		if (halfTime == 0) {
			AppHelper.getInstance().scheduleSimpleNotification(this, title, content, remainingSeconds, notificationID, AdaptActivity.class.getName());
		} else {
			String appName = getString(R.string.app_name);
			AppHelper.getInstance().scheduleNotification(this, appName, content, remainingSeconds, halfTime, notificationID, true,
					AdaptActivity.class.getName());
		}
	}

	@Override
	public void queryUserPlatInfo() {
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord( ret );
		// The profile query follows the platform of the stored login record; any other platform
		// sends no query.
		if ( ret.platform == WeGame.WXPLATID ) {
			WGPlatform.WGQueryWXMyInfo();
		}
		else if ( ret.platform == WeGame.QQPLATID ) {
			WGPlatform.WGQueryQQMyInfo();
		}
	}

	@Override
	public void refreshToken() {
		WGPlatform.WGRefreshWXToken();
	}

	@Override
	public void setMidasPayEnv(final int env) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// mode 1 selects the release environment with logging off; anything else is test with logging on
				APMidasPayAPI.setLogEnable(1 != env);
				APMidasPayAPI.setEnv(1 == env ? "release" : "test");
				// Midas is initialised after the environment and logging are set, so the init uses
				// the chosen environment.
				initMidasPay();
			}
		});
	}

	@Override
	protected void sendPayResult(String jsonStr) {
		super.sendPayResult(jsonStr);
	}

	@Override
	public void setSDKDebug(int isDebug) {
	}

	public void initXgPush() {
		Context context = getApplicationContext();
		// 厂商推送
		XGPushConfig.setMiPushAppId(context, "YOUR_MI_PUSH_APP_ID");
		XGPushConfig.setMiPushAppKey(context, "YOUR_MI_PUSH_APP_KEY");
		XGPushConfig.enableOtherPush(context, true);
		XGPushConfig.setMzPushAppId(this, "YOUR_MZ_PUSH_APP_ID");
		XGPushConfig.setMzPushAppKey(this, "YOUR_MZ_PUSH_APP_KEY");
		XGPushConfig.enableDebug(this, false);
		XGPushManager.registerPush(context);
	}

	public String getQqAppId() {
		return qqAppId;
	}

	public String getWxAppId() {
		return wxAppId;
	}

	public void setAuthState(int authState) {
		this.authState = authState;
	}

	@Override
	public int getLoginWay() {
		return authState;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	/**
	 * code is null on success and carries the record flag on failure. The static loggedIn is
	 * updated here and then sent with the result.
	 */
	public void notifySDKLogin(boolean succeed, Integer code) {
		if (!succeed) {
			Logger.e("notifySDKLogin flag: " + code);
		}
		PlatformMSDKActivity.loggedIn = succeed;
		String appId = "";
		String channelToken = "";
		// The app id and channel token follow platformName; for any name other than "qq" or "wx",
		// both are sent as "".
		if ("qq".equals(this.platformName)) {
			appId = this.qqAppId;
			channelToken = this.qqToken;
		} else if ("wx".equals(this.platformName)) {
			appId = this.wxAppId;
			channelToken = this.wxToken;
		}
		super.sendLoginResult(PlatformMSDKActivity.loggedIn, platformName, appId, openId, code, authState, channelToken);
	}

	private void storeQqLoginInfo(LoginRet loginRet) {
		String midasOpenId = loginRet.open_id;
		String pf = loginRet.pf;
		String pfKey = loginRet.pf_key;
		String skey = "";
		for (int j = 0; j < loginRet.token.size(); j++) {
			TokenRet tr = loginRet.token.get(j);
			// QQ token type 1 becomes qqToken and type 2 becomes the Midas openKey; other types
			// are ignored. With no type 2 token, openKey becomes "".
			switch (tr.type) {
				case 1:
					this.qqToken = tr.value;
					break;
				case 2:
					skey = tr.value;
					break;
			}
		}
		String openKey = skey;
		// QQ logins always use this fixed session id and type pair in the Midas requests.
		String sessionId = "openid";
		String sessionType = "kp_actoken";
		this.midasOpenId = midasOpenId;
		this.openKey = openKey;
		this.sessionId = sessionId;
		this.sessionType = sessionType;
		this.pf = pf;
		this.pfKey = pfKey;
	}

	private void storeWxLoginInfo(LoginRet ret) {
		String midasOpenId = ret.open_id;
		String pf = ret.pf;
		String pfKey = ret.pf_key;
		for (int j = 0; j < ret.token.size(); j++) {
			TokenRet tr = ret.token.get(j);
			switch (tr.type) {
				case 3:
					this.wxToken = tr.value;
					break;
			}
		}
		// The WeChat type 3 token is both the channel token and the Midas openKey. Because wxToken
		// is not cleared first, a record without that token reuses the previous value.
		String openKey = this.wxToken;
		String sessionId = "hy_gameid";
		String sessionType = "wc_actoken";
		this.midasOpenId = midasOpenId;
		this.openKey = openKey;
		this.sessionId = sessionId;
		this.sessionType = sessionType;
		this.pf = pf;
		this.pfKey = pfKey;
	}

}
