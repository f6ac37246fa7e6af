/*
 * Holds three public static strings, each starting as "-1", which the getters log under tag "SDK"
 * and return unchanged.
 */
package org.cocos2dx.extension;

import android.util.Log;

public class openinstallEX {

    /**
     * No code here assigns these fields, so every getter returns "-1" until some caller writes a
     * field.
     */
    static public String bindData = "-1";

    static public String channelData = "-1";

    static public String json = "-1";

    /**
     * 返回绑定数据给js
     * */
    static public String getOpenInstallData() {
        Log.e("SDK", "bindData: " + bindData);
        return bindData;
    }

    /**
     * 返回渠道数据给js
     * */
    static public String getInstallChannelData() {
        Log.e("SDK", "channelData: " + channelData);
        return channelData;
    }

    /**
     * 返回json数据给js
     * */
    static public String getAllData() {
        Log.e("SDK", "json:" + json);
        return json;

    }
}
