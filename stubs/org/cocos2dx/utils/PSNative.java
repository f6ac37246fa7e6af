// Stand-in for the engine's native-helper utilities: the game's native side is not here, so
// init only keeps the activity.
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNative {
    static Activity activity;

    public static void init(Activity activity) {
        PSNative.activity = activity;
    }
}
