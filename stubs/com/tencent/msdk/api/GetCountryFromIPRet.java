// Stand-in for the sign-in and social SDK (not served by any registry): the country of the player's address.
package com.tencent.msdk.api;

public class GetCountryFromIPRet {
}
