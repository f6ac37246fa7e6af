// Stand-in for the analytics service behind umengEX: nothing is sent; each call is kept as a
// line ("event e c", "pay 6 gold 1 2", ...) so that a run can read what the service was given.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsAgent {
    public static final List<String> received = new ArrayList<>();

    private static void keep(String line) {
        Log.d("Analytics", line);
        received.add(line);
    }

    public static void init(Context context) {
        keep("init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        keep("resume");
    }

    public static void onPause(Context context) {
        keep("pause");
    }

    public static void onEvent(Context context, String eventId, String label) {
        keep("event " + eventId + " " + label);
    }

    public static void pay(double price, String item, int amount, int source) {
        keep("pay " + (int) price + " " + item + " " + amount + " " + source);
    }

    public static void onProfileSignIn(String userId) {
        keep("login " + userId);
    }

    public static void onProfileSignOff() {
        keep("signout");
    }
}
