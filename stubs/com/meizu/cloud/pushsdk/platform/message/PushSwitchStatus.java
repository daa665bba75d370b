// Stand-in for the Meizu push SDK (not served by any registry): a status the receiver is given.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
