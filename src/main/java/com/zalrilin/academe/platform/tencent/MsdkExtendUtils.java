/*
 * Turns JSON request strings from the game into WGPlatform calls for Weixin and QQ groups, sharing
 * and a few pass-through features, and turns platform callback results back into JSON messages
 * sent to the game through Cocos2dxHelper.nativeSendMessageP2G. Request methods parse their string
 * with org.json, fill missing keys with defaults, and catch and print any exception, so a
 * malformed request makes no platform call at all. The one shared piece of state is groupId on the
 * singleton. queryQQGroupInfo stores the first QQ group's id before it starts a detail query, and
 * sendQueryGroupInfoResult attaches that id to the QQ reply and then clears it.
 */
package com.zalrilin.academe.platform.tencent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.msdk.api.GameGuild;
import com.tencent.msdk.api.GroupRet;
import com.tencent.msdk.api.QQGroup;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.qq.group.QQGroupInfo;
import com.tencent.msdk.weixin.group.WXGroupInfo;
import com.tencent.tmgp.hjol.R;
import com.zalrilin.academe.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class MsdkExtendUtils {
    /**
     * Used only by the error log in sendToWeixin.
     */
    private static String logTag = "MsdkExtendUtils --->: ";
    private static MsdkExtendUtils instance;

    /**
     * Creates the instance lazily on first call and returns the same object afterwards. This
     * matters because the pending groupId lives on that one instance.
     */
    public static MsdkExtendUtils getInstance() {
        if (instance == null) {
            instance = new MsdkExtendUtils();
        }
        return instance;
    }

    /**
     * 创建微信群
     */
    public void createWXGroup(String data) {
        JSONObject object;
        try {
            // A malformed string throws here, inside the try, so the exception is printed and no
            // group is created. Absent keys become empty strings instead.
            object = new JSONObject(data);
            String unionID = object.has("unionId") ? object.getString("unionId") : "";
            String chatRoomName = object.has("chatRoomName") ? object.getString("chatRoomName") : "";
            String chatRoomNickName = object.has("chatRoomNickName") ? object.getString("chatRoomNickName") : "";
            WGPlatform.WGCreateWXGroup(unionID, chatRoomName, chatRoomNickName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入微信群
     */
    public void joinWXGroup(String data) {
        JSONObject object;
        try {
            // Same parsing rules as createWXGroup: no call on bad JSON, and an empty string for
            // each missing key.
            object = new JSONObject(data);
            String unionID = object.has("unionId") ? object.getString("unionId") : "";
            String chatRoomNickName = object.has("chatRoomNickName") ? object.getString("chatRoomNickName") : "";
            WGPlatform.WGJoinWXGroup(unionID, chatRoomNickName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入QQ群
     */
    public void joinQQGroup(String data) {
        JSONObject object;
        try {
            object = new JSONObject(data);
            // Key mapping: guildId goes to GameGuild.guildId, zoneId to zoneId, playerId to
            // roleId. groupId is not stored on the guild and is passed as the second argument
            // instead.
            String AllianceID = "";
            if (object.has("guildId")) {
                AllianceID = object.getString("guildId");
            }
            String serverId = "";
            if (object.has("zoneId")) {
                serverId = object.getString("zoneId");
            }
            String qqGuildId = "";
            if (object.has("groupId")) {
                qqGuildId = object.getString("groupId");
            }
            String playerId = "";
            if (object.has("playerId")) {
                playerId = object.getString("playerId");
            }

            if (object.has("partition")) {
                object.getString("partition");
            }

            // guildName is left unset here, unlike in createQQGroup.
            GameGuild gameGuild = new GameGuild();
            gameGuild.guildId = AllianceID;
            gameGuild.zoneId = serverId;
            gameGuild.roleId = playerId;
            WGPlatform.WGJoinQQGroupV2(gameGuild, qqGuildId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建QQ群
     */
    public void createQQGroup(String data) {
        JSONObject object;
        try {
            object = new JSONObject(data);
            // The guild id is read from the unionId key, not from guildId as in joinQQGroup, so
            // the game must send different key names for create and join.
            String AllianceID = "";
            if (object.has("unionId")) {
                AllianceID = object.getString("unionId");
            }
            String AllianceName = "";
            if (object.has("chatRoomName")) {
                AllianceName = object.getString("chatRoomName");
            }

            if (object.has("partition")) {
                object.getString("partition");
            }

            // Missing zoneId or playerId gives an empty string, as with the other keys.
            String serverId = object.has("zoneId") ? object.getString("zoneId") : "";

            String playerId = object.has("playerId") ? object.getString("playerId") : "";

            GameGuild gameGuild = new GameGuild();
            gameGuild.guildId = AllianceID;
            gameGuild.guildName = AllianceName;
            gameGuild.zoneId = serverId;
            gameGuild.roleId = playerId;
            // Name, zone and role all travel on the one GameGuild object.
            WGPlatform.WGCreateQQGroupV2(gameGuild);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询微信群
     */
    public void queryWXGroupInfo(String data, String unionID){
        JSONObject object;
        try {
            object = new JSONObject(data);
            // optString supplies an empty string when allianceId is missing. The union id comes
            // from the method parameter, not from the JSON.
            String allianceId = object.optString("allianceId", "");
            WGPlatform.WGQueryWXGroupInfo(allianceId, unionID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询QQ群
     */
    public void getQQGroupCode(String data){
        JSONObject object;
        try {
            object = new JSONObject(data);
            // Only guildId (from the allianceId key) and zoneId are filled. The other GameGuild
            // fields stay at their defaults.
            GameGuild gameGuild = new GameGuild();
            gameGuild.guildId = object.optString("allianceId", "");
            gameGuild.zoneId= object.optString("zoneId", "");
            WGPlatform.WGGetQQGroupCodeV2(gameGuild);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑微信群
     */
    public void unbindWXGroup(String data){
        JSONObject object;
        try {
            object = new JSONObject(data);
            // Only the unionId key is read. Everything else in the request is ignored.
            String unionID = object.has("unionId") ? object.getString("unionId") : "";
            WGPlatform.WGUnbindWeiXinGroup(unionID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑QQ群
     */
    public void unbindQQGroup(String data){
        JSONObject object;
        try {
            object = new JSONObject(data);
            // unionId fills guildId and allianceName fills guildName, the same guild-id mapping
            // that createQQGroup uses.
            String unionID = object.has("unionId") ? object.getString("unionId") : "";
            String AllianceName = object.has("allianceName") ? object.getString("allianceName") : "";
            String serverId = object.has("zoneId") ? object.getString("zoneId") : "";

            GameGuild gameGuild = new GameGuild();
            gameGuild.guildId = unionID;
            gameGuild.guildName = AllianceName;
            gameGuild.zoneId = serverId;
            WGPlatform.WGUnbindQQGroupV2(gameGuild);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送消息给微信好友
     */
    public int sendToWeixin(String data){
        JSONObject object;
        try {
            object = new JSONObject(data);
            // The scene number defaults to 0 and is converted with eWechatScene.getEnum, but only
            // the URL variant below uses it.
            int scene = object.has("scene") ? object.getInt("scene") : 0;
            String title = "";
            if (object.has("title")) {
                title = object.getString("title");
            }
            String desc = "";
            if (object.has("desc")) {
                desc = object.getString("desc");
            }
            String urlString = "";
            if (object.has("targetUrl")) {
                urlString = object.getString("targetUrl");
            }
            String mediaTagName = "";
            if (object.has("mediaTagName")) {
                mediaTagName = object.getString("mediaTagName");
            }
            String msdkExtInfo = "";
            if (object.has("messageExt")) {
                msdkExtInfo = object.getString("messageExt");
            }
            // Defaults to true. When false, WGSendToWeixin is used, and that call takes neither
            // the scene nor targetUrl.
            boolean isUseUrlFun = true;
            if(object.has("isUseUrlFun")){
                isUseUrlFun = object.getBoolean("isUseUrlFun");
            }
            // optString returns an empty string when userOpenId is absent. The value becomes the
            // last argument of either send call.
            String img_url = object.optString("userOpenId");
            // The thumbnail is always the app's ic_launcher drawable, decoded again on every call.
            // Image data from the request is not used.
            Bitmap bmp = BitmapFactory.decodeResource( GameActivity.getContext().getResources(), R.drawable.ic_launcher);
            // This is the only non-zero return. Every other path, including a caught exception,
            // returns 0.
            if (bmp == null) {
                Log.e(logTag,"此接口需要传递图片数据,读取的数据是空 -2");
                return -2;
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the bytes produced.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            byte[] picture_data = output.toByteArray();
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The size passed on is the byte count of the encoded PNG, matching picture_data.
            int picture_size = picture_data.length;
            if(isUseUrlFun){
                WGPlatform.WGSendToWeixinWithUrl(eWechatScene.getEnum(scene), title, desc, urlString, mediaTagName, picture_data, picture_size, msdkExtInfo,img_url);
            } else {
                WGPlatform.WGSendToWeixin(title, desc, mediaTagName, picture_data, picture_size, msdkExtInfo,img_url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parse failure also lands here, so a 0 result does not prove a message was sent.
        return 0;
    }

    /**
     * 发送消息给QQ好友
     */
    public int sendToQQ(String data){
        JSONObject object;
        try {
            object = new JSONObject(data);
            // Scene defaults to 0 and is mapped through eQQScene.getEnum.
            int scene = object.has("scene") ? object.getInt("scene") : 0;
            String title = "";
            if (object.has("title")) {
                title = object.getString("title");
            }
            String desc = "";
            if (object.has("desc")) {
                desc = object.getString("desc");
            }
            String urlString = "";
            if (object.has("targetUrl")) {
                urlString = object.getString("targetUrl");
            }
            String img_url = "";
            if (object.has("imageUrl")) {
                img_url = object.getString("imageUrl");
            }
            // The size argument is the character length of the image URL string, not an image byte
            // count. For example, an imageUrl of "abc.png" gives 7, and a missing key gives 0.
            int picture_size = img_url.length();
            WGPlatform.WGSendToQQ(eQQScene.getEnum(scene), title, desc, urlString, img_url, picture_size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always 0, whether or not parsing succeeded.
        return 0;
    }

    /**
     * 发送消息给微信游戏好友
     */
    public int sendToWXGameFriend(String data){
        JSONObject object;
        try {
            object = new JSONObject(data);
            // messageExt and msdkExtInfo are read from separate keys, and both are forwarded.
            String fOpenId = "";
            String title = "";
            String desc = "";
            String mediaId = "";
            String msdkExtInfo = "";
            String mediaTagName = "";
            String messageExt = "";

            if (object.has("fOpenId")) {
                fOpenId = object.getString("fOpenId");
            }

            if (object.has("title")) {
                title = object.getString("title");
            }

            if (object.has("desc")) {
                desc = object.getString("desc");
            }

            if (object.has("mediaId")) {
                mediaId = object.getString("mediaId");
            }

            if (object.has("messageExt")) {
                messageExt = object.getString("messageExt");
            }

            if (object.has("mediaTagName")) {
                mediaTagName = object.getString("mediaTagName");
            }

            if (object.has("msdkExtInfo")) {
                msdkExtInfo = object.getString("msdkExtInfo");
            }

            // Argument order differs from the read order: messageExt comes before mediaTagName,
            // and mediaId after it.
            WGPlatform.WGSendToWXGameFriend(fOpenId, title, desc, messageExt, mediaTagName, mediaId, msdkExtInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always 0, including when an exception was caught.
        return 0;
    }

    /**
     * 发送消息给QQ游戏好友
     */
    public int sendToQQGameFriend(String data){
        JSONObject object;
        try {
            object = new JSONObject(data);

            // act defaults to 1 when absent. Every string field defaults to empty.
            int act = object.has("act") ? object.getInt("act") : 1;
            String openId = "";
            String title = "";
            String desc = "";
            String targetUrl = "";
            String imageUrl = "";
            String previewText = "";
            String gameTag = "";
            String msdkExtInfo = "";

            if (object.has("openId")) {
                openId = object.getString("openId");
            }

            if (object.has("title")) {
                title = object.getString("title");
            }

            if (object.has("desc")) {
                desc = object.getString("desc");
            }

            if (object.has("targetUrl")) {
                targetUrl = object.getString("targetUrl");
            }

            if (object.has("imageUrl")) {
                imageUrl = object.getString("imageUrl");
            }

            if (object.has("previewText")) {
                previewText = object.getString("previewText");
            }

            if (object.has("gameTag")) {
                gameTag = object.getString("gameTag");
            }

            if (object.has("msdkExtInfo")) {
                msdkExtInfo = object.getString("msdkExtInfo");
            }

            // Every value read above is forwarded in this order. A missing openId still reaches
            // the platform as an empty string.
            WGPlatform.WGSendToQQGameFriend(act, openId, title, desc, targetUrl, imageUrl, previewText, gameTag, msdkExtInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 发送消息给微信群
     */
    public void sendToWXGroup(String data){
        JSONObject object;
        try {
            object = new JSONObject(data);

            // msgType and subType both default to 1. This method reads lowercase unionid and
            // description, not the unionId and desc keys used elsewhere.
            int msgType = object.has("msgType") ? object.getInt("msgType") : 1;
            int subType = object.has("subType") ? object.getInt("subType") : 1;
            String unionid = "";
            String title = "";
            String description = "";
            String messageExt = "";
            String mediaTagName = "";
            String imageUrl = "";
            String msdkExtInfo = "";

            if (object.has("unionid")) {
                unionid = object.getString("unionid");
            }

            if (object.has("title")) {
                title = object.getString("title");
            }

            if (object.has("description")) {
                description = object.getString("description");
            }

            if (object.has("messageExt")) {
                messageExt = object.getString("messageExt");
            }

            if (object.has("imageUrl")) {
                imageUrl = object.getString("imageUrl");
            }

            if (object.has("mediaTagName")) {
                mediaTagName = object.getString("mediaTagName");
            }

            if (object.has("msdkExtInfo")) {
                msdkExtInfo = object.getString("msdkExtInfo");
            }

            // No return value here, unlike the other send methods.
            WGPlatform.WGSendToWXGroup(msgType, subType, unionid, title, description, messageExt, mediaTagName, imageUrl, msdkExtInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过图片向微信发送消息
     */
    public void sendPhotoToWeixin(String data){
        JSONObject object;
        try {
            object = new JSONObject(data);

            // Scene defaults to 0. imgFileName is passed as the photo path unchanged.
            int scene = object.has("scene") ? object.getInt("scene") : 0;
            String mediaTag = object.has("mediaTagName") ? object.getString("mediaTagName") : "";
            String imgFileName = object.has("imgFileName") ? object.getString("imgFileName") : "";
            String msdkExtInfo = object.has("messageExt") ? object.getString("messageExt") : "";
            String messageAction = object.has("messageAction") ? object.getString("messageAction") : "";

            WGPlatform.WGSendToWeixinWithPhotoPath(eWechatScene.getEnum(scene), mediaTag, imgFileName, msdkExtInfo, messageAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过图片向QQ好友发送消息
     */
    public void sendPhotoToQQ(String data){
        JSONObject object;
        try {
            object = new JSONObject(data);

            // Scene defaults to 2 here, unlike the default of 0 in sendToQQ.
            int scene = object.has("scene") ? object.getInt("scene") : 2;
            String imgFileName = object.has("imgFileName") ? object.getString("imgFileName") : "";
            WGPlatform.WGSendToQQWithPhoto(eQQScene.getEnum(scene), imgFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // QQ群号，由群号查询结果保存，群信息回调后清空
    private String groupId;

    /**
     * Always writes flag, platform, errorCode and desc. It then adds detail fields only for a QQ
     * or Weixin platform value, so any other platform yields just those four. A JSONException
     * stops filling, and whatever was written so far is still returned.
     */
    public JSONObject groupRetToJson(GroupRet ret) {
        JSONObject json = new JSONObject();
        try {
            json.put("flag", ret.flag);
            json.put("platform", ret.platform);
            json.put("errorCode", ret.errorCode);
            json.put("desc", ret.desc);

            // ret.platform is an int, so it is compared against each enum's val() rather than the
            // enum itself.
            if (EPlatform.ePlatform_QQ.val() == ret.platform) {
                QQGroupInfo qqinfo = ret.getQQGroupInfo();

                json.put("groupName", qqinfo.groupName);
                json.put("fingerMemo", qqinfo.fingerMemo);
                json.put("memberNum", qqinfo.memberNum);
                json.put("maxNum", qqinfo.maxNum);
                json.put("ownerOpenid", qqinfo.ownerOpenid);
                json.put("unionid", qqinfo.unionid);
                json.put("zoneid", qqinfo.zoneid);
                json.put("adminOpenids", qqinfo.adminOpenids);
                json.put("groupOpenid", qqinfo.groupOpenid);
                json.put("groupKey", qqinfo.groupKey);
                json.put("relation", qqinfo.relation);

            } else if (EPlatform.ePlatform_Weixin.val() == ret.platform) {
                WXGroupInfo wxInfo = ret.getWXGroupInfo();
                // Weixin results carry only the member list, the member count and the chat room
                // URL.
                json.put("openIdList", wxInfo.openIdList);
                json.put("memberNum", wxInfo.memberNum);
                json.put("chatRoomURL", wxInfo.chatRoomURL);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The game passes a raw int, which EPlatform.getEnum turns into the enum the platform call
     * expects.
     */
    public boolean isPlatformInstalled(int ePlatform) {
        return WGPlatform.WGIsPlatformInstalled(EPlatform.getEnum(ePlatform));
    }

    public void openWeiXinDeeplink(String deeplink) {
        // Only the empty string is skipped. A null link fails this equals check and is passed on.
        if (!"".equals(deeplink)) {
            WGPlatform.WGOpenWeiXinDeeplink(deeplink);
        }
    }

    public void sendCreateGroupResult(GroupRet ret) {
        // The whole GroupRet goes to the game as JSON under onCreateGroupResult, with no filtering
        // on flag.
        JSONObject result = groupRetToJson(ret);

        String info = result.toString();

        Cocos2dxHelper.nativeSendMessageP2G("onCreateGroupResult", info);
    }

    public void sendQueryGroupInfoResult(GroupRet ret ) {
        // A QQ result can only be reported when queryQQGroupInfo has stored a group id first.
        // Otherwise the game gets a bare flag of -1 and the method returns before the clearing
        // step.
        if (EPlatform.ePlatform_QQ.val() == ret.platform ) {
            if (groupId == null || groupId.isEmpty()) {
                Cocos2dxHelper.nativeSendMessageP2G("onQueryGroupInfoResult", "{\"flag\" : \"-1\"}");
                return;
            }
        }

        try {

            JSONObject result;
            result = groupRetToJson(ret);
            if (EPlatform.ePlatform_QQ.val() == ret.platform) {
                // This adds the id saved by queryQQGroupInfo, which the GroupRet itself does not
                // carry into the JSON.
                result.put("groupId", groupId);
            }
            Cocos2dxHelper.nativeSendMessageP2G("onQueryGroupInfoResult", result.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after any result that passes the check above, Weixin results included, so each
        // stored id serves a single reply.
        groupId = null;
    }

    public void queryQQGroupInfo(GroupRet ret ) {
        // No groups found produces the same flag -1 message that sendQueryGroupInfoResult uses. In
        // that case groupId is left unchanged and no query is made.
        if (ret.mQQGroupInfoV2.qqGroups.size() <= 0) {
            Cocos2dxHelper.nativeSendMessageP2G("onQueryGroupInfoResult", "{\"flag\" : \"-1\"}");
            return;
        }
        // Only the first group in the list is used. Any others are ignored.
        QQGroup qqGroup = ret.mQQGroupInfoV2.qqGroups.get(0);
        // The id must be stored before the query starts, so the later sendQueryGroupInfoResult
        // callback can attach it.
        groupId = qqGroup.groupId;
        WGPlatform.WGQueryQQGroupInfoV2(qqGroup.groupId);
    }

    public void sendJoinGroupResult(GroupRet ret) {
        // Same conversion as the create result, sent under onJoinGroupResult.
        JSONObject result = groupRetToJson(ret);

        String info = result.toString();

        Cocos2dxHelper.nativeSendMessageP2G("onJoinGroupResult", info);
    }

    public void sendUnbindGroupResult(GroupRet ret) {
        // Same conversion as the create result, sent under onUnbindGroupResult.
        JSONObject result = groupRetToJson(ret);

        String info = result.toString();

        Cocos2dxHelper.nativeSendMessageP2G("onUnbindGroupResult", info);
    }

    public void sendShareNotify(ShareRet ret){
        // Only flag, platform, desc and extInfo are forwarded. If put fails, nothing is sent to
        // the game.
        JSONObject json = new JSONObject();
        try{
            int platform = ret.platform;
            int flag = ret.flag;
            String desc = ret.desc;
            String extInfo = ret.extInfo;
            json.put("flag", flag);
            json.put("platform", platform);
            json.put("desc", desc);
            json.put("extInfo", extInfo);

            Cocos2dxHelper.nativeSendMessageP2G("onShareNotify",json.toString());
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 平台上报接口
     */
    public void reportPrajna(String data){
        // The string goes straight to the platform without being parsed or checked.
        WGPlatform.WGReportPrajna(data);
    }

    /**
     * 打开全屏的WebView
     */
    public void openFullScreenWebView(String data){
        // The JSON string is forwarded untouched, so the platform interprets it, not this class.
        WGPlatform.WGOpenFullScreenWebViewWithJson(data);
    }

    /**
     * The three arguments are handed straight to WGLaunchMiniApp in the same order.
     */
    public void launchMiniApp(String path, String miniAppId, int miniAppType) {
        WGPlatform.WGLaunchMiniApp(path, miniAppId, miniAppType);
    }
}
