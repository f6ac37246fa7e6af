/*
 * Tests app updates against a local HTTP server that serves a fixed byte payload in chunks. A test
 * starts a download through AppActivity, which runs off the main thread, then polls by idling the
 * main looper and sleeping until the installer screen or a toast appears. It then compares the
 * saved file byte for byte, checks the progress percentages reported to the engine and the
 * installer intent. The server starts on a free port before each test and is stopped after it.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * 3 MiB is 48 chunks of 64 KiB, so the extra 77 bytes make a short last chunk and test a
     * download that doesn't end on a chunk boundary.
     */
    final byte[] apk = new byte[3 * 1024 * 1024 + 77];
    HttpServer server;
    String url;
    org.robolectric.android.controller.ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void start() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            // The i * 31 pattern makes a dropped or misplaced chunk show up in the byte
            // comparison.
            apk[i] = (byte) (i * 31);
        }
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < apk.length; i += 64 * 1024) {
                    // Flushing each chunk sends the body in pieces, so the download sees data
                    // arrive more than once and can report rising progress.
                    out.write(apk, i, Math.min(64 * 1024, apk.length - i));
                    out.flush();
                }
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NativeCalls.calls.clear();
        controller = StartTest.launch();
        activity = controller.get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static List<Integer> percents(String name) {
        // The pattern keeps the digits right before the closing parenthesis, so
        // "downloadApkPercent(game2, 45)" gives 45.
        return NativeCalls.named(name).stream()
                .map(call -> Integer.valueOf(call.replaceAll(".*?(\\d+)\\)$", "$1"))).toList();
    }

    Intent awaitStarted() throws InterruptedException {
        // Waits up to 1000 rounds of 10 ms; peek leaves the intent in place so the caller can
        // still take it.
        for (int i = 0; i < 1000 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return shadowOf(activity).peekNextStartedActivity();
    }

    /**
     * Needs at least two reports, none lower than the one before, and the last exactly 100.
     */
    static void assertRisingTo100(List<Integer> percents) {
        assertTrue(percents.size() > 1);
        for (int i = 1; i < percents.size(); i++) {
            assertTrue(percents.get(i) >= percents.get(i - 1));
        }
        assertEquals(100, (int) percents.get(percents.size() - 1));
    }

    @Test
    public void downloadReportsProgressAndStartsTheInstaller() throws Exception {
        AppActivity.ToDownLoadApk(url);
        Intent install = awaitStarted();
        File saved = new File(Environment.getExternalStorageDirectory(), "updata.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertRisingTo100(percents("updateCallBack"));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_TYPE, install.getType());
        assertEquals(Uri.fromFile(saved), install.getData());
    }

    @Test
    public void failedDownloadToastsAndItsExitIsHeldOff() throws Exception {
        // With the server stopped the connection fails; the test waits up to 500 rounds of 10 ms
        // for the failure toast.
        server.stop(0);
        AppActivity.ToDownLoadApk(url);
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("下载新版本失败", ShadowToast.getTextOfLatestToast());
        // The code exits the process 2 s later; interrupting its sleep keeps this test run alive.
        int held = 0;
        // Scans the stacks of all live threads for frames of ApkUpdate's nested classes; break
        // counts each thread once, and exactly one such thread is expected.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith("org.cocos2dx.cpp.ApkUpdate$")) {
                    thread.interrupt();
                    held++;
                    break;
                }
            }
        }
        assertEquals(1, held);
    }

    @Test
    public void namedDownloadReportsItsNameAndTheInstallerResultReachesTheGame() throws Exception {
        AppActivity.DownloadApkWithName("game2", url);
        awaitStarted();
        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        // A named download starts its installer for result with request code 10.
        assertEquals(10, install.requestCode);
        assertEquals(APK_TYPE, install.intent.getType());
        assertRisingTo100(percents("downloadApkPercent"));
        assertTrue(NativeCalls.named("downloadApkPercent").get(0).startsWith("downloadApkPercent(game2, "));
        // A start for result is also listed among plain starts, so that entry is taken too;
        // otherwise the next awaitStarted would see game2's installer instead of game3's.
        shadowOf(activity).getNextStartedActivity();
        AppActivity.DownloadApkWithName("game3", url);
        awaitStarted();
        int second = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // Results arrive in reverse order, and each one must map back to the name of its own
        // download, so game3 is reported before game2.
        activity.onActivityResult(second, Activity.RESULT_OK, null);
        activity.onActivityResult(install.requestCode, Activity.RESULT_OK, null);
        assertEquals("[changeDownloadState(game3), changeDownloadState(game2)]", NativeCalls.named("changeDownloadState").toString());
        // Each pause and resume round adds one gameComesToForeground call.
        controller.pause().resume();
        assertEquals(1, NativeCalls.named("gameComesToForeground").size());
        controller.pause().resume();
        assertEquals(2, NativeCalls.named("gameComesToForeground").size());
    }

    @Test
    public void installCopiesTheFileToExternalStorageAndStartsTheInstaller() throws Exception {
        File source = new File(activity.getFilesDir(), "game3.apk");
        Files.write(source.toPath(), apk);
        // The file is copied into external storage under its own name, and the installer opens the
        // copy.
        AppActivity.InstallUpdateFile(source.getPath());
        ShadowLooper.idleMainLooper();
        File copy = new File(Environment.getExternalStorageDirectory(), "game3.apk");
        assertArrayEquals(apk, Files.readAllBytes(copy.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(copy), install.getData());
        assertEquals(APK_TYPE, install.getType());
    }

    @Test
    public void versionDialogShowsTheVersion() {
        AppActivity.ToShowVersion("1.2.3");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.2.3"));
    }
}
