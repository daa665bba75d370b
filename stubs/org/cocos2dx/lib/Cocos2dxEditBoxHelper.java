// Stand-in for the Cocos2d-x engine's edit box helper; without the engine there is no edit box layer.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxEditBoxHelper {
    public static void init(Activity activity) {
    }
}
