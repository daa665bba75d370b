// Stand-in for the sign-in and social SDK (not served by any registry): one notice.
package com.tencent.msdk.notice;

public class NoticeInfo {
    public eMSG_CONTENTTYPE mNoticeContentType = eMSG_CONTENTTYPE.eMSG_CONTENTTYPE_TEXT;
    public String mNoticeId = "";
    public String mNoticeTitle = "";
    public String mNoticeContent = "";
    public String mNoticeOrder = "";
    public String mNoticeEndTime = "";
    public String mNoticeVImgUrl = "";
    public String mNoticeHImgUrl = "";
    public String mNoticeContentWebUrl = "";
    public String mNoticeUrl = "";
}
