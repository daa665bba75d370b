/*
 * Defines what game code needs from the app's login, payment, push, notification and device layer.
 * GameActivity passes itself to setBridge and provides the device id, channel, emulator and
 * gravity checks, but declares no bodies for methods such as login, pay or logout.
 */
package com.zalrilin.academe;

import java.util.HashMap;

public interface PlatformBridge {

	public int getLoginWay();

	public boolean needSelectAccount();

	/**
	 * Not getDeviceId: Android's Context already has getDeviceId() returning int (API 34).
	 */
	public String getPlatformDeviceId();

	/**
	 * The channel the app declares in its manifest.
	 */
	public String getClientChannel();

	public boolean isSimulator();

	/**
	 * GameActivity calls this with itself during onCreate.
	 */
	public void setBridge(PlatformBridge bridge);

	public void openUrlWithOrientation(String url, int supportedOrientations);

	public void showLocalNotification(String title, String content, int remainingSeconds, int halfTime, int notificationID);

	public void pay(HashMap<String, String> extras);

	public void login(int platform);

	public void bindAccount(String url, String account, String token);

	public void submitExtData(HashMap<String, String> extras);

	public boolean hasGravitySensor();

	public void setSDKDebug(int isDebug);

	public void setMidasPayEnv(int env);

	public void openUrl(String url);

	public String getNoticeData(String key);

	public void setZoneId(String zoneId);

	/**
	 * Activity already has a public getPackageName() with this signature, so any Activity subclass
	 * satisfies it without extra code.
	 */
	public String getPackageName();

	public void enterPlatform();

	public boolean isLoggedIn();

	public void logout();

	public void switchUser();

	public void registerPush();

	public void hideFloatButton();

	public void showFloatButton();

	/**
	 * Not getUserId: Android's Context already has a getUserId() returning int.
	 */
	public String getPlatformUserId();

	public String getPUID();

	public String getChannelId();

	public HashMap<String, String> getUserInfo();

	public String getSDKVersion();

	public boolean isSDKInited();

	public String getPfInfo();

	public String getPlatformName();

	public void refreshToken();

	public void onEnterGame();

	public String getPfKey();

	public boolean autoLogin();

	public void queryUserPlatInfo();
	public void reqMidasActions();
}
