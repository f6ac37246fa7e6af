/*
 * Robolectric shadows replace the game's native methods on AppActivity, GameSDK and ApkUpdate with
 * recorders, so every call the Java side makes toward the engine is stored as text in one static
 * list. The list is shared by all tests and nothing here empties it, so each test class clears it
 * in its @Before and reads it back through named, in the order the calls arrived. fromScriptThread
 * lets a test call entry points the way the engine does, from a thread without a looper, and turns
 * whatever that thread throws into a test failure.
 */
package org.cocos2dx.lua;

import com.belvanix.sdk.GameSDK;

import org.cocos2dx.cpp.ApkUpdate;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Records what reached the game's native methods, as "name(arg, arg)". */
public class NativeCalls {
    public static final List<String> calls = new ArrayList<>();

    /**
     * Each argument goes through append, so record("getBattery", 80, 3) gives "getBattery(80, 3)",
     * no arguments give "name()", and a null argument shows as null.
     */
    static synchronized void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        calls.add(call.append(')').toString());
    }

    /**
     * Matching the name plus "(" keeps "SDKLogin" from also finding "SDKLoginSuccess(...)"; the
     * result is a new list, empty when nothing matched.
     */
    public static synchronized List<String> named(String name) {
        List<String> found = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith(name + "(")) {
                found.add(call);
            }
        }
        return found;
    }

    /** Calls as the engine's script bridge does: from its own thread, which has no looper. */
    static void fromScriptThread(Runnable call) throws InterruptedException {
        // A one-element array lets the handler lambda pass the thread's error back, and join makes
        // the caller wait until both the call and the handler are done.
        Throwable[] failure = new Throwable[1];
        Thread bridge = new Thread(call);
        bridge.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        bridge.start();
        bridge.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    @Implements(AppActivity.class)
    public static class AppActivityNatives extends ShadowActivity {
        @Implementation
        public static void setSDKType(int type) { record("setSDKType", type); }

        @Implementation
        public static void gameComesToForeground() { record("gameComesToForeground"); }

        @Implementation
        public static void getBattery(int level, int rssi) { record("getBattery", level, rssi); }

        @Implementation
        public static void IconSelectReturn(String iconPath) { record("IconSelectReturn", iconPath); }

        @Implementation
        public static void ReegionalismReturn(String zip, String province, String city, String district) {
            record("ReegionalismReturn", zip, province, city, district);
        }

        @Implementation
        public static void ScanQRCodeReturn(String result) { record("ScanQRCodeReturn", result); }

        @Implementation
        protected static void changeDownloadState(String apkname) { record("changeDownloadState", apkname); }
    }

    @Implements(GameSDK.class)
    public static class GameSDKNatives {
        @Implementation
        public static void SDKLoginSuccess(String id, String status, String token, String name, String mobile) {
            record("SDKLoginSuccess", id, status, token, name, mobile);
        }

        @Implementation
        public static void SDKLogoutSuccess() { record("SDKLogoutSuccess"); }

        @Implementation
        public static void SMSPayBack(String order, int code) { record("SMSPayBack", order, code); }
    }

    @Implements(ApkUpdate.class)
    public static class ApkUpdateNatives {
        @Implementation
        public static void updateCallBack(int percent) { record("updateCallBack", percent); }

        @Implementation
        public static void downloadApkPercent(String name, int percent) { record("downloadApkPercent", name, percent); }
    }
}
