/*
 * Covers notices, shares, QQ and Weixin groups, and the player's profile. Notices are read from a
 * JSON file, keyed by scene, whose path comes from the system property msdk.notice.file. They come
 * back as an object whose entries are numbered from 1. Shares, group calls and the profile answer
 * through on... messages and report the platform of the last login (1 after login(1), 2 after
 * login(2)). A group created in a test is what that test's later query, join and unbind calls act
 * on.
 */
package com.zalrilin.academe.platform.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.zalrilin.GameTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class NoticeShareGroupTest extends GameTestBase {

    @After
    public void forgetNotices() {
        // The property would otherwise outlive this test in the same JVM, and later
        // getShowNoticeData calls would read the temp file.
        System.clearProperty("msdk.notice.file");
    }

    @Test
    public void noticesOfAScene() throws Exception {
        // With no notice file set, the answer is null.
        assertNull(send("getShowNoticeData", "{\"scene\":1}"));
        File notices = File.createTempFile("notices", ".json");
        // Scene 1 gets two notices: a text one whose id and order are strings, and an image one
        // with no order.
        Files.write(notices.toPath(), ("{\"1\":[{\"id\":\"7\",\"title\":\"News\",\"content\":\"<b>hi</b>\",\"order\":\"2\"},"
                + "{\"id\":\"8\",\"title\":\"Pic\",\"type\":\"image\",\"content\":\"x\"}]}").getBytes("UTF-8"));
        System.setProperty("msdk.notice.file", notices.getPath());
        JSONObject data = new JSONObject(send("getShowNoticeData", "{\"scene\":1}"));
        JSONObject first = data.getJSONObject("1");
        assertEquals("News", first.getString("NoticeTitle"));
        // String fields come back as numbers: the id "7" becomes 7 and the order "2" becomes 2.
        assertEquals(7, first.getInt("NoticeId"));
        assertEquals(2, first.getInt("NoticeOrder"));
        // A notice with no type gets content type 1; the "image" type gets 2.
        assertEquals(1, first.getInt("NoticeContentType"));
        // markup is shown as text, not stripped
        assertEquals("<b>hi</b>", first.getString("NoticeContent"));
        // Entries are keyed by their position in the file, starting at "1", so the image notice is
        // "2".
        assertEquals(2, data.getJSONObject("2").getInt("NoticeContentType"));
        assertNull(send("getShowNoticeData", "{\"scene\":2}"));
        // Scene 2 has no list and answers null, while scene 0 answers an empty string, so the two
        // cases come back differently.
        assertEquals("", send("getShowNoticeData", "{\"scene\":0}"));
    }

    @Test
    public void sharesReportTheirResult() throws Exception {
        // nothing is shared before a login names the channel
        send("structedShare", "{\"title\":\"t\"}");
        // With no login yet, no onShareNotify is sent at all.
        assertNull(lastP2G("onShareNotify"));

        login(1);
        send("structedShare", "{\"title\":\"t\",\"targetUrl\":\"http://localhost/\",\"messageExt\":\"ext1\"}");
        JSONObject result = new JSONObject(lastP2G("onShareNotify"));
        assertEquals(0, result.getInt("flag"));
        // Platform 1 because the last login was login(1).
        assertEquals(1, result.getInt("platform"));
        assertEquals("ext1", result.getString("extInfo"));
        send("sendToWXGameGroup", "{\"msdkExtInfo\":\"ext2\"}");
        // Here extInfo comes from msdkExtInfo, whereas structedShare took it from messageExt.
        assertEquals("ext2", new JSONObject(lastP2G("onShareNotify")).getString("extInfo"));

        login(2);
        send("sendToGameFriend", "{\"openId\":\"friend\",\"msdkExtInfo\":\"ext3\"}");
        result = new JSONObject(lastP2G("onShareNotify"));
        // After login(2), shares report platform 2.
        assertEquals(2, result.getInt("platform"));
        assertEquals("ext3", result.getString("extInfo"));
        send("sendToWXorQQWithPhotoPath", "{\"imgFileName\":\"/tmp/a.png\"}");
        assertEquals(2, new JSONObject(lastP2G("onShareNotify")).getInt("platform"));
    }

    @Test
    public void qqGroupsAreCreatedQueriedJoinedAndUnbound() throws Exception {
        login(2);
        send("createGroup", "{\"unionId\":\"guild-qq\",\"chatRoomName\":\"Guild\",\"zoneId\":\"1\"}");
        JSONObject created = new JSONObject(lastP2G("onCreateGroupResult"));
        assertEquals(0, created.getInt("flag"));
        assertEquals("Guild", created.getString("groupName"));

        // QQ answers the group code first, then the group's details with that code
        send("queryGroup", "{\"allianceId\":\"guild-qq\",\"zoneId\":\"1\"}");
        // idle lets both steps of the exchange run before the answer is read.
        idle();
        JSONObject queried = new JSONObject(lastP2G("onQueryGroupInfoResult"));
        assertEquals("Guild", queried.getString("groupName"));
        // The groupId the query reports is the groupOpenid returned by createGroup.
        assertEquals(created.getString("groupOpenid"), queried.getString("groupId"));

        send("joinGroup", "{\"guildId\":\"guild-qq\",\"groupId\":\"" + queried.getString("groupId") + "\"}");
        assertEquals(0, new JSONObject(lastP2G("onJoinGroupResult")).getInt("flag"));
        send("unbindGroup", "{\"unionId\":\"guild-qq\"}");
        assertEquals(0, new JSONObject(lastP2G("onUnbindGroupResult")).getInt("flag"));

        send("queryGroup", "{\"allianceId\":\"guild-qq\",\"zoneId\":\"1\"}");
        idle();
        // After unbinding, the query reports flag -1 as a string, with spaces around the colon,
        // and is compared exactly.
        assertEquals("{\"flag\" : \"-1\"}", lastP2G("onQueryGroupInfoResult"));
    }

    @Test
    public void weixinGroupsAnswerWithTheirRoom() throws Exception {
        login(1);
        send("createGroup", "{\"unionId\":\"guild-wx\",\"chatRoomName\":\"Room\"}");
        JSONObject created = new JSONObject(lastP2G("onCreateGroupResult"));
        // Weixin groups answer with platform 1 and a room URL rather than a group code.
        assertEquals(1, created.getInt("platform"));
        assertFalse(created.getString("chatRoomURL").isEmpty());
        // No idle is needed here; the Weixin query answers without a second step.
        send("queryGroup", "{\"allianceId\":\"guild-wx\"}");
        assertEquals(1, new JSONObject(lastP2G("onQueryGroupInfoResult")).getInt("memberNum"));
        send("joinGroup", "{\"unionId\":\"no-such-guild\"}");
        // Joining a union id that has no group gives errorCode 2013 in onJoinGroupResult.
        assertEquals(2013, new JSONObject(lastP2G("onJoinGroupResult")).getInt("errorCode"));
    }

    @Test
    public void profileOfTheSignedInPlayer() throws Exception {
        login(1);
        send("getUserPlatInfo", "{}");
        JSONObject info = new JSONObject(lastP2G("onGetUserPlatInfo"));
        // The profile's platformId matches the login, 1 here.
        assertEquals(1, info.getInt("platformId"));
        assertFalse(info.getString("nickName").isEmpty());
    }
}
