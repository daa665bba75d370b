// Stand-in for the sign-in and social SDK (not served by any registry): the player's location.
package com.tencent.msdk.api;

public class LocationRet {
    public int flag;
    public int platform;
    public double longitude;
    public double latitude;
}
