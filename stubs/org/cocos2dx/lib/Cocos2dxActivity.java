// Stand-in for the Cocos2d-x engine's Java activity (the engine is a host and is not rebuilt here).
// It keeps the live activity, takes the GL view, and tells the subclass once the view is up.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private Cocos2dxGLSurfaceView glSurfaceView;
    protected boolean mIsCocos2dxSurfaceViewCreated = false;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only records the live activity here; the engine's onCreate also loads the native
        // libraries and creates its GL surface view, which this stub takes later through
        // initAndroidContext.
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sContext == this) {
            sContext = null;
        }
    }

    /** Takes the GL view; once it is up, the engine calls onTimeToShowCocos2dxContentView on the main thread. */
    public void initAndroidContext(View view) {
        glSurfaceView = (Cocos2dxGLSurfaceView) view;
        mIsCocos2dxSurfaceViewCreated = true;
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                onTimeToShowCocos2dxContentView();
            }
        });
    }

    public void onTimeToShowCocos2dxContentView() {
    }

    public void setGameAppStateHandler() {
    }

    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    /** There is no GL thread without the engine, so the task runs on the main looper. */
    public void runOnGLThread(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }
}
