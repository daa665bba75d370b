// Stand-in for the sign-in and social SDK (not served by any registry): the entry Weixin opens on its way back to the game: it hands its extras to the game's start activity.
package com.tencent.msdk.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseWXEntryActivity extends Activity {
    public abstract Class<?> getMSDKStartActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, getMSDKStartActivity());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
