// Stand-in for the sign-in and social SDK (not served by any registry): the game's guild a QQ group is bound to.
package com.tencent.msdk.api;

public class GameGuild {
    public String guildId = "";
    public String guildName = "";
    public String zoneId = "";
    public String roleId = "";
}
