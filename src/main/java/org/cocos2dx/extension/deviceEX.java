/*
 * Registers a battery-change receiver on the activity. For each broadcast, it sends the battery
 * percentage and the current Wi-Fi RSSI to AppActivity.getBattery.
 */
package org.cocos2dx.extension;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import org.cocos2dx.lua.AppActivity;

//设备监听：电量变化时把电量和Wi-Fi信号交给游戏
public class deviceEX {
    public static BroadcastReceiver batteryLevelRcvr = null;
    public static boolean isRegister = false;

    public static void init(Activity activity) {
        batteryLevelRcvr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int rawlevel = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                int level = 100;
                if (rawlevel >= 0 && scale > 0) {
                    // Computes the percentage from level and scale, so 40 of 50 gives 80; missing
                    // or invalid extras leave it at 100.
                    level = rawlevel * 100 / scale;
                }
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // RSSI is 0 when no Wi-Fi service is available.
                int rssi = wifi == null ? 0 : wifi.getConnectionInfo().getRssi();
                AppActivity.getBattery(level, rssi);
            }
        };
        // The battery broadcast is sticky, so a first reading normally arrives right after
        // registering.
        activity.registerReceiver(batteryLevelRcvr, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        isRegister = true;
    }
}
