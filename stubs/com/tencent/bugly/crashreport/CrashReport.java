// Stand-in for the crash-report service, whose SDK contacts its own server at init: here init
// only keeps the app id and logs; nothing is sent anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    static String appId;

    /**
     * Installs no crash handler, unlike Bugly, whose init starts catching uncaught crashes.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        Log.d("CrashReport", "crash reports kept local, debug=" + isDebug);
    }
}
