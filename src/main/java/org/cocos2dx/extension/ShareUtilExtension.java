/*
 * Stores the activity and icon id in package-private static fields; iconId is -1 until init runs.
 */
package org.cocos2dx.extension;

import android.app.Activity;

//分享工具：保存活动和分享图标
public class ShareUtilExtension {
    static Activity activity = null;
    static int iconId = -1;

    public static void init(Activity gActivity, int id) {
        activity = gActivity;
        iconId = id;
    }
}
