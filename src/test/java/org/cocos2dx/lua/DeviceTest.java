/*
 * Robolectric tests that launch AppActivity and check its static bridge calls against shadows.
 * They cover install and channel data, device identifiers, battery reports, vibration, app and
 * package info, toasts, dialogs, the web view and settings. Answers to Lua callbacks are read from
 * Cocos2dxLuaJavaBridge.answers after running the main looper, and calls into native code are
 * recorded in NativeCalls. Both are cleared before each test, along with the openinstallEX fields.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.cocos2dx.extension.openinstallEX;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    AppActivity activity;

    @Before
    public void start() {
        // Shared static records carry over between tests, so each test starts with empty call and
        // answer lists and "-1" in every openinstallEX field.
        NativeCalls.calls.clear();
        Cocos2dxLuaJavaBridge.answers.clear();
        openinstallEX.json = openinstallEX.bindData = openinstallEX.channelData = "-1";
    }

    @After
    public void unset() {
        // Single tests set these properties, and they would otherwise leak into the next test.
        System.clearProperty("openinstall.channel");
        System.clearProperty("openinstall.data");
    }

    /**
     * Runs posted main-thread work first, then requires the callback id to have been released, and
     * returns its answer as a string.
     */
    static String answer(int luaFunc) {
        ShadowLooper.idleMainLooper();
        assertTrue(Cocos2dxLuaJavaBridge.released.contains(luaFunc));
        return Cocos2dxLuaJavaBridge.answers.get(luaFunc).toString();
    }

    @Test
    public void installDataAnswersLuaOnceOpeninstallHasIt() {
        // With both properties set, getInstall is expected to answer the Lua callback with a
        // one-element array holding the channel code and the bind data.
        System.setProperty("openinstall.channel", "c1");
        System.setProperty("openinstall.data", "d1");
        StartTest.launch();
        AppActivity.getInstall(0, 21);
        assertEquals("[{\"channelCode\":\"c1\",\"bindData\":\"d1\"}]", answer(21));
        assertEquals("d1", openinstallEX.getOpenInstallData());
    }

    @Test
    public void withoutInstallDataLuaGetsMinusOneAndALaunchLinkGivesItsChannel() {
        // Without install data, the channelCode query parameter of the launch link is expected to
        // become the channel, and the whole query string the open-install data.
        Intent link = StartTest.launcher().setData(Uri.parse("game://open?channelCode=c2&room=9"));
        Robolectric.buildActivity(AppActivity.class, link).setup();
        AppActivity.getInstall(0, 22);
        // The Lua callback is expected to get [-1] when no install data exists.
        assertEquals("[-1]", answer(22));
        assertEquals("c2", openinstallEX.getInstallChannelData());
        assertEquals("channelCode=c2&room=9", openinstallEX.getOpenInstallData());
    }

    @Test
    public void deviceInfoAndInstallIdStayTheSameAcrossRestarts() {
        activity = StartTest.launch().get();
        // Index 6 must be non-empty and the same across calls and after a relaunch of the
        // activity.
        String id = AppActivity.GetSysInfo(6);
        assertFalse(id.isEmpty());
        assertEquals(id, AppActivity.GetSysInfo(6));
        StartTest.launch();
        assertEquals(id, AppActivity.GetSysInfo(6));
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(androidId, AppActivity.GetSysInfo(1));
        // With phone-state permission denied, index 3 is expected to fall back to the Android ID,
        // the same value that index 1 gives.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertEquals(androidId, AppActivity.GetSysInfo(3));
        assertEquals(Build.MODEL, AppActivity.GetSysInfo(5));
        assertEquals(Build.VERSION.RELEASE + " " + Build.DISPLAY, AppActivity.GetSysInfo(4));
        String ip = AppActivity.getLocalIpAddress();
        // The local address may be null, but it must never be an IPv4 or IPv6 loopback address.
        assertTrue(ip == null || !ip.startsWith("127.") && !ip.equals("::1"));
    }

    @Test
    public void batteryChangesReachTheGameAndTheMonitorRegistersOnce() {
        StartTest.launch();
        Context app = RuntimeEnvironment.getApplication();
        // Level 40 of scale 50 should reach native code as 80 percent.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 50));
        ShadowLooper.idleMainLooper();
        assertEquals(1, NativeCalls.named("getBattery").size());
        assertTrue(NativeCalls.named("getBattery").get(0).startsWith("getBattery(80, "));
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        // Calling it twice must add exactly one receiver, so a repeated request does not register
        // again.
        AppActivity.ToMonitorBattery();
        AppActivity.ToMonitorBattery();
        assertEquals(receivers + 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void shakeRepeatsItsPatternUntilStopped() {
        activity = StartTest.launch().get();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        AppActivity.StartShake("1");
        // Shake "1" is expected to set the pattern [300, 500], repeating from index 0 until
        // StartShake("0") stops it.
        assertEquals("[300, 500]", java.util.Arrays.toString(shadowOf(vibrator).getPattern()));
        assertEquals(0, shadowOf(vibrator).getRepeat());
        assertTrue(shadowOf(vibrator).isVibrating());
        AppActivity.StartShake("0");
        assertFalse(shadowOf(vibrator).isVibrating());
        AppActivity.vibrate(200);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        AppActivity.cancelVibrate();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void appInfoComesFromTheManifestAndThePackages() throws Exception {
        activity = StartTest.launch().get();
        // The version name and code, package name and channel are expected as this build declares
        // them.
        assertEquals("1.0", AppActivity.GetAppVersion());
        assertEquals(1, AppActivity.getVersionCode(activity));
        assertEquals("com.belveren.huawei", AppActivity.getPakName());
        assertEquals("huawei", AppActivity.GetChannel());
        assertEquals(378, AppActivity.GetOperatorsID());
        assertEquals(378, AppActivity.getSDKType());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // Installs a fake package with a launcher activity. GetAppInstalled should return 1 and
        // start that activity, and return 0 for an unknown package.
        shadowOf(activity.getPackageManager()).installPackage(other);
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        assertEquals(1, AppActivity.GetAppInstalled("com.example.other"));
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals(0, AppActivity.GetAppInstalled("com.example.none"));

        // getChannel is expected to read the APK at sourceDir and take the channel from a META-INF
        // entry named channel_ followed by the name.
        File apk = new File(activity.getCacheDir(), "channel.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.putNextEntry(new ZipEntry("META-INF/channel_xiaomi"));
        }
        activity.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("xiaomi", AppActivity.getChannel(activity));
    }

    @Test
    public void screenCallsShowWhatTheGameAsks() throws Exception {
        activity = StartTest.launch().get();
        AppActivity.ToShowToast("hi");
        ShadowLooper.idleMainLooper();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        String[] location = new String[1];
        // getLocation is called from the script thread, as the game would call it. It is expected
        // to answer "0" and show a toast once the main looper runs.
        NativeCalls.fromScriptThread(() -> location[0] = AppActivity.getLocation());
        ShadowLooper.idleMainLooper();
        assertEquals("0", location[0]);
        assertEquals("Location:  ", ShadowToast.getTextOfLatestToast());

        AppActivity.showAlertDialog("t", "m", 23);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("m", shadowOf(dialog).getMessage().toString());
        // Clicking the positive button must send [CLICKED] to the dialog's callback id.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("[CLICKED]", answer(23));

        AppActivity.openWebView("http://localhost/page");
        ShadowLooper.idleMainLooper();
        WebView web = activity.m_webView;
        assertEquals(activity.m_webLayout, web.getParent());
        assertEquals("http://localhost/page", shadowOf(web).getLastLoadedUrl());
        // A URL with the close: scheme must remove the web view from its layout and clear
        // m_webView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "close:now");
        assertNull(activity.m_webView);
        assertEquals(-1, activity.m_webLayout.indexOfChild(web));
        AppActivity.openWebView("http://localhost/other");
        ShadowLooper.idleMainLooper();
        // The back key must also close an open web view.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(activity.m_webView);

        AppActivity.savepath("/x");
        // savepath is expected to store its argument under the key path in the path preferences.
        assertEquals("/x", activity.getSharedPreferences("path", Context.MODE_PRIVATE).getString("path", null));
        AppActivity.openSystemSettings();
        // openSystemSettings must open the Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
