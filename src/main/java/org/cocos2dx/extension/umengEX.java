/*
 * Static wrappers that pass the game's analytics calls to AnalyticsAgent.
 */
package org.cocos2dx.extension;

import android.content.Context;

import com.umeng.analytics.AnalyticsAgent;

//统计：把游戏的统计调用交给统计服务
public class umengEX {
    /**
     * Set by init, which must run before onResume, onPause or onEvent, since those calls pass this
     * context; pay, login and signout do not use it.
     */
    private static Context context = null;

    public static void init(Context ctx) {
        context = ctx;
        AnalyticsAgent.init(ctx);
    }

    public static void onResume() {
        AnalyticsAgent.onResume(context);
    }

    public static void onPause() {
        AnalyticsAgent.onPause(context);
    }

    public static void onEvent(String eventname, String childname) {
        AnalyticsAgent.onEvent(context, eventname, childname);
    }

    /**
     * The arguments are passed through unchanged.
     */
    public static void pay(int price, String goodname, int amount, int type) {
        AnalyticsAgent.pay(price, goodname, amount, type);
    }

    public static void login(String userid) {
        AnalyticsAgent.onProfileSignIn(userid);
    }

    public static void signout() {
        AnalyticsAgent.onProfileSignOff();
    }
}
