package com.zalrilin.academe;

import java.util.HashMap;

/**
 * Calls between the game and the platform SDK layer. GameActivity implements this and passes
 * itself to setBridge.
 */
public interface PlatformBridge {

	public int getPlatformType();

	public boolean isLoggedIn();

	/**
	 * Not getDeviceId: Android's Context already has getDeviceId() returning int (API 34).
	 */
	public String getPlatformDeviceId();

	/**
	 * The channel the app declares in its manifest.
	 */
	public String getClientChannel();

	public boolean isSimulator();

	public void setBridge(PlatformBridge bridge);

	public void notifyIntValue(String key, int value);

	public void notifyPayInfo(String orderId, String price, int gold, int state, int type);

	public void notifyMap(HashMap<String, String> map);

	public void setOrientation(int orientation);

	public void notifyLoginInfo(String account, String appId, String sessionIds);

	public void notifyExtras(HashMap<String, String> extras);

	public boolean hasGravitySensor();

	public void setLevel(int level);

	public void setScreenMode(int mode);

	public void notifyString(String jsonString);

	public String getConfigValue(String key);

	public void notifyRoleInfo(String jsonString);

	/**
	 * GameActivity meets this through its Context implementation.
	 */
	public String getPackageName();

	public void onInit();

	public boolean isReady();

	public void onReset();

	public void onStart2();

	/**
	 * GameActivity calls this in onCreate, before setBridge.
	 */
	public void initializeSdk();

	public void onExit();

	public void onRestart2();

	/**
	 * Not getUserId: Android's Context already has a getUserId() returning int.
	 */
	public String getPlatformUserId();

	public String getSessionId();

	public String getToken();

	public HashMap<String, String> getExtras();

	public String getRegion();

	public boolean isDebug();

	public String getVersion();

	public String getChannel();

	public void onPurchase();

	public void onRefresh();

	public String getChannelName();

	public boolean isSupported();

	public void pauseGame();
	public void resumeGame();
}
