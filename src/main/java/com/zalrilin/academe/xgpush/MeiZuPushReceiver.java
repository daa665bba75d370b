/*
 * Receives callbacks from the push SDK's receiver base class for registration, unregistration,
 * alias and tag subscription, push-switch status and incoming messages. Every override here has an
 * empty body, so each event is accepted and then ignored, and nothing is stored or forwarded to
 * the rest of the app.
 */
package com.zalrilin.academe.xgpush;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeiZuPushReceiver  extends MzPushMessageReceiver{


    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {

    }

    @Override
    public void onMessage(Context context, String message) {

    } 

    @Override
    public void onUnRegister(Context context, boolean success) {

    }

    /**
     * The push ID delivered on registration is dropped here, whereas the other receiver stores its
     * registration token in ContextUtil.
     */
    @Override
    public void onRegister(Context context, String pushId) {

    }
}
