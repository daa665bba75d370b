package com.zalrilin.academe.platform.tencent;

import com.tencent.msdk.api.WGSaveUpdateObserver;

/**
 * Registered with the SDK in initSdk; the game takes no part in saved updates.
 */
class SaveUpdateObserver implements WGSaveUpdateObserver {
}
