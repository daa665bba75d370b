// Stand-in for the Cocos2d-x engine's GL surface view: a plain view that keeps the device level.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View, unlike the engine's GLSurfaceView subclass.
 */
public class Cocos2dxGLSurfaceView extends View {
    private int deviceLevel;

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeviceLevel(int level) {
        deviceLevel = level;
    }

    public int getDeviceLevel() {
        return deviceLevel;
    }
}
