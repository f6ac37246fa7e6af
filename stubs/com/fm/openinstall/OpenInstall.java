// Stand-in for the openinstall attribution service, whose server cannot be had here.
// Wake-up data is read from the launching intent's URI (its query as the data, its channelCode
// parameter as the channel). Install data comes from this machine's settings, the system
// properties "openinstall.channel" and "openinstall.data"; unset, the answer holds no data.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void init(Context context) {
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri != null) {
            adapter.onWakeUp(new AppData(uri.getQueryParameter("channelCode"), uri.getQuery()));
        }
    }

    public static void getInstall(AppInstallAdapter adapter) {
        // Answers at once, inside this call, whereas the real openinstall SDK answers
        // asynchronously once its server replies.
        adapter.onInstall(new AppData(System.getProperty("openinstall.channel"),
                System.getProperty("openinstall.data")));
    }

    public static void reportRegister() {
        Log.d("OpenInstall", "register reported");
    }

    public static void reportEffectPoint(String pointId, long pointValue) {
        Log.d("OpenInstall", "effect point " + pointId + "=" + pointValue);
    }
}
