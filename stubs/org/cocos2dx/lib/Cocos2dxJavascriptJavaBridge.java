// Stand-in for the Cocos2d-x engine's Java-to-script bridge (the engine is a host program, not
// rebuilt here). There is no script engine: evalString logs each script call it is given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
