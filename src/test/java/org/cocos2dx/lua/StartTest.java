/*
 * Shared launch helpers used by the other test classes, plus tests of startup, the activity life
 * cycle, launch links and push payloads. launcher builds the intent the home screen would use,
 * launch grants the phone-state permission and then takes the game's activity through setup, and
 * logged searches the messages Robolectric captured from the log. Static state in NativeCalls,
 * AppActivity and MyApplication outlives each test, so tests clear or reset what they check.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.belvanix.sdk.MyApplication;

import org.cocos2dx.extension.deviceEX;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void clear() {
        NativeCalls.calls.clear();
    }

    static Intent launcher() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the app's manifest, so these tests start the activity
        // the manifest declares as launcher.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Launches the game as Android does and the phone-state permission granted. */
    static ActivityController<AppActivity> launch() {
        // The grant must come before setup, since create, start and resume all run inside setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(AppActivity.class, launcher()).setup();
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log messages may be null; contains lets a test match part of a message.
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startRunsCreateToItsEndAndLifeCycleReachesEverySdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The application's own create runs when the test environment starts, before any activity
        // exists.
        assertTrue(logged("CSDKOpeninstall OnCreate"));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launcher()).setup();
        ShadowLooper.idleMainLooper();
        // After setup and one idle the activity has started a screen for result with request code
        // 3.
        assertEquals(3, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        assertEquals("[setSDKType(378)]", NativeCalls.named("setSDKType").toString());
        assertEquals(1, NativeCalls.named("gameComesToForeground").size());
        assertTrue(logged("CSDKHuawei AppActivityOnCreate"));
        assertTrue(logged("CSDKOpeninstall AppActivityOnResume"));
        assertTrue(deviceEX.isRegister);
        // Pausing, stopping and destroying must reach the SDK wrappers, and deviceEX.isRegister
        // must go from true after create to false after destroy.
        controller.pause().stop().destroy();
        assertTrue(logged("CSDKHuawei AppActivityOnStop"));
        assertTrue(logged("CSDKOpeninstall AppActivityOnDestroy"));
        assertTrue(!deviceEX.isRegister);
        ShadowLog.getLogs().forEach(item -> System.out.println(item.tag + ": " + item.msg));
    }

    @Test
    public void launchLinkQueryBecomesJsonAndNewIntentReplacesIt() {
        // Query parameters become a JSON object of string values in query order; a new intent
        // replaces the object instead of merging, so only room remains.
        Intent link = launcher().setData(Uri.parse("game://open?a=1&b=x"));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, link).setup();
        assertEquals("{\"a\":\"1\",\"b\":\"x\"}", AppActivity.getUriData());
        controller.newIntent(new Intent().setData(Uri.parse("game://open?room=7")));
        assertEquals("{\"room\":\"7\"}", AppActivity.getUriData());
    }

    @Test
    public void pushPayloadIsKeptOnceTheGameIsUp() {
        // Static application state is reset so payloads from earlier tests don't count.
        MyApplication.appActivity = null;
        MyApplication.payloadData.setLength(0);
        Message early = Message.obtain(null, 0, "before");
        // A message sent before any activity is up is dropped; after launch, what 0 is appended
        // with a newline and what 1 is only logged, giving exactly "hello\n".
        MyApplication.sendMessage(early);
        ShadowLooper.idleMainLooper();
        launch();
        MyApplication.sendMessage(Message.obtain(null, 0, "hello"));
        MyApplication.sendMessage(Message.obtain(null, 1, "only logged"));
        ShadowLooper.idleMainLooper();
        assertEquals("hello\n", MyApplication.payloadData.toString());
    }
}
