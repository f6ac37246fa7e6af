/*
 * Tests the WeChat authorization, sharing and client checks. The client counts as installed only
 * once a PackageInfo for its package is added, and reply plays its answer by creating the app's
 * WXEntryActivity with the reply extras. The extension replies to Lua callbacks that are recorded
 * by function id in Cocos2dxLuaJavaBridge.answers as strings of three '#'-separated parts starting
 * with a number, and released holds the ids that were freed. Since that work runs on a worker
 * thread and posts to the main looper, answersTo polls for answers.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.belveren.huawei.wxapi.WXEntryActivity;

import org.cocos2dx.extension.WeChatExtension;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    AppActivity activity;

    @Before
    public void start() {
        activity = StartTest.launch().get();
        Cocos2dxLuaJavaBridge.answers.clear();
        Cocos2dxLuaJavaBridge.released.clear();
    }

    void installClient() {
        PackageInfo client = new PackageInfo();
        client.packageName = "com.tencent.mm";
        client.versionCode = 0x21020001;
        shadowOf(activity.getPackageManager()).installPackage(client);
    }

    /** Waits for the worker thread and the posts it starts, then gives what the Lua function got. */
    static List<String> answersTo(int luaFunc, int count) throws InterruptedException {
        // Up to 200 rounds of 10 ms; it returns once count answers are in, and on timeout returns
        // whatever is there, possibly null, so the caller's assertion fails.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            List<String> got = Cocos2dxLuaJavaBridge.answers.get(luaFunc);
            if (got != null && got.size() >= count) {
                return got;
            }
            Thread.sleep(10);
        }
        return Cocos2dxLuaJavaBridge.answers.get(luaFunc);
    }

    /** Plays the client: its reply reaches the app's WXEntryActivity. */
    static void reply(int type, int errCode, String code) {
        Intent reply = new Intent().putExtra("type", type).putExtra("errCode", errCode).putExtra("code", code);
        // Creating the activity is enough for it to pass the reply on.
        Robolectric.buildActivity(WXEntryActivity.class, reply).create();
        ShadowLooper.idleMainLooper();
    }

    Intent sentToClient() {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        return sent;
    }

    @Test
    public void authorizeWithoutClientFails() throws Exception {
        // Without the client, Lua function 11 gets one answer starting with 4 and is released.
        WeChatExtension.wechatAuthorize("", "", 11);
        assertEquals("[4#授权失败#没有安装微信]", answersTo(11, 1).toString());
        assertTrue(Cocos2dxLuaJavaBridge.released.contains(11));
    }

    @Test
    public void authorizeSendsTheRequestAndTheReplyReachesLua() throws Exception {
        installClient();
        WeChatExtension.wechatAuthorize("", "", 12);
        // No answer comes before the reply, since after it the list holds exactly one; this call
        // only waits out its rounds while the worker sends the request.
        answersTo(12, 1);
        assertEquals("snsapi_userinfo", sentToClient().getStringExtra("scope"));
        reply(1, 0, "abc");
        assertEquals("[0#请求参数#abc]", answersTo(12, 1).toString());
        assertTrue(Cocos2dxLuaJavaBridge.released.contains(12));

        WeChatExtension.wechatAuthorize("", "", 13);
        answersTo(13, 1);
        // errCode -2 gives an answer starting with 3.
        reply(1, -2, null);
        assertEquals("[3#取消授权#取消授权]", answersTo(13, 1).toString());
    }

    @Test
    public void shareSendsAWebPageWithTheIconAndTheReplyReachesLua() throws Exception {
        installClient();
        // Sharing answers at once with a 0 answer, and the client's type-2 reply adds a second
        // answer starting with 1; for these arguments the request carries scene 0 and a thumbnail
        // made from the icon.
        WeChatExtension.wechatShareNew("t", "d", "http://localhost/p", "Icon-144.png", 5, 1, 14);
        assertEquals("0#正在分享#正在分享", answersTo(14, 1).get(0));
        Intent sent = sentToClient();
        assertEquals("webpage", sent.getStringExtra("media"));
        assertEquals("http://localhost/p", sent.getStringExtra("webpageUrl"));
        assertEquals(0, sent.getIntExtra("scene", -1));
        assertNotNull(sent.getByteArrayExtra("thumbData"));
        reply(2, 0, null);
        assertEquals("1#分享成功#0", answersTo(14, 2).get(1));

        // With "null" as the link, wechatShare sends image media instead of a web page.
        WeChatExtension.wechatShare("", "t", "d", "null", "Icon-144.png", 0, 1, 15);
        answersTo(15, 1);
        assertEquals("image", sentToClient().getStringExtra("media"));
    }

    @Test
    public void shareWithoutClientFails() throws Exception {
        WeChatExtension.wechatShareNew("t", "d", "http://localhost/p", "Icon-144.png", 5, 1, 16);
        assertEquals("[4#分享失败#没有安装微信]", answersTo(16, 1).toString());
    }

    @Test
    public void clientChecksFollowTheInstalledClient() throws Exception {
        // The install check returns text, not a boolean. Opening the app without the client,
        // called from a looperless thread, only toasts; once installed, it starts the client's
        // launcher screen.
        assertEquals("false", AppActivity.getIsWeChatInstall());
        NativeCalls.fromScriptThread(AppActivity::OpenWeChat);
        ShadowLooper.idleMainLooper();
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
        installClient();
        assertEquals("true", AppActivity.getIsWeChatInstall());
        AppActivity.OpenWeChat();
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
