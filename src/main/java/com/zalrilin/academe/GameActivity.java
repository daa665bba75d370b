/*
 * Hosts the game's main Android activity: it loads native libraries, fits the window to cutouts
 * and immersive mode, installs itself as the PlatformBridge and hands control to SceneManager,
 * which enters LogoScreen in onCreate and is started from onTimeToShowCocos2dxContentView.
 * Platform events such as login, logout, account selection, payment and network state reach native
 * code as JSON through Cocos2dxHelper.nativeSendMessageP2G. The storage and package-install
 * permission flows each keep one pending Runnable and run it once the permission is in place. Many
 * helpers are static and act on whatever getContext() returns rather than on an instance.
 */
package com.zalrilin.academe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valradex.android.service.NotificationService;
import com.valradex.android.util.LocalPushManager;
import com.tencent.gcloud.cocos.GCloudPlayerActivity;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tencent.tmgp.hjol.R;
import com.zalrilin.academe.platform.tencent.PlatformMSDKActivity;
import com.zalrilin.academe.receiver.NetWorkStateReceiver;
import com.zalrilin.core.SceneManager;
import com.zalrilin.screen.LogoScreen;
import com.zalrilin.util.ContextUtil;
import com.zalrilin.util.DeviceUtil;
import com.zalrilin.util.DownloadApk;
import com.zalrilin.util.RALog;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi", "HandlerLeak"})
public abstract class GameActivity
		extends GCloudPlayerActivity
		implements ActivityCompat.OnRequestPermissionsResultCallback, PlatformBridge {

    static {
        // The libraries load once, when the class is initialized, so they are in place before any
        // method of this class, its native ones included, can run.
        System.loadLibrary("abase");
        System.loadLibrary("TDataMaster");
        System.loadLibrary("gcloud");
        System.loadLibrary("Bugly");
        System.loadLibrary("tersafe");
        System.loadLibrary("GCloudVoice");
        System.loadLibrary("tpnsSecurity");
        System.loadLibrary("xguardian");
        System.loadLibrary("mpg123");
        System.loadLibrary("openal");
        System.loadLibrary("cubehawk");
        System.loadLibrary("RedAlert");
    }

	// Created lazily on the first onResume and reused after that; it is registered in onResume and
	// unregistered in onPause, so each resume/pause pair stays balanced.
	NetWorkStateReceiver networkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The action is checked here and again in onNewIntent, so "dosdk.MAIN" is handled both
		// when the activity is created and when a running one receives a new intent.
		String action = getIntent().getAction();
		handleIntentAction(action);

		//适配android P 的刘海屏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			Window window = getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// From Android P, SHORT_EDGES lets the window extend into the cutout area along the
			// short edges instead of being kept below it.
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(lp);
		}

		RegisterSDKMsgHandler.getInstance().registerMsg();
		reapplyImmersiveMode();

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().build();
		StrictMode.setThreadPolicy(policy);

		ContextUtil.init(this);

		// 设置GameActivity
		RegisterSDKMsgHandler.getInstance().setPlatformGameActivity(this);

		registerPush();

		// 为SDK设置桥接对象
		setBridge(this);

		// The layout must be set before SceneManager.enterScene below, which looks up
		// R.id.game_main_layout in it.
		setContentView(R.layout.activity_game);

		//适配刘海屏手机
		if (DeviceUtil.hasNotchInOppo(this) || DeviceUtil.hasNotchInXiaoMi(this) || DeviceUtil.hasNotchInHuaWei(this) || DeviceUtil.hasNotchInAndroid(this)) {
			// For any of these four notch checks the content is pushed below the status bar at
			// once; the Vivo check runs only when all four are false, and it defers its decision
			// until layout.
			applyStatusBarPadding();
		}else if (DeviceUtil.hasNotchInVivo(this)) {
			fixVivoNotchLayout();
		}

		// 启动通知服务
		try {
			// If the notification service fails to start, the failure is logged and startup goes
			// on.
			Intent intent = new Intent(this, NotificationService.class);
			intent.putExtra("isStartExNotification", true);
			startService(intent);
		} catch (Exception e) {
			RALog.w("start service failed");
		}

		try {
			// Clears every notification the app has already posted when the game opens.
			NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancelAll();
		} catch (Exception e) {
			RALog.e("cancel all notificantion error" + e.toString());
		}
		SceneManager sm = SceneManager.getInstance();

		// setActivity must come first, because enterScene calls findViewById on the stored
		// activity.
		sm.setActivity(this);
		sm.enterScene(LogoScreen.class);
	}

    // Sets a top margin equal to the status bar height on the android.R.id.content view. The cast
    // needs that view's layout params to be LinearLayout.LayoutParams, so its parent must be a
    // LinearLayout, or a ClassCastException is thrown.
    private void applyStatusBarPadding() {
        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        View content = findViewById(android.R.id.content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)content.getLayoutParams();

        params.setMargins(0, statusBarHeight, 0, 0);   //设置顶部外边距
        content.setLayoutParams(params);
    }

    private void fixVivoNotchLayout() {
        // Display.getRealSize exists from API 17 (JELLY_BEAN_MR1), so older devices keep the
        // default layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }

        final View content = findViewById(android.R.id.content);
        // The content height is known only after layout, so the check waits for the first global
        // layout pass.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Removing the listener first means the check runs on the first layout pass
                    // only.
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
                    Point pt = new Point();
                    wm.getDefaultDisplay().getRealSize(pt);
                    // Content as tall as the physical screen reaches under the status bar, so it
                    // gets the margin; for example, a real height of 2340 with content of 2340 is
                    // padded, while content of 2260 is left alone.
                    if (pt.y <= content.getHeight()) {
                        applyStatusBarPadding();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

	@Override
	protected void onResume() {

		if(networkReceiver == null) {
			networkReceiver = new NetWorkStateReceiver();
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// CONNECTIVITY_ACTION reaches this receiver only between onResume and onPause.
		this.registerReceiver(networkReceiver, intentFilter);

		reapplyImmersiveMode();
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException; it
			// is logged so that onPause still reaches super.
			unregisterReceiver(networkReceiver);
		} catch (IllegalArgumentException e) {
			RALog.e("onPause unregisterReceiver netWorkStateReceiver error");
		}
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		handleIntentAction(action);
	}

	// Only "dosdk.MAIN" has an effect: it raises LocalPushManager's click count and clears all
	// notifications. Any other action, null included, is ignored, because equals is called on the
	// literal.
	private void handleIntentAction(String action) {
		if ("dosdk.MAIN".equals(action)) {
			LocalPushManager.getInstance().incrementClickCount(getApplicationContext());
			try {
				NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancelAll();
			} catch (Exception e) {
				RALog.e("cancel all notificantion error" + e.toString());
			}

		}
	}

	@Override public String getPackageName() {
		return super.getPackageName();
	}

	@Override
	public String getPlatformDeviceId() {
		return DeviceUtil.getDeviceId(this);
	}

	@Override
	public String getClientChannel() {
		// Reads the manifest meta-data key "hjol.bugly.channel_id"; the result is null when the
		// key is absent.
		return getMetaDataValue("hjol.bugly.channel_id");
	}

	// Emulators report generic builds or the emulator's own hardware.
	@Override
	public boolean isSimulator() {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
				|| Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
				|| Build.PRODUCT.contains("sdk");
	}

	@Override
	public boolean hasGravitySensor() {
		// getDefaultSensor returns null on a device with no gravity sensor, which makes the result
		// false.
		return ((SensorManager)getContext().getSystemService(SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_GRAVITY) != null;
	}


	@Override
	public void initAndroidContext(View view) {
		super.initAndroidContext(view);
	}

	@Override
	public void onTimeToShowCocos2dxContentView() {
		// SceneManager.start is moved to the UI thread, and it relies on onCreate having already
		// entered LogoScreen, because start dereferences the current scene.
		setGameAppStateHandler();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SceneManager sm = SceneManager.getInstance();
				sm.start();
			}
		});
	}

	public Handler getHandler() {
		return super.getMainThreadHandler();
	}

	// The task is posted to the main-thread handler, so it runs later even when runTask is called
	// from the main thread.
	public void runTask(Runnable task) {
		getHandler().post(task);
	}

	// Push registration needs the network, so it is made again when the network comes back.
	public void onNetworkRestored() {
		registerPush();
	}

	// The push token is no longer valid once unregistered.
	public void onPushUnregistered() {
		ContextUtil.mXGTokenID = "";
	}

	private DownloadApk downloadApk;
	public void startDownload(final String apkUrl) {
		// Runs on the main thread once storage may be written. Any earlier download is destroyed
		// first, so at most one DownloadApk exists.
		final Runnable download = new Runnable() {
			@Override
			public void run() {
				if(downloadApk != null) {
					downloadApk.onDestroy();
					downloadApk = null;
				}

				downloadApk = new DownloadApk(GameActivity.this, apkUrl);
			}
		};
		// The permission request is itself posted to the main thread, so startDownload may be
		// called from any thread.
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				requestStoragePermission(download);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 电源键长按
		if (keyCode == KeyEvent.KEYCODE_POWER) {
			// A long power press is consumed; onLowMemory is called only while the Cocos2d-x
			// surface has not been created yet.
			if (event.isLongPress() == true) {
				if (mIsCocos2dxSurfaceViewCreated == false) {
					super.onLowMemory();
				}

				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and forwarded to native code on the GL thread, so the default back
			// handling never finishes the activity.
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeOnBack();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The method returns false whatever super returned, so the key-up is never reported as
		// handled here.
		super.onKeyUp(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			//delay 500 millis to reapply flags
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					reapplyImmersiveMode();
				}
			}, 500);
		}

		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The immersive flags are applied again each time the window regains focus.
			applyImmersiveMode(getWindow());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases any DownloadApk still held; startDownload does the same cleanup before it
		// creates a new one.
		if (downloadApk != null) {
			downloadApk.onDestroy();
			downloadApk = null;
		}
	}

	// Takes the navigation bar height as the real display height minus the usable height from
	// getHeight(); for example, 2340 real and 2214 usable gives 126. It returns 0 below API 14 or
	// when the reflective getRealMetrics call fails.
	public static int getNavBarHeight () {
		int navigationBarHeight = 0;
		if (Build.VERSION.SDK_INT >= 14) {
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			try {
				Class.forName("android.view.Display")
						.getMethod("getRealMetrics", DisplayMetrics.class)
						.invoke(display, metrics);
				navigationBarHeight = metrics.heightPixels - wm.getDefaultDisplay().getHeight();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return navigationBarHeight;
	}

	// Hides the navigation and status bars in sticky immersive mode, but only when a navigation
	// bar was detected; on devices without one the UI flags are left unchanged.
	@SuppressLint("NewApi")
	public static void applyImmersiveMode(Window window) {
		if (!hasNavBar()) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 11) {
			int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN;
			window.getDecorView().setSystemUiVisibility(newUiOptions);
		}
	}

	public static boolean hasNavBar() {
		return getNavBarHeight() > 0;
	}

	public static void reapplyImmersiveMode() {
		// Casts getContext() to Activity, so the current context must be an Activity.
		applyImmersiveMode(((Activity) getContext()).getWindow());
	}

	public static String getMetaDataValue(String name) {
		try {
			final ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
			// Returns null when the package, its metadata bundle or the key is not found; any
			// metadata type comes back as a string.
			if(appInfo != null && appInfo.metaData != null && appInfo.metaData.get(name) != null) {
				return appInfo.metaData.get(name).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			RALog.e("GameActivity getMetaDataValue " + e.toString());
		}

		return null;
	}

	public static native String nativePlatformInfo(int order);

	public void sendLoginInfo(String url, String account, String token) {
		// Login info goes straight to the bindAccount implementation.
		bindAccount(url, account, token);
	}

	// Builds the "onSDKLogin" JSON. A null or empty openId turns a reported success into a
	// failure. On success it adds loginType, app_id, open_id, loginWay and accessToken. On failure
	// it adds flag and loginType only when flag is non-null; for example, status false with a null
	// flag sends just {"status":false}.
	protected void sendLoginResult(boolean status, String platformName, String appId, String openId, Integer flag, Integer loginWay, String accessToken) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (openId == null || openId.isEmpty()) {
				RALog.e("login success, but openId is empty!");
				status = false;
			}
			jsonObject.put("status", status);
			if (status) {
				// The platform name is sent under the key "loginType".
				jsonObject.put("loginType", platformName);
				jsonObject.put("app_id", appId);
				jsonObject.put("open_id", openId);
				jsonObject.put("loginWay", loginWay);
				jsonObject.put("accessToken", accessToken);
			} else {
				if(flag != null)
				{
					jsonObject.put("flag", flag.intValue());
					jsonObject.put("loginType", platformName);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The message is sent even if a put threw, in which case the JSON holds only the keys
		// added before the exception.
		Cocos2dxHelper.nativeSendMessageP2G("onSDKLogin", jsonObject.toString());
	}

	protected void sendLogout() {
		// Logout carries an empty payload.
		Cocos2dxHelper.nativeSendMessageP2G("onUserLogout", "");
	}

	protected void sendSelectAccount( int platform) {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("platformType", platform);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Cocos2dxHelper.nativeSendMessageP2G("onNeedSelectAccount", jsonObject.toString());
	}

	public static void sendNetworkState(boolean status) {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sends {"status":true} or {"status":false} under "onNetWorkIsConnected".
		Cocos2dxHelper.nativeSendMessageP2G("onNetWorkIsConnected", jsonObject.toString());
	}

	protected void sendPayResult(String jsonstring) {
		// The payload is forwarded exactly as given.
		Cocos2dxHelper.nativeSendMessageP2G("onSDKPayResult", jsonstring);
	}
	public static native void nativeOnBack();

	// Sends the user to the home screen and then kills this process; the kill runs even when
	// starting the home activity throws.
	public static void terminateApp() {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		} catch (Exception e) {
			RALog.w("This device no system desktop activity!");
		}

		android.os.Process.killProcess(android.os.Process.myPid());
	}


	// Does the same home-screen launch as terminateApp, but the process keeps running.
	public static void sendAppToBackground() {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		} catch (Exception e) {
			RALog.w("This device no system desktop activity!");
		}
	}


	// Starts PlatformMSDKActivity as the root of a new task, clearing the current task, and kills
	// the current process right after the start call.
	public static void restartPlatformActivity() {
		Intent intent = new Intent(getContext(),PlatformMSDKActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		getContext().startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// HTTP DNS

	public static String httpdnsResolve(String host) {
		// Returns an empty string when the system HTTP proxy host and port are both set, skipping
		// resolution. Returns "0" when the resolver gives null. Otherwise it returns the text
		// before the first ";", so "a;b" gives "a" and "a" stays "a".
		String pHost = System.getProperty("http.proxyHost");
		String pPort = System.getProperty("http.proxyPort");

		if (pHost != null && pPort != null)
			return "";

		String ip = MSDKDnsResolver.getInstance().getAddrByName(host);
		if (ip != null) {
			int pos = ip.indexOf(";");
			if (pos != -1)
				return ip.substring(0, ip.indexOf(";"));
			else
				return ip;
		} else
			return "0";
	}

	public static void httpdnsSetOpenId(String openId) {
		MSDKDnsResolver.getInstance().WGSetDnsOpenId(openId);
	}


	/**************************************************************************
	 读写权限相关
	 **************************************************************************/
	private Runnable permissionCallback;
	// Runs callback at once below API 23, or when both storage permissions are already granted.
	// Otherwise it stores callback, requests only the missing permissions under request code 102,
	// and returns; onRequestPermissionsResult runs the callback later. A second call before the
	// result arrives replaces the stored callback.
	public void requestStoragePermission(Runnable callback) {
		// The do/while(false) block lets each early exit break out to the shared callback.run()
		// below.
		do {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				break;
			}

			String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
			List<String> needRequestPermissions = new ArrayList<>();
			for (String permission:permissions) {
				if (ContextCompat.checkSelfPermission(GameActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
					needRequestPermissions.add(permission);
				}
			}

			if (needRequestPermissions.size() == 0) {
				break;
			}

			permissionCallback = callback;
			String[] requestPermissions = new String[needRequestPermissions.size()];
			needRequestPermissions.toArray(requestPermissions);
			ActivityCompat.requestPermissions(this, requestPermissions, 102);
			return;

		} while (false);

		callback.run();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only results for code 102 with a non-empty permission list are handled; Android reports
		// a cancelled request with empty arrays.
		if(requestCode == 102 && permissions.length > 0) {
			int alert = 0;
			// The scan stops at the first denied permission; alert becomes non-zero only when that
			// permission is READ_EXTERNAL_STORAGE.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
						alert = R.string.apply_write_storage;
					}

					break;
				}
			}

			// With an alert showing, the user either opens this app's settings page, which also
			// finishes the activity, or the app is terminated; the stored callback runs in neither
			// case.
			if (alert != 0) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.apply_title)
						.setMessage(alert)
						.setCancelable(false)
						.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.fromParts("package", getPackageName(), null));
								startActivity(intent);
								finish();
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								terminateApp();
							}
						})
						.create().show();
			} else if (permissionCallback != null) {
				// The stored callback runs once and is then cleared, so a later result cannot run
				// it again.
				permissionCallback.run();
				permissionCallback = null;
			}
		}
	}


	/**************************************************************************
	 设置权限相关
	 **************************************************************************/
	final static private int REQUEST_CODE_INTALL = 103;
	private Runnable installCallback;
	// Below API 26, or when this app may already install packages, callback runs at once.
	// Otherwise a dialog that cannot be cancelled offers the unknown-sources settings page for
	// this package, opened with REQUEST_CODE_INTALL, or terminates the app. The callback is kept
	// for onActivityResult.
	public void requestInstallPermission(Runnable callback) {
		if (Build.VERSION.SDK_INT < 26 || getPackageManager().canRequestPackageInstalls()) {
			callback.run();
			return;
		}

		new AlertDialog.Builder(this)
				.setTitle(R.string.apply_title)
				.setMessage(R.string.apply_install_package)
				.setCancelable(false)
				.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent();
						Uri packageURI = Uri.parse("package:" + getPackageName());
						intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(packageURI);
						startActivityForResult(intent, REQUEST_CODE_INTALL);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						terminateApp();
					}
				})
				.create().show();

		// This is stored after show(), which returns without waiting for a button, so it is in
		// place before onActivityResult can fire.
		installCallback = callback;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs the stored callback if the permission was granted in settings; otherwise the dialog
		// is shown again, so the request repeats until it is granted or the user cancels, which
		// terminates the app.
		if(requestCode == REQUEST_CODE_INTALL && installCallback != null) {
			if(Build.VERSION.SDK_INT >= 26 && getPackageManager().canRequestPackageInstalls()) {
				installCallback.run();
			} else {
				requestInstallPermission(installCallback);
			}
		}
	}

}
