/*
 * Routes named messages from the Cocos2d-x game side to a platform bridge and returns replies as
 * strings. registerMsg binds each message name to this listener, and each name has a method of the
 * same name below that takes the message's JSON text. Most methods call the static
 * PlatformGameActivity bridge at once and return a small JSON reply, a raw string or null. Login,
 * payment, extra data, the float button and enterPlatform instead post a coded Message to
 * mMsgHandler, whose handleMessage runs the bridge call later on that handler's looper thread.
 * Sharing, group and a few other calls go to MsdkExtendUtils, often choosing a WX or QQ variant
 * from getPlatformName.
 */
package com.zalrilin.academe;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.zalrilin.academe.platform.tencent.MsdkExtendUtils;

import java.util.HashMap;

import org.cocos2dx.ext.Device;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNativeMessageManager;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSDKMsgHandler implements Cocos2dxNativeMessageManager.NativeMessageListener{

	/**
	 * Static, so one bridge is shared by every handler here; most methods dereference it without a
	 * null check, so setPlatformGameActivity must run before any message that uses it arrives.
	 */
	private static PlatformBridge PlatformGameActivity;
	
	/**
	 * Created lazily by getInstance and reused for every later call.
	 */
	private static RegisterSDKMsgHandler SDKMsgHandler;
	
	private RegisterSDKMsgHandler(){
		
	}
	
	/**
	 * The first call constructs the instance and with it mMsgHandler, whose no-argument Handler
	 * constructor binds to the calling thread's Looper, so that first call must come from a thread
	 * that has one, and that thread later runs the queued calls.
	 */
	public static RegisterSDKMsgHandler getInstance(){
		if(SDKMsgHandler == null){
			SDKMsgHandler = new RegisterSDKMsgHandler();
		}
		
		return SDKMsgHandler;
	}

	/**
	 * Writes the static field, so a second call replaces the bridge for every method, including
	 * messages already queued but not yet handled.
	 */
	public void setPlatformGameActivity(PlatformBridge activity){
		PlatformGameActivity = activity;
	}
	
	/**
	 * Binds every message name to this object; each name matches a method below, and unregisterMsg
	 * removes the same names, so a name added here should also be added there.
	 */
	@Override
	public void registerMsg() {
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("SDKLogin", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("SDKLogout", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getLogined", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getDeviceId", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("SDKSwitchUsers", this);	
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("loginUin", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getToken", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("SDKPayRecharge", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("userNickName", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getClientChannel", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getUserInfo", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("submitExtData", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("isExistPlatform", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("isSDKInited", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("enterPlatform", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("showFloatButton", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("hideFloatButton", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getAdID", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getCurrentCountry", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getPackageName", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getSDKVersion", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("exit", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("setSDKDebug", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getPUID", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("initLuaSuccess", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getpfInfo", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getLoginType", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getShowNoticeData", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("refreshToken", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("onEnterGame", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("structedShare", this);	 //分享内容
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("setZoneId", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("autoLogin", this);	 //自动登录
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("setMidasPayEnv", this);	 //设置是测试环境还是正式环境
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getUserPlatInfo", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("createGroup", this);	     //创建群
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("queryGroup", this);	     //查询QQ群代码
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("joinGroup", this);	     //加入QQ群
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("unbindGroup", this);	     //退出QQ群
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("sendToGameFriend", this);	     //发送消息，QQ或者微信，给游戏好友
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("sendToWXGameGroup", this);	     //发送到微信游戏圈
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("sendToWXorQQWithPhotoPath", this);	     //发送到微信或者QQ,带图片的分享
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("reqMidasActions", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getPfkey", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("isSimulator", this);	     //设备是真机还是模拟器
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getLoginWay", this);	     //QQ微信的登录方式
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getNeedSelectAccount", this);	//是否可以切换账号
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("openWXDeeplink", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("getIsPlatformInstalled", this);	//判断平台是否安装
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("reportPrajna", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("openUrlFullScreen", this);	//全屏打开webView
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("blacksharkNotifyEvent", this);	//平台黑鲨事件
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("sendAppToBackground", this);
		Cocos2dxNativeMessageManager.getInstance().setMsgHandler("launchMiniApp", this);	//打开小游戏

	}

	/**
	 * After this runs, the game's messages with these names no longer reach this object.
	 */
	@Override
	public void unregisterMsg() {
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("SDKLogin");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("SDKLogout");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getLogined");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getDeviceId");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("SDKSwitchUsers");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("loginUin");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getToken");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("SDKPayRecharge");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("userNickName");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getClientChannel");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getUserInfo");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("submitExtData");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("isExistPlatform");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("isSDKInited");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("enterPlatform");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("showFloatButton");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("hideFloatButton");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getAdID");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getCurrentCountry");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getPackageName");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getSDKVersion");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("exit");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("setSDKDebug");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getPUID");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("initLuaSuccess");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getpfInfo");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getLoginType");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getShowNoticeData");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("refreshToken");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("onEnterGame");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("structedShare");	 //分享内容
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("setZoneId");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("autoLogin");        //自动登录
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("setMidasPayEnv");   //设置是测试环境还是正式环境
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getUserPlatInfo");	     //获取平台数据
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("createGroup");	     //创建群
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("queryGroup");	     //查询QQ群代码
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("joinGroup");	     //加入QQ群
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("unbindGroup");	     //退出QQ群
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("sendToGameFriend");	     //发送消息，QQ或者微信，给游戏好友
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("sendToWXGameGroup");	     //发送到微信游戏圈
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("sendToWXorQQWithPhotoPath");	     //发送到微信或者QQ,带图片的分享
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("reqMidasActions");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getPfkey");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("isSimulator");	     //设备是真机还是模拟器
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getLoginWay");	     //QQ微信的登录方式
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getNeedSelectAccount");	//是否可以切换账号
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("openWXDeeplink");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("getIsPlatformInstalled");	//判断平台是否安装
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("reportPrajna");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("openUrlFullScreen");  //全屏打开webView
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("blacksharkNotifyEvent");  //平台黑鲨事件
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("sendAppToBackground");
		Cocos2dxNativeMessageManager.getInstance().removeMsgHandler("launchMiniApp");  //打开小游戏
	}
	
	static int platformType = 1;

	// Runs the platform calls that were queued from the message handlers on the main thread
	@SuppressLint("HandlerLeak")
	protected Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The codes pair with the posting methods: 1 from SDKLogin, 3 from showFloatButton, 4
			// from hideFloatButton, 6 from enterPlatform, 8 from SDKPayRecharge and 11 from
			// submitExtData; any other code is ignored.
			switch (msg.what) {
			case 1:
				// The cast matches the boxed int that SDKLogin stores in obj; posting another type
				// under code 1 would throw ClassCastException here.
				PlatformGameActivity.login((Integer) msg.obj);
				break;
			case 3:
				PlatformGameActivity.showFloatButton();
				break;
			case 4:
				PlatformGameActivity.hideFloatButton();
				break;
			case 6: {
				PlatformGameActivity.enterPlatform();
			   }
			   break;
			case 8:
				// Unchecked cast of the eight-key map built by SDKPayRecharge.
				PlatformGameActivity.pay((HashMap<String, String>) msg.obj);
				break;
			case 11:
				PlatformGameActivity.submitExtData((HashMap<String, String>) msg.obj);
				break;
			}
		}
	};
	
	/**
	 * Reads eight optional fields, renaming orderId to order, coins to amount and payDescription
	 * to paydes, and queues the payment; the reply is always null, so the pay result never comes
	 * back through this return value. For example {"orderId":"A1","coins":"60"} yields order "A1",
	 * amount "60" and the other six keys as "".
	 */
	public String SDKPayRecharge(String msg){
		try {
			JSONObject json = new JSONObject(msg);
			
			// Each missing key stays "" rather than absent, so the map given to pay always holds
			// all eight keys.
			String order = "";
			if (json.has("orderId")) {
				order = json.getString("orderId");
			}
			
			String amount = "";
			if (json.has("coins")) {
				amount = json.getString("coins");
			}
			
			String productId = "";
			if (json.has("productId")) {
				productId = json.getString("productId");
			}
			
			String productName = "";
			if (json.has("productName")) {
				productName = json.getString("productName");
			}
			
			String paydes ="";
			if (json.has("payDescription")) {
				paydes = json.getString("payDescription");
			}
			
			String productType = "";
			if (json.has("type")) {
				productType = json.getString("type");
			}
			
			String isCanChange = "";
			if (json.has("isCanChange")) {
				isCanChange = json.getString("isCanChange");
			}
			
			String goodsUrl = "";
			if (json.has("goodsUrl")) {
				goodsUrl = json.getString("goodsUrl");
			}
			
			HashMap<String, String> recmap = new HashMap<String, String>();
			recmap.put("order", order);
			recmap.put("amount", amount);
			recmap.put("productId", productId);
			recmap.put("productName", productName);
			recmap.put("paydes", paydes);
			recmap.put("type", productType);
			recmap.put("isCanChange", isCanChange);
			recmap.put("goodsUrl", goodsUrl);
			
			// Code 8 sends the map to pay on the handler's thread, after this method has already
			// returned.
			Message message = new Message();
			message.what = 8;
			message.obj = recmap;
			mMsgHandler.sendMessage(message);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * A missing loginType sends 0; the reply is "" whether parsing succeeded or not, and the login
	 * itself runs later through code 1.
	 */
	public String SDKLogin(String msg){
		
		try {
			JSONObject json = new JSONObject(msg);
			int platform = 0;
			if (json.has("loginType")) {
				platform = json.getInt("loginType");
			}
			
			Message message = new Message();
			message.what = 1;
			// Autoboxed to Integer, which the code 1 case unboxes.
			message.obj = platform;
			mMsgHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}

	/**
	 * Replies {"status":true} or {"status":false} from the bridge's current state.
	 */
	public String isSDKInited(String msg) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", PlatformGameActivity.isSDKInited());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	/**
	 * Reads handset info from Device and replies with it under deviceModel; the bridge is not
	 * used.
	 */
	public String getDeviceModel(String msg) {
		String manufacturer = Device.getHandSetInfo();
		JSONObject ret = new JSONObject();
		try {
			ret.put("deviceModel", manufacturer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret.toString();		
	}

	/**
	 * The country is fixed, so every call replies {"country":"CN"} and the input is ignored.
	 */
	public String getCurrentCountry(String msg) {
		String country = "CN";
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("country", country);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	public String getPackageName(String msg) {
		String packname = PlatformGameActivity.getPackageName();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("packageName", packname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	public String getSDKVersion(String msg) {
		String sdkver = PlatformGameActivity.getSDKVersion();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("sdkVersion", sdkver);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	public String exit(String msg) {
		
		return null;
	}
	
	public String getDeviceId(String msg) {
		String deviceId = PlatformGameActivity.getPlatformDeviceId();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("deviceId", deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret.toString();
	}

	/**
	 * The flag is fixed, so the reply is always {"isExistPlatform":true}.
	 */
	public String isExistPlatform(String msg) {
		boolean channelExist = true;
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("isExistPlatform", channelExist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	/**
	 * A missing "isdebug" key passes 1. Malformed JSON skips setSDKDebug entirely.
	 */
	public String setSDKDebug(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			int isdebug = 1;
			if (json.has("isdebug")) {
				isdebug = json.getInt("isdebug");
			}
			
			PlatformGameActivity.setSDKDebug(isdebug);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Posts code 3 with no obj; the null reply comes back before the button is shown.
	 */
	public String showFloatButton(String msg){

		Message message = new Message();
		message.what = 3;
		mMsgHandler.sendMessage(message);
		return null;
	}
	
	/**
	 * Replies {"logined":...} with the bridge's current login flag; autoLogin uses the same key.
	 */
	public String getLogined(String msg){
		boolean hasLogined = PlatformGameActivity.isLoggedIn();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("logined", hasLogined);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	/**
	 * Code 4 hides the button later on the handler's thread.
	 */
	public String hideFloatButton(String msg){
		
		Message message = new Message();
		message.what = 4;
		mMsgHandler.sendMessage(message);
		return null;
	}
	
	public String userNickName(String msg){
		return null;
	}
	
	/**
	 * Unlike SDKLogin, logout runs directly on the caller's thread, not through mMsgHandler.
	 */
	public String SDKLogout(String msg){
		PlatformGameActivity.logout();
		return null;
	}
	
	/**
	 * The token value comes from getChannelId, the same call loginUin uses, so both replies carry
	 * the same string under different keys.
	 */
	public String getToken(String msg){
		String token = PlatformGameActivity.getChannelId();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	public String getPUID(String msg) {
    	String puid = PlatformGameActivity.getPUID();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("puid", puid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
    }

	/**
	 * Only sessionId is copied from the bridge's map; if that key is absent, get returns null and
	 * JSONObject.put with a null value stores nothing, so the reply is "{}".
	 */
	public String getUserInfo(String msg) {
		HashMap<String, String> hashMap = PlatformGameActivity.getUserInfo();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("sessionId", hashMap.get("sessionId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	public String getClientChannel(String paras) {
		String clientChannel = PlatformGameActivity.getClientChannel();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("clientChannel", clientChannel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	/**
	 * The reply labels the value as "uin", but it comes from the same getChannelId call used by
	 * getToken.
	 */
	public String loginUin(String paras) {
		String uin = PlatformGameActivity.getChannelId();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("uin", uin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	/**
	 * Reads seven optional role and zone fields, each defaulting to "", copies them under their
	 * input key names and queues them for the bridge's submitExtData; the reply is always null.
	 */
	public String submitExtData(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			
			String viplevel = "";
			if (json.has("viplvl")) {
				viplevel = json.getString("viplvl");
			}
			
			String rolelevel = "";
			if (json.has("roleLevel")) {
				rolelevel = json.getString("roleLevel");
			}
			
			String rolename = "";
			if (json.has("roleName")) {
				rolename = json.getString("roleName");
			}
			
			String roleid = "";
			if (json.has("roleId")) {
				roleid = json.getString("roleId");
			}
			
			String serverid = "";
			if (json.has("zoneName")) {
				serverid = json.getString("zoneName");
			}
			
			String svrId = "";
			if (json.has("zoneId")) {
				svrId = json.getString("zoneId");
			}
			
			String puid = "";
			if (json.has("puid")) {
				puid = json.getString("puid");
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			
			map.put("viplvl", viplevel);
			map.put("roleLevel", rolelevel);
			map.put("roleName", rolename);
			map.put("roleId", roleid);
			map.put("zoneName", serverid);
			map.put("zoneId", svrId);
			map.put("puid", puid);
			
			// Added after the input fields, so every submit carries eventId "enterGame" whatever
			// the game sent.
			map.put("eventId", "enterGame");
			
			Message message = new Message();
			message.obj = map;
			// Code 11 routes the map to submitExtData on the handler's thread.
			message.what = 11;
			mMsgHandler.sendMessage(message);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Turns the bridge's boolean into text: true gives {"device":"simulator"}, false gives
	 * {"device":"device"}.
	 */
	public String isSimulator(String paras){

		JSONObject ret = new JSONObject();
		try {
			if (PlatformGameActivity.isSimulator()) {
				ret.put("device", "simulator");
			} else {
				ret.put("device", "device");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	/**
	 * Runs the user switch directly on the caller's thread and returns null.
	 */
	public String SDKSwitchUsers(String paras) {
		PlatformGameActivity.switchUser();
		return null;
	}

	public String getAdID(String paras) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("adID", "todo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	/**
	 * This queues code 6, which runs enterPlatform on the handler's thread.
	 */
	public String enterPlatform(String paras) {
		Message message = new Message();
		message.what = 6;
		mMsgHandler.sendMessage(message);
		return null;
	}
	
	/**
	 * Replies with the bridge's pf info string under pfInfo.
	 */
	public String getpfInfo(String msg) {
		String pfInfo = PlatformGameActivity.getPfInfo();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("pfInfo", pfInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	/**
	 * The reply holds the platform name string, the same value that structedShare and the group
	 * methods compare with "wx" and "qq".
	 */
	public String getLoginType(String msg) {
		String logintype = PlatformGameActivity.getPlatformName();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("loginType", logintype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	/**
	 * Replies with the bridge's pf key under pfkey.
	 */
	public String getPfkey(String msg){
		String pfkey = PlatformGameActivity.getPfKey();
		JSONObject ret = new JSONObject();
		try {
			ret.put("pfkey", pfkey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}	

	/**
	 * onSDKInit is pushed to the game only when isSDKInited() is true. When it is false the game
	 * receives nothing from this call.
	 */
	public String initLuaSuccess(String msg) {
		
		boolean status = PlatformGameActivity.isSDKInited(); 
		if(status){
			JSONObject ret2JS = new JSONObject();
			try {
				ret2JS.put("status", status);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			// Pushes onSDKInit to the game with {"status":true}, separate from this method's null
			// return.
			Cocos2dxHelper.nativeSendMessageP2G("onSDKInit", ret2JS.toString());
		}
		return null;
	}

	/**
	 * Replies with the bridge's integer login way under loginWay.
	 */
	public String getLoginWay(String msg){
		int loginWay = PlatformGameActivity.getLoginWay();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("loginWay", loginWay);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	/**
	 * The reply key is isSwitchUser, spelled differently from the local variable.
	 */
	public String getNeedSelectAccount(String msg){
		boolean isSwithUser = PlatformGameActivity.needSelectAccount();
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("isSwitchUser", isSwithUser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	/**
	 * optString turns a missing wxDeeplinkType into "", so the call still happens; only malformed
	 * JSON skips it.
	 */
	public String openWXDeeplink(String msg){
	   try {
		JSONObject js = new JSONObject(msg);
		String deepLinkType = js.optString("wxDeeplinkType", "");
		MsdkExtendUtils.getInstance().openWeiXinDeeplink(deepLinkType);
	} catch (Exception e) {
		e.printStackTrace();
	}
	return null;
		
	}
	
	/**
	 * A missing platform key checks platform 0; on malformed JSON ret is still empty, so the reply
	 * is "{}".
	 */
	public String getIsPlatformInstalled(String msg){
		JSONObject ret = new JSONObject();
	    try{
		JSONObject js = new JSONObject(msg);
		int platform = js.optInt("platform", 0);
		ret.put("isPlatformInstalled", MsdkExtendUtils.getInstance().isPlatformInstalled(platform));
	    }catch(JSONException e){
	    	e.printStackTrace();
	    }
		return ret.toString();
	}
	
	/**
	 * A missing serialNumber reports ""; malformed JSON skips the report and returns null.
	 */
	public String reportPrajna(String msg){
		try
		{
			JSONObject jsonObject = new JSONObject(msg);
			String number = jsonObject.optString("serialNumber", "");
			MsdkExtendUtils.getInstance().reportPrajna(number);
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}
			
	/**
	 * The message text goes through unparsed, so any JSON reading happens inside
	 * openFullScreenWebView.
	 */
	public String openUrlFullScreen(String msg){
	    try {
			MsdkExtendUtils.getInstance().openFullScreenWebView(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * A missing eventId sends -1 to notifyEvent; malformed JSON skips the call.
	 */
	public String blacksharkNotifyEvent(String msg){	
		try {
		JSONObject json =new JSONObject(msg);
		int eventId = json.optInt("eventId", -1);
		com.gamesdk.event.EventNotifier.notifyEvent(eventId);
		} catch (Exception e) {
		e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The background move is posted to the activity's UI thread with runOnUiThread, so this
	 * returns null before it runs; the cast requires getContext to return a GameActivity.
	 */
	public String sendAppToBackground(String msg){
		GameActivity activity =(GameActivity) GameActivity.getContext();
		activity.runOnUiThread(new Runnable(){
          @Override
          public void run() {
               GameActivity.sendAppToBackground();
            		   }
          });
		return null;
	}
	
	/**
	 * Missing fields default to "", "" and 0, so launchMiniApp still runs; only malformed JSON
	 * skips it.
	 */
	public String launchMiniApp(String msg){
		try {
			JSONObject json = new JSONObject(msg);
			String uname = json.optString("uname", "");
			String path = json.optString("path", "");
			int type = json.optInt("type", 0);
			MsdkExtendUtils.getInstance().launchMiniApp(uname, path, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	return null;
}
	
	/**
	 * Replies with the notice data as a raw string, not JSON. A missing or zero scene skips the
	 * bridge and returns ""; any other scene goes to getNoticeData as decimal text, so scene 3
	 * asks for "3". Malformed JSON also returns "".
	 */
	public String getShowNoticeData(String msg){
		String url = "";
		try {
			JSONObject json =new JSONObject(msg);
			int scene = 0;
			if(json.has("scene")){
				scene = json.getInt("scene");
			}
			if(scene != 0){
				url = PlatformGameActivity.getNoticeData(scene+"");
				if("".equals(url)){
					return "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	public String refreshToken(String msg){
		PlatformGameActivity.refreshToken();

		return null;
	}
	
	public String onEnterGame(String msg){
		PlatformGameActivity.onEnterGame();
		return null;
	}

	/**
	 * Picks the share target from the current platform name: "wx" goes to sendToWeixin, "qq" to
	 * sendToQQ, and any other name sends nothing. The raw message text is passed on either way.
	 */
	public String structedShare(String msg){
		String logintype = PlatformGameActivity.getPlatformName();
		
		 if ("wx".equals(logintype)) {
			 MsdkExtendUtils.getInstance().sendToWeixin(msg);
		 } else if ("qq".equals(logintype)) {
			 MsdkExtendUtils.getInstance().sendToQQ(msg);
		 }
		
		return null;
	}
	
	/**
	 * A missing "zoneId" passes "". Malformed JSON skips setZoneId.
	 */
	public String setZoneId(String msg){
		try {
			JSONObject json = new JSONObject(msg);
			
			String zoneId = "";
			if (json.has("zoneId")) {
				zoneId = json.getString("zoneId");
			}
			PlatformGameActivity.setZoneId(zoneId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Runs autoLogin on the caller's thread and replies {"logined":...} with its boolean result.
	 */
	public String autoLogin(String msg){
		boolean ret = PlatformGameActivity.autoLogin();
		
		JSONObject json = new JSONObject();
		try {
			json.put("logined", ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public String setMidasPayEnv(String msg){
		int midasPay_env = 1;
		try {
			JSONObject json = new JSONObject(msg);
			// A missing midasPayEnv keeps the default 1.
			if (json.has("midasPayEnv")) {
				midasPay_env = json.getInt("midasPayEnv");
			}
			PlatformGameActivity.setMidasPayEnv(midasPay_env);
		} catch (Exception e) {
			e.printStackTrace();
			// The catch repeats the call, so setMidasPayEnv still runs on malformed input, with the
			// default 1.
			PlatformGameActivity.setMidasPayEnv(midasPay_env);
		}
		return null;
	}
	/**
	 * Only starts the query; no result comes back through this method's null return.
	 */
	public String getUserPlatInfo(String msg){
		PlatformGameActivity.queryUserPlatInfo();
		return null;
	}
	/**
	 * Same "wx"/"qq" split as structedShare, with the raw message text passed to the chosen group
	 * call; other platform names do nothing.
	 */
	public String createGroup(String msg){
		String logintype = PlatformGameActivity.getPlatformName();

			if ("wx".equals(logintype)) {
				MsdkExtendUtils.getInstance().createWXGroup(msg);
			} else if ("qq".equals(logintype)) {
				MsdkExtendUtils.getInstance().createQQGroup(msg);
			}
			
		return null;
	}
	
	/**
	 * QQ needs only the message text; the WX branch also reads the PUID from the bridge at call
	 * time.
	 */
	public String queryGroup(String msg){
		String logintype = PlatformGameActivity.getPlatformName();

			if ("wx".equals(logintype)) {
				// On the "wx" path the PUID is passed as the access token.
				String accessToken = PlatformGameActivity.getPUID();
				MsdkExtendUtils.getInstance().queryWXGroupInfo(msg,accessToken);
			} else if ("qq".equals(logintype)) {
				MsdkExtendUtils.getInstance().getQQGroupCode(msg);
			}

		return null;
	}
	
	/**
	 * Same "wx"/"qq" split, passing the raw message text on; other platform names do nothing.
	 */
	public String joinGroup(String msg){
		String logintype = PlatformGameActivity.getPlatformName();

			if ("wx".equals(logintype)) {
				MsdkExtendUtils.getInstance().joinWXGroup(msg);
			} else if ("qq".equals(logintype)) {
				MsdkExtendUtils.getInstance().joinQQGroup(msg);
			}
		
		return null;
	}
	
	/**
	 * Same "wx"/"qq" split; with any other platform name, nothing is unbound.
	 */
	public String unbindGroup(String msg){
		String logintype = PlatformGameActivity.getPlatformName();

			if ("wx".equals(logintype)) {
				MsdkExtendUtils.getInstance().unbindWXGroup(msg);
			} else if ("qq".equals(logintype)) {
				MsdkExtendUtils.getInstance().unbindQQGroup(msg);
			}

		return null;
	}
	
	/**
	 * Sends the raw message text to the WX or QQ game-friend call matching the platform name;
	 * other names send nothing.
	 */
	public String sendToGameFriend(String msg){
		String logintype = PlatformGameActivity.getPlatformName();

			if ("wx".equals(logintype)) {
				MsdkExtendUtils.getInstance().sendToWXGameFriend(msg);
			} else if ("qq".equals(logintype)) {
				MsdkExtendUtils.getInstance().sendToQQGameFriend(msg);
			}

		return null;
	}
	
	/**
	 * Unlike the other share methods, this one does not check the platform name, so it always
	 * takes the WX path.
	 */
	public String sendToWXGameGroup(String msg){
		MsdkExtendUtils.getInstance().sendToWXGroup(msg);

		return null;
	}
	
	/**
	 * Picks the photo share by platform name, passing the raw message text; other names send
	 * nothing.
	 */
	public String sendToWXorQQWithPhotoPath(String msg){
		String logintype = PlatformGameActivity.getPlatformName();

			if ("wx".equals(logintype)) {
				MsdkExtendUtils.getInstance().sendPhotoToWeixin(msg);
			} else if ("qq".equals(logintype)) {
				MsdkExtendUtils.getInstance().sendPhotoToQQ(msg);
			}

		return null;
	}

	/**
	 * Declared void, so unlike the other message methods it yields no reply string, and its msg
	 * argument is ignored.
	 */
	public void reqMidasActions(String msg) {
		PlatformGameActivity.reqMidasActions();
	}
	
}
