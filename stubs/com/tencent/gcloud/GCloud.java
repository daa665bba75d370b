// Stand-in for the GCloud platform SDK (not served by any registry): it keeps the game activity
// and refuses a second one while the first lives; the lifecycle calls are not needed without it.
package com.tencent.gcloud;

import android.app.Activity;
import android.content.Intent;

public class GCloud {
    public static final GCloud Instance = new GCloud();
    private Activity activity;

    public boolean initialize(Activity activity) {
        if (this.activity != null && this.activity != activity && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            return false;
        }
        this.activity = activity;
        return true;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
