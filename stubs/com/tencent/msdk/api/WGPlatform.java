// Stand-in for the sign-in and social SDK (not served by any registry). A plain sign-in service on
// the device: it keeps the observers and one login record, signs in to the asked platform, keeps
// the groups made through it, reads notices from the JSON file that the system property
// "msdk.notice.file" names ({"scene": [{"id", "title", "content", "type", "order", ...}]}), and
// answers each call on the observer the game set, on the main thread. Other calls only log.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.notice.eMSG_CONTENTTYPE;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

public class WGPlatform {
    /** The flag of a record when no one is signed in. */
    public static final int FLAG_NOT_SIGNED_IN = 3005;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static Activity activity;
    private static WGPlatformObserver observer;
    private static WGGroupObserver groupObserver;
    private static LoginRet record;
    private static final Map<String, Group> groups = new HashMap<String, Group>();

    private static class Group {
        String id, name, zone, union;
        Set<String> members = new LinkedHashSet<String>();
    }

    /** The first live game activity is the SDK's; a later one is told apart by IsDifferentActivity. */
    public static void Initialized(Activity activity, MsdkBaseInfo info) {
        // MsdkBaseInfo is not read here, where the SDK sets itself up with the app ids it carries;
        // only the activity is kept.
        if (WGPlatform.activity == null || WGPlatform.activity.isFinishing() || WGPlatform.activity.isDestroyed()) {
            WGPlatform.activity = activity;
        }
    }

    /**
     * The permission is ignored here, while the SDK uses it as the scope that QQ sign-in asks for.
     */
    public static void WGSetPermission(int permission) {
    }

    public static void WGSetObserver(WGPlatformObserver observer) {
        WGPlatform.observer = observer;
    }

    /**
     * This observer, like the real-name and web view observers below, is dropped here, so their
     * notifications never come, while the SDK keeps and calls them.
     */
    public static void WGSetSaveUpdateObserver(WGSaveUpdateObserver observer) {
    }

    public static void WGSetGroupObserver(WGGroupObserver observer) {
        groupObserver = observer;
    }

    public static void WGSetRealNameAuthObserver(WGRealNameAuthObserver observer) {
    }

    public static void WGSetWebviewObserver(WGWebviewObserver observer) {
    }

    /** True when another game activity than the given one is alive. */
    public static boolean IsDifferentActivity(Activity current) {
        return activity != null && activity != current && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean wakeUpFromHall(Intent intent) {
        return intent != null && intent.getBooleanExtra("fromHall", false);
    }

    /**
     * Only logged here; the SDK reads this intent for returns from the QQ or Weixin app and for
     * wakeups, which it reports through OnWakeupNotify.
     */
    public static void handleCallback(Intent intent) {
        Logger.d("handleCallback " + intent);
    }

    public static void onRestart() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onDestory(Activity activity) {
    }

    /**
     * Empty here, while the SDK needs the activity result passed on to finish QQ sign-in.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- sign-in ----

    public static void WGLogin(EPlatform platform) {
        if (platform == EPlatform.ePlatform_None && record != null) {
            platform = EPlatform.getEnum(record.platform);
        }
        if (platform == EPlatform.ePlatform_None) {
            LoginRet failed = new LoginRet();
            failed.flag = FLAG_NOT_SIGNED_IN;
            failed.desc = "no stored login";
            notifyLogin(failed);
            return;
        }
        boolean qq = platform != EPlatform.ePlatform_Weixin;
        LoginRet ret = new LoginRet();
        ret.flag = 0;
        ret.platform = qq ? EPlatform.ePlatform_QQ.val() : EPlatform.ePlatform_Weixin.val();
        // Sign-in happens without the QQ or Weixin app: the open id is a name-based UUID of the
        // platform value and package name, so it is the same on every sign-in to one platform from
        // one app, and the tokens are random, where the SDK gets both from the platform after the
        // player agrees.
        ret.open_id = UUID.nameUUIDFromBytes((ret.platform + activity.getPackageName()).getBytes()).toString().replace("-", "").toUpperCase();
        ret.user_id = ret.open_id;
        ret.pf = (qq ? "qq_m_qq" : "wechat_wx") + "-" + activity.getPackageName();
        ret.pf_key = newToken();
        // Tokens last one week here, now in seconds plus 7 × 24 × 3600 = 604800, where the SDK
        // takes the expiry the platform gives.
        long expiration = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        if (qq) {
            ret.token.add(new TokenRet(1, newToken(), expiration));
            ret.token.add(new TokenRet(2, newToken(), expiration));
        } else {
            ret.token.add(new TokenRet(3, newToken(), expiration));
        }
        record = ret;
        notifyLogin(ret);
    }

    public static void WGQrCodeLogin(EPlatform platform) {
        WGLogin(platform);
    }

    public static void WGGetLoginRecord(LoginRet ret) {
        if (record == null) {
            ret.flag = FLAG_NOT_SIGNED_IN;
            ret.platform = 0;
            return;
        }
        record.copyTo(ret);
    }

    public static void WGLogout() {
        record = null;
    }

    /** No other account is waiting from a wakeup, so nothing is switched. */
    public static boolean WGSwitchUser(boolean switchToLaunchUser) {
        return false;
    }

    public static void WGRefreshWXToken() {
        if (record != null && record.platform == EPlatform.ePlatform_Weixin.val()) {
            // The new token is made locally and keeps the old expiry, where the SDK gets it from
            // the server.
            record.token.set(0, new TokenRet(3, newToken(), record.token.get(0).expiration));
        }
        LoginRet ret = new LoginRet();
        WGGetLoginRecord(ret);
        notifyLogin(ret);
    }

    public static boolean WGIsPlatformInstalled(EPlatform platform) {
        String pkg = platform == EPlatform.ePlatform_Weixin ? "com.tencent.mm" : "com.tencent.mobileqq";
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A fixed value here, while the SDK reports the channel the installed package was built for.
     */
    public static String WGGetChannelId() {
        return "00000000";
    }

    public static String WGGetVersion() {
        return "stand-in-1.0";
    }

    public static void WGQueryQQMyInfo() {
        queryMyInfo();
    }

    public static void WGQueryWXMyInfo() {
        queryMyInfo();
    }

    private static void queryMyInfo() {
        final RelationRet ret = new RelationRet();
        if (record == null) {
            ret.flag = FLAG_NOT_SIGNED_IN;
        } else {
            ret.platform = record.platform;
            PersonInfo me = new PersonInfo();
            me.openId = record.open_id;
            // The nickname is made from the first six characters of the open id, where the SDK
            // fetches the profile from the platform.
            me.nickName = "player_" + record.open_id.substring(0, 6);
            ret.persons.add(me);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                observer.OnRelationNotify(ret);
            }
        });
    }

    private static void notifyLogin(final LoginRet ret) {
        main.post(new Runnable() {
            @Override
            public void run() {
                observer.OnLoginNotify(ret);
            }
        });
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- notices ----

    public static Vector<NoticeInfo> WGGetNoticeData(String scene) {
        Vector<NoticeInfo> notices = new Vector<NoticeInfo>();
        String path = System.getProperty("msdk.notice.file");
        if (path == null) {
            return notices;
        }
        try {
            JSONArray list = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8")).optJSONArray(scene);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                NoticeInfo info = new NoticeInfo();
                String type = item.optString("type", "text");
                info.mNoticeContentType = "image".equals(type) ? eMSG_CONTENTTYPE.eMSG_CONTENTTYPE_IMAGE
                        : "web".equals(type) ? eMSG_CONTENTTYPE.eMSG_CONTENTTYPE_WEB : eMSG_CONTENTTYPE.eMSG_CONTENTTYPE_TEXT;
                info.mNoticeId = item.optString("id");
                info.mNoticeTitle = item.optString("title");
                info.mNoticeContent = item.optString("content");
                info.mNoticeOrder = item.optString("order");
                info.mNoticeEndTime = item.optString("endTime");
                info.mNoticeVImgUrl = item.optString("vImgUrl");
                info.mNoticeHImgUrl = item.optString("hImgUrl");
                info.mNoticeContentWebUrl = item.optString("contentWebUrl");
                info.mNoticeUrl = item.optString("url");
                notices.add(info);
            }
        } catch (Exception e) {
            Logger.e("notices unreadable: " + e);
        }
        return notices;
    }

    // ---- share ----

    private static void notifyShare(EPlatform platform, String extInfo) {
        final ShareRet ret = new ShareRet();
        // No share screen opens: the answer comes at once with flag 0 whenever someone is signed
        // in, where the SDK reports what the player did in the QQ or Weixin app.
        ret.flag = record == null ? FLAG_NOT_SIGNED_IN : 0;
        ret.platform = platform.val();
        ret.extInfo = extInfo;
        main.post(new Runnable() {
            @Override
            public void run() {
                observer.OnShareNotify(ret);
            }
        });
    }

    public static void WGSendToWeixinWithUrl(eWechatScene scene, String title, String desc, String url, String mediaTagName,
                                             byte[] thumbImgData, int thumbImgDataLen, String messageExt, String imgUrl) {
        notifyShare(EPlatform.ePlatform_Weixin, messageExt);
    }

    public static void WGSendToWeixin(String title, String desc, String mediaTagName, byte[] thumbImgData, int thumbImgDataLen,
                                      String messageExt, String imgUrl) {
        notifyShare(EPlatform.ePlatform_Weixin, messageExt);
    }

    public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imgUrl, int imgUrlLen) {
        notifyShare(EPlatform.ePlatform_QQ, "");
    }

    public static void WGSendToWXGameFriend(String fOpenId, String title, String desc, String messageExt, String mediaTagName,
                                            String thumbMediaId, String msdkExtInfo) {
        notifyShare(EPlatform.ePlatform_Weixin, msdkExtInfo);
    }

    public static void WGSendToQQGameFriend(int act, String fopenid, String title, String summary, String targetUrl,
                                            String imageUrl, String previewText, String gameTag, String msdkExtInfo) {
        notifyShare(EPlatform.ePlatform_QQ, msdkExtInfo);
    }

    public static void WGSendToWXGroup(int msgType, int subType, String unionid, String title, String description,
                                       String messageExt, String mediaTagName, String imgUrl, String msdkExtInfo) {
        notifyShare(EPlatform.ePlatform_Weixin, msdkExtInfo);
    }

    public static void WGSendToWeixinWithPhotoPath(eWechatScene scene, String mediaTagName, String imgPath, String messageExt,
                                                   String messageAction) {
        notifyShare(EPlatform.ePlatform_Weixin, messageExt);
    }

    public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
        notifyShare(EPlatform.ePlatform_QQ, "");
    }

    // ---- groups ----

    private interface GroupAnswer {
        void answer(WGGroupObserver observer, GroupRet ret);
    }

    private static void notifyGroup(final GroupRet ret, final GroupAnswer answer) {
        main.post(new Runnable() {
            @Override
            public void run() {
                answer.answer(groupObserver, ret);
            }
        });
    }

    private static GroupRet groupRet(EPlatform platform, Group group, int missingCode) {
        GroupRet ret = new GroupRet();
        ret.platform = platform.val();
        if (group == null) {
            ret.flag = -1;
            ret.errorCode = missingCode;
            ret.desc = "no such group";
            return ret;
        }
        QQGroup qqGroup = new QQGroup();
        qqGroup.groupId = group.id;
        qqGroup.groupName = group.name;
        ret.mQQGroupInfoV2.qqGroups.add(qqGroup);
        ret.qqGroupInfo.groupName = group.name;
        ret.qqGroupInfo.memberNum = String.valueOf(group.members.size());
        ret.qqGroupInfo.unionid = group.union;
        ret.qqGroupInfo.zoneid = group.zone;
        ret.qqGroupInfo.groupOpenid = group.id;
        ret.qqGroupInfo.groupKey = group.id;
        ret.wxGroupInfo.openIdList = String.join(",", group.members);
        ret.wxGroupInfo.memberNum = String.valueOf(group.members.size());
        ret.wxGroupInfo.chatRoomURL = "weixin://chatroom/" + group.id;
        return ret;
    }

    private static Group createGroup(String union, String name, String zone) {
        Group group = new Group();
        // Groups live only in this map for the life of the process, keyed by guild or union id,
        // where the SDK creates them on the platform.
        group.id = String.valueOf(Math.abs((union + zone).hashCode()));
        group.union = union;
        group.name = name;
        group.zone = zone;
        if (record != null) {
            group.members.add(record.open_id);
        }
        groups.put(union, group);
        return group;
    }

    private static Group join(String union) {
        Group group = groups.get(union);
        if (group != null && record != null) {
            group.members.add(record.open_id);
        }
        return group;
    }

    public static void WGCreateQQGroupV2(GameGuild guild) {
        notifyGroup(groupRet(EPlatform.ePlatform_QQ, createGroup(guild.guildId, guild.guildName, guild.zoneId), 0), new GroupAnswer() {
            public void answer(WGGroupObserver o, GroupRet r) { o.OnCreateGroupV2Notify(r); }
        });
    }

    public static void WGGetQQGroupCodeV2(GameGuild guild) {
        GroupRet ret = groupRet(EPlatform.ePlatform_QQ, groups.get(guild.guildId), 0);
        ret.flag = 0;
        notifyGroup(ret, new GroupAnswer() {
            public void answer(WGGroupObserver o, GroupRet r) { o.OnGetGroupCodeV2Notify(r); }
        });
    }

    public static void WGQueryQQGroupInfoV2(String groupId) {
        Group found = null;
        for (Group group : groups.values()) {
            if (group.id.equals(groupId)) {
                found = group;
            }
        }
        notifyGroup(groupRet(EPlatform.ePlatform_QQ, found, 2007), new GroupAnswer() {
            public void answer(WGGroupObserver o, GroupRet r) { o.OnQueryGroupInfoV2Notify(r); }
        });
    }

    public static void WGJoinQQGroupV2(GameGuild guild, String groupId) {
        notifyGroup(groupRet(EPlatform.ePlatform_QQ, join(guild.guildId), 2007), new GroupAnswer() {
            public void answer(WGGroupObserver o, GroupRet r) { o.OnJoinGroupV2Notify(r); }
        });
    }

    public static void WGUnbindQQGroupV2(GameGuild guild) {
        notifyGroup(groupRet(EPlatform.ePlatform_QQ, groups.remove(guild.guildId), 2001), new GroupAnswer() {
            public void answer(WGGroupObserver o, GroupRet r) { o.OnUnbindGroupV2Notify(r); }
        });
    }

    public static void WGCreateWXGroup(String unionId, String chatRoomName, String chatRoomNickName) {
        notifyGroup(groupRet(EPlatform.ePlatform_Weixin, createGroup(unionId, chatRoomName, ""), 0), new GroupAnswer() {
            public void answer(WGGroupObserver o, GroupRet r) { o.OnCreateWXGroupNotify(r); }
        });
    }

    public static void WGJoinWXGroup(String unionId, String chatRoomNickName) {
        notifyGroup(groupRet(EPlatform.ePlatform_Weixin, join(unionId), 2013), new GroupAnswer() {
            public void answer(WGGroupObserver o, GroupRet r) { o.OnJoinWXGroupNotify(r); }
        });
    }

    public static void WGQueryWXGroupInfo(String unionId, String openIdList) {
        notifyGroup(groupRet(EPlatform.ePlatform_Weixin, groups.get(unionId), 2013), new GroupAnswer() {
            public void answer(WGGroupObserver o, GroupRet r) { o.OnQueryGroupInfoNotify(r); }
        });
    }

    public static void WGUnbindWeiXinGroup(String unionId) {
        notifyGroup(groupRet(EPlatform.ePlatform_Weixin, groups.remove(unionId), 2013), new GroupAnswer() {
            public void answer(WGGroupObserver o, GroupRet r) { o.OnUnbindGroupNotify(r); }
        });
    }

    // ---- calls that only log here ----

    public static void WGOpenUrl(String url) {
        Logger.d("WGOpenUrl " + url);
    }

    public static void WGOpenWeiXinDeeplink(String link) {
        Logger.d("WGOpenWeiXinDeeplink " + link);
    }

    public static void WGReportPrajna(String serialNumber) {
        Logger.d("WGReportPrajna " + serialNumber);
    }

    public static void WGOpenFullScreenWebViewWithJson(String json) {
        Logger.d("WGOpenFullScreenWebViewWithJson " + json);
    }

    public static void WGLaunchMiniApp(String path, String miniAppId, int miniAppType) {
        Logger.d("WGLaunchMiniApp " + path + " " + miniAppId + " " + miniAppType);
    }
}
