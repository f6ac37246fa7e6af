/*
 * Checks that the SDK entry points for login, logout, payment, exit, payment links and statistics
 * either reach the engine's natives, recorded by NativeCalls, or show up in the system. Billing
 * answers unpaid unless ChannelService.setPaysForTest(true) was called; that switch is static, so
 * it is reset after every test to keep a paying test from leaking into the next.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.belvanix.sdk.GameSDK;
import com.sdk.channel.ChannelService;
import com.umeng.analytics.AnalyticsAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    AppActivity activity;

    @Before
    public void start() {
        NativeCalls.calls.clear();
        activity = StartTest.launch().get();
    }

    @After
    public void unpaid() {
        ChannelService.setPaysForTest(false);
    }

    @Test
    public void loginWithEmptyTypeSignsInTheDevicePlayer() {
        // An empty login type signs in the device itself: the expected id is ANDROID_ID, the token
        // is the hex of (id + "1").hashCode(), the name is "player-" plus the id, the status is 0
        // and the mobile is empty; the test recomputes the same values.
        AppActivity.SDKLogin("");
        ShadowLooper.idleMainLooper();
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = Integer.toHexString((id + "1").hashCode());
        assertEquals("[SDKLoginSuccess(" + id + ", 0, " + token + ", player-" + id + ", )]",
                NativeCalls.named("SDKLoginSuccess").toString());
    }

    @Test
    public void logoutAnswersTheGame() {
        AppActivity.SDKLogout();
        ShadowLooper.idleMainLooper();
        assertEquals(1, NativeCalls.named("SDKLogoutSuccess").size());
    }

    /**
     * Order in the JSON form the game sends; orderNumber A1 is what SMSPayBack echoes back to the
     * engine.
     */
    static final String ORDER = "{\"goodsName\":\"gold\",\"payType\":2,\"orderNumber\":\"A1\",\"price\":\"6\",\"RId\":\"r\",\"customID\":\"c\"}";

    @Test
    public void payReachesBillingWhichAnswersUnpaidUnlessTheTestPays() throws Exception {
        // First order unpaid; after setPaysForTest(true) the second, renamed A2, must come back
        // paid as the second recorded call.
        GameSDK.rechargeSDK(ORDER);
        ShadowLooper.idleMainLooper();
        assertEquals("[SMSPayBack(A1, " + ChannelService.RESULT_UNPAID + ")]", NativeCalls.named("SMSPayBack").toString());
        ChannelService.setPaysForTest(true);
        GameSDK.rechargeSDK(ORDER.replace("A1", "A2"));
        ShadowLooper.idleMainLooper();
        assertEquals("SMSPayBack(A2, " + ChannelService.RESULT_PAID + ")", NativeCalls.named("SMSPayBack").get(1));
    }

    @Test
    public void payWithoutPayTypeOnlyToasts() throws Exception {
        // The order lacks payType and comes from a looperless thread, as the script bridge would
        // call it; the toast only shows once the main looper has idled.
        NativeCalls.fromScriptThread(() -> {
            try {
                GameSDK.rechargeSDK("{\"goodsName\":\"gold\",\"orderNumber\":\"A3\"}");
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("no find key, goodsname or paytype!", ShadowToast.getTextOfLatestToast());
        assertTrue(NativeCalls.named("SMSPayBack").isEmpty());
    }

    @Test
    public void exitFinishesTheGame() {
        AppActivity.SDKExit();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayLinkIsOpened() {
        AppActivity.openAliAPP("alipays://platformapi/startapp?x=1");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("alipays://platformapi/startapp?x=1"), started.getData());
    }

    @Test
    public void statisticsReachTheAnalyticsService() {
        // The agent's list is static, so it is cleared first; its order must match the call order.
        AnalyticsAgent.received.clear();
        AppActivity.eventStatistics("e", "c");
        AppActivity.payStatistics(6, "gold", 1, 2);
        AppActivity.loginStatistics("u1");
        AppActivity.signoutStatistics();
        assertEquals("[event e c, pay 6 gold 1 2, login u1, signout]", AnalyticsAgent.received.toString());
        // Each statistics call is also logged by the channel SDK wrappers, which StartTest.logged
        // finds in Robolectric's log.
        assertTrue(StartTest.logged("CSDKOpeninstall SDKLogin u1"));
        assertTrue(StartTest.logged("CSDKHuawei SDKLogout"));
    }
}
