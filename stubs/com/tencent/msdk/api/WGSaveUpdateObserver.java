// Stand-in for the sign-in and social SDK (not served by any registry): the observer of saved updates; no job here brings an update.
package com.tencent.msdk.api;

public interface WGSaveUpdateObserver {
}
