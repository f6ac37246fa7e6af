/*
 * Keeps the activity given to init in a package-private static field.
 */
package org.cocos2dx.lua.luajavabridge;

import android.app.Activity;

//Lua调用Java的桥：保存活动
public class Luajavabridge {
    static Activity activity = null;

    public static void init(Activity gActivity) {
        activity = gActivity;
    }
}
