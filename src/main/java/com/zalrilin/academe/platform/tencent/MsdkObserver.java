/*
 * Receives MSDK platform notifications for login, wakeup, sharing, friend relations, location,
 * cards, feedback and crashes. It turns them into calls on one PlatformMSDKActivity, which sits in
 * a static field set by the constructor. Login results are mapped by flag to success, a QR-code
 * retry, toast messages or logout, and most of them end in notifySDKLogin. A wakeup can first mark
 * the auth state as QQ when the launch came from a game center. Its flag then decides whether to
 * log in, report a changed account, schedule an auto-login or log out.
 */
package com.zalrilin.academe.platform.tencent;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.GetCountryFromIPRet;
import com.tencent.msdk.api.KVPair;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.consts.EWakeupPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;
import com.zalrilin.util.ContextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat") public class MsdkObserver implements WGPlatformObserver {
  /**
   * Static, so the activity from the most recently built observer is the one every instance and
   * callback uses.
   */
  public static PlatformMSDKActivity activity;

  MsdkObserver(Activity m) {
    activity = (PlatformMSDKActivity) m;
  }

  /**
   * Only writes to the MSDK logger, with a "send: " prefix.
   */
  public static void logSend(String msg) {
    Logger.d("send: " + msg);
  }

  @Override public void OnLoginNotify(LoginRet loginRet) {
    Logger.d("LoginRet=> flag: " + loginRet.flag + ", desc: " + loginRet.desc);
    // Flags 0 and 2005 report the login through letUserLogin. -2 notifies with a null flag. Every
    // other flag reaches the final notifySDKLogin with its own value.
    switch (loginRet.flag) {
      // both flags mean the login succeeded
      case 0:
      case 2005: {
        activity.letUserLogin();
        return;
      }
      // Flag 2000 starts a Weixin QR-code login and still reaches notifySDKLogin with flag 2000.
      case 2000:{
        WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_Weixin);
        break;
      }
      case 1002:
      case 2004: {
        ContextUtil.ToastMsg(activity, loginRet.desc);
        break;
      }
      case 1001: {
        ContextUtil.ToastMsg(activity, "QQ授权被取消，请重新登录！");
        break;
      }
      case 1003: {
        ContextUtil.ToastMsg(activity, "网络错误，请检查网络连接！");
        break;
      }
      case 1005: {
        ContextUtil.ToastMsg(activity, "QQ版本过低，请下载最新版本QQ！");
        break;
      }
      case 2001: {
        ContextUtil.ToastMsg(activity, "微信版本过低，请下载最新版本微信！");
        break;
      }
      case 2002:
      case 2003: {
        ContextUtil.ToastMsg(activity, "微信授权被取消，请重新登录！");
        break;
      }
      case 2006: {
        ContextUtil.ToastMsg(activity, "微信授权失败！");
        break;
      }
      case -2:
        activity.notifySDKLogin(false, null);
        return;
      // Unlike the default branch, 3005 skips logoutAndNotify.
      case 3005:
        break;
      case -3:
      default: {
        activity.logoutAndNotify();
        break;
      }
    }
    activity.notifySDKLogin(false, loginRet.flag);
  }

  @Override public void OnShareNotify(ShareRet shareRet) {
    Logger.d("ShareRet=> flag: " + shareRet.flag + ", desc: " + shareRet.desc);
    MsdkExtendUtils.getInstance().sendShareNotify(shareRet);
  }

  @Override public void OnWakeupNotify(WakeupRet wakeupRet) {
    Logger.e("WakeupRet=> flag: " + wakeupRet.flag + ", platform: " + wakeupRet.platform + ", desc: " + wakeupRet.desc);
    String msdkInfo = "";
    // The launch-source checks run only when the current login way is not QQ. Each match sets the
    // auth state to LOGIN_TYPE_QQ.
    if (activity.getLoginWay() != PlatformMSDKActivity.LOGIN_TYPE_QQ) {
      if (wakeupRet.platform == EPlatform.ePlatform_Weixin.val()) {
        // 来自微信的拉起
        String media_tag_name = wakeupRet.media_tag_name;
        Logger.d("OnWakeupNotify wx ret.media_tag_name:" + media_tag_name);
        // Only the exact tag WX_GameCenter counts.
        if (!"".equals(media_tag_name) && "WX_GameCenter".equals(media_tag_name)) {
          activity.setAuthState(PlatformMSDKActivity.LOGIN_TYPE_QQ);
        }
      } else if (wakeupRet.platform == EPlatform.ePlatform_QQ.val()) {
        // 来自手Q的拉起
        for (KVPair kvPair : wakeupRet.extInfo) {
          if ("launchfrom".equals(kvPair.key) && !"".equals(kvPair.value)) {
            if ("sq_gamecenter".equals(kvPair.value)) {
              msdkInfo = kvPair.value;
              activity.setAuthState(PlatformMSDKActivity.LOGIN_TYPE_QQ);
              break;
            }
          }
        }
        Logger.d("OnWakeupNotify qq ret.extInfo key:launchfrom,value:" + msdkInfo);

      } else if (wakeupRet.platform == EWakeupPlatform.eWakeupPlatform_TencentMsdk.val()) {
        // 来自msdk game center的拉起

        for (KVPair kvPair : wakeupRet.extInfo) {
          if ("launchfrom".equals(kvPair.key) && !"".equals(kvPair.value)) {
            if ("sq_gamecenter".equals(kvPair.value)) {
              activity.setAuthState(PlatformMSDKActivity.LOGIN_TYPE_QQ);
              break;
            }
          }
        }
      }
    }

    if (0 == wakeupRet.flag || 3004 == wakeupRet.flag) {
      Logger.d("login success flag:" + wakeupRet.flag);
      LoginRet lr = new LoginRet();
      // WGGetLoginRecord fills lr with the stored login. The login type is reset to the waking
      // platform only when that record is not a success flag (0 or 2005); for example, a stored
      // flag 0 keeps the current type.
      WGPlatform.WGGetLoginRecord(lr);
      if(lr.flag != 0 && lr.flag != 2005) activity.setLoginType(wakeupRet.platform);

      activity.letUserLogin();
    } else if (3002 == wakeupRet.flag) {
      // nothing to do for this flag
    } else if (3003 == wakeupRet.flag) {
      Logger.d("diff account");
      // The login type switches to the waking platform before the activity reports its login
      // state.
      activity.setLoginType(wakeupRet.platform);
      activity.notifyLoginState();
    } else if (3001 == wakeupRet.flag) {
      Logger.d("need login");
      activity.setLoginType(wakeupRet.platform);

      // autoLogin runs 900 ms later on the activity's handler, not inside this callback.
      activity.getHandler().postDelayed(new Runnable() {
        public void run() {
          activity.autoLogin();
        }
      }, 900);
    } else if (2006 == wakeupRet.flag){
      Logger.d("refresh wx token failed");
    }else {
      Logger.d("logout");
      activity.logoutAndNotify();
    }

  }

  /* 获取好友列表的回调处理 */
  @Override public void OnRelationNotify(RelationRet relationRet) {
    Logger.d("OnRelationNotify" + relationRet.toString());
    // Only the first person of a successful, non-empty list is passed on; the rest are ignored.
    if (0 == relationRet.flag && relationRet.persons.size() > 0) {
      activity.sendPlatInfo(relationRet.platform, relationRet.persons.get(0));
    }
  }

  @Override public void OnFeedbackNotify(int flag, String desc) {
    // Locale.CHINA fixes how the %d flag is formatted, whatever the device locale.
    String msg = String.format(Locale.CHINA, "flag: %d; desc: %s;", flag, desc);
    Logger.d(msg);
    logSend(msg);
  }

  @Override public byte[] OnCrashExtDataNotify() {
    // A fixed string, encoded in the platform default charset, is returned as the extra crash
    // data.
    String extraInfo = "OnCrashExtDataNotify test crash java";
    return extraInfo.getBytes();
  }

  @Override public String OnCrashExtMessageNotify() {
    Logger.d(String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));

    Date nowTime = new Date(System.currentTimeMillis());
    // A new formatter is built on each call and uses the device's default time zone.
    SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String retStrFormatNowDate = sdFormatter.format(nowTime);

    return "new Upload extra crashing message for bugly on " + retStrFormatNowDate;
  }

  @Override public void OnLocationNotify(RelationRet relationRet) {
    Logger.d(relationRet);
    logSend(relationRet.toString());
  }

  @Override public void OnLocationGotCountryFromIPNotify(GetCountryFromIPRet countryInfo) {
  }

  @Override public void OnLocationGotNotify(LocationRet locationRet) {
    Logger.d(locationRet.toString());
    // Flag, platform and coordinates go out on separate lines of one message.
    logSend("flag: " + locationRet.flag + "\nplatform: " + locationRet.platform + "\nlongitude: " + locationRet.longitude + "\nlatitude: " + locationRet.latitude);
  }

  @Override public void OnAddWXCardNotify(CardRet cardRet) {
    Logger.d(cardRet.toString());
    // Only flag 0 counts as success; every other flag is logged as a failure.
    if (cardRet.flag == 0) {
      logSend("插卡请求成功");
      Logger.d(cardRet.toString());
    } else {
      logSend("插卡失败，系统其他错误");
      Logger.d(cardRet.toString());
    }
  }
}
