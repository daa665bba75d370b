/*
 * Routes entries into the Weixin login flow. As the root of its task, it relaunches the app's
 * launch activity with the incoming extras. With the "weixinLogin" action, it shows the game
 * layout and gives PlatformMSDKActivity a callback that starts the Weixin login, then finishes on
 * the next resume after that. Any other start finishes at once, and intents that arrive later are
 * forwarded to PlatformMSDKActivity.
 */
package com.zalrilin.academe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.tmgp.hjol.R;
import com.zalrilin.academe.platform.tencent.PlatformMSDKActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WXAdaptActivity extends Activity {
    /**
     * Set only by the callback that calls WGLogin; the next onResume then finishes this activity.
     */
    private boolean loginPending;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (isTaskRoot()) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null && intent.getExtras() != null) {
                launch.putExtras(intent.getExtras());
            }
            startActivity(launch);
            finishWithResult();
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("weixinLogin")) {
            setContentView(R.layout.activity_game);
            // The current Cocos2d-x context must be a PlatformMSDKActivity or this cast throws; a
            // null context leads straight to finishing.
            PlatformMSDKActivity platformActivity = (PlatformMSDKActivity) Cocos2dxActivity.getContext();
            if (platformActivity == null) {
                finishWithResult();
            } else {
                platformActivity.setStopCallback(new Runnable() {
                    @Override
                    public void run() {
                        WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
                        loginPending = true;
                    }
                });
            }
        } else {
            finishWithResult();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finishWithResult();
        // The same intent object is retargeted to PlatformMSDKActivity, keeping its action and
        // extras.
        intent.setClass(this, PlatformMSDKActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is consumed and ignored; other keys get the default handling.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginPending) {
            finishWithResult();
        }
    }

    /**
     * Passes null to setStopCallback before finishing, so the login callback set in onCreate is
     * replaced on every path that ends this activity.
     */
    private void finishWithResult() {
        PlatformMSDKActivity platformActivity = (PlatformMSDKActivity) Cocos2dxActivity.getContext();
        if (platformActivity != null) {
            platformActivity.setStopCallback(null);
        }

        finish();
    }

}
