// Stand-in for the sign-in and social SDK (not served by any registry): what a notice holds.
package com.tencent.msdk.notice;

public enum eMSG_CONTENTTYPE {
    eMSG_CONTENTTYPE_TEXT, eMSG_CONTENTTYPE_IMAGE, eMSG_CONTENTTYPE_WEB
}
