/*
 * Drives the picture, region and QR-code flows that AppActivity starts from its static entry
 * points. Each test opens the game's dialog, takes the screen the activity started for result,
 * checks its intent and request code, runs the real screen (crop, region picker, scanner) or plays
 * the system permission screen, and feeds the answer back to the activity. What reached the engine
 * is then read from NativeCalls. The RuntimePermissions shadow makes permission checks follow the
 * grants given through grant, so a test that grants nothing sees every permission refused.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.Spinner;

import com.belveren.huawei.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mrwujay.cascade.activity.RegionActivity;

import org.cocos2dx.extension.cropImage.CropImage;
import org.cocos2dx.extension.cropImage.InternalStorageContentProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import zxing.android.scanner.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes bitmaps really encode and decode, which the crop test's size checks
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureTest.RuntimePermissions.class)
public class PictureTest {
    /** Robolectric's package manager grants the app every permission; here it asks the app's grants. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class RuntimePermissions extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected int checkPermission(String permission, String packageName) {
            // Asks the application for this process's own pid and uid, which reflects whatever
            // grantPermissions has added so far.
            return RuntimeEnvironment.getApplication().checkPermission(permission, Process.myPid(), Process.myUid());
        }
    }

    /**
     * These three are the permissions the picture screens need; the permission test expects a
     * request naming exactly three.
     */
    static final String[] PICTURE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    AppActivity activity;

    @Before
    public void start() {
        // The list is static and outlives each test, so it is emptied before launch; calls made
        // during launch are still recorded.
        NativeCalls.calls.clear();
        // Storage is mounted by default; one test unmounts it and launches a fresh activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = StartTest.launch().get();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Plays the player: asks for the icon dialog and picks an item (0 album, 1 camera). */
    static void chooseInIconDialog(int item) {
        AppActivity.ToSelectIcon();
        // The dialog is only there once the main looper has run, so clicking before idling would
        // find no dialog.
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Runs the started screen to its result and hands that result back to the game's activity. */
    <T extends Activity> T runForResult(Class<T> screen, int requestCode, java.util.function.Consumer<T> user) {
        // getNextStartedActivityForResult removes the intent it returns, so each call takes the
        // next screen in start order.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // The screen is built from the intent the game sent, and setup takes it through create,
        // start and resume.
        T opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        user.accept(opened);
        ShadowLooper.idleMainLooper();
        // Hands the opened screen's result code and intent to the game's activity, as the system
        // would when that screen finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return opened;
    }

    @Test
    public void albumPictureIsCroppedSavedAndReturned() throws Exception {
        grant(PICTURE_PERMISSIONS);
        chooseInIconDialog(0);
        // Album item: the game asks for any image with request code 11.
        IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        assertEquals(11, album.requestCode);

        // A 300 by 200 picture; the crop screen's saved result is expected to be 200 by 200, a
        // square as tall as the picture.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Pressing save on the crop screen (request code 13) ends the flow; the icon lands in the
        // files dir as MyIcon.png and the engine receives only that name.
        CropImage crop = runForResult(CropImage.class, 13, screen -> screen.findViewById(R.id.save).performClick());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        assertTrue(new File(activity.getFilesDir(), "MyIcon.png").length() > 0);
        assertEquals("[IconSelectReturn(MyIcon.png)]", NativeCalls.named("IconSelectReturn").toString());
    }

    @Test
    public void cameraWritesThroughTheFileProvider() {
        grant(PICTURE_PERMISSIONS);
        chooseInIconDialog(1);
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(12, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must get a content URI from the app's file provider, not a file URI.
        assertEquals("content://com.belveren.huawei.myFileProvider/external/temp.jpg", output.toString());
    }

    @Test
    public void withoutExternalStorageTheCameraWritesIntoTheAppsFiles() throws Exception {
        grant(PICTURE_PERMISSIONS);
        // The storage state is changed before a new activity is launched, so that activity starts
        // with no external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity = StartTest.launch().get();
        chooseInIconDialog(1);
        Uri output = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(InternalStorageContentProvider.CONTENT_URI, output);
        // Writing three bytes through the provider's URI must end up in the temp photo file of the
        // app's files dir, so its length is 3.
        try (java.io.OutputStream photo = activity.getContentResolver().openOutputStream(output)) {
            photo.write(new byte[]{1, 2, 3});
        }
        assertEquals(3, new File(activity.getFilesDir(), AppActivity.TEMP_PHOTO_FILE_NAME).length());
    }

    /** Plays the system's permission screen: it answers with the app's grants. */
    void answer(IntentForResult request) {
        // Answers each asked permission with its current grant; checkSelfPermission goes through
        // the RuntimePermissions shadow, so ungranted names come back denied.
        String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = activity.checkSelfPermission(asked[i]);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Idling lets the activity react to the answer, with a toast or the next screen, before
        // the test looks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutPermissionThePictureScreensAskAndADenialToasts() {
        // With nothing granted, the icon entry asks for the three picture permissions with request
        // code 1, and the refusal gives one toast.
        AppActivity.ToSelectIcon();
        ShadowLooper.idleMainLooper();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        assertEquals(3, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).length);
        answer(request);
        assertEquals(1, ShadowToast.shownToastCount());

        // QR scanning asks with request code 2; once the camera is granted, the answer starts the
        // scanner with code 6.
        AppActivity.StartScanQRCode();
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        grant(Manifest.permission.CAMERA);
        answer(request);
        assertEquals(6, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Camera granted, storage refused for good: a toast, not a new request.
        AppActivity.ToSelectIcon();
        ShadowLooper.idleMainLooper();
        // The third request is answered with camera granted and storage refused, so the toast
        // count reaches 2 and the icon dialog never opens.
        answer(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void regionOfTheSecondProvinceIsReturned() {
        // The region picker is expected with request code 8; selecting province index 1 and
        // confirming returns a zip code, province, city and district taken from the picker's data.
        AppActivity.ToSelectReegionalism();
        runForResult(RegionActivity.class, 8, screen -> {
            ((Spinner) screen.findViewById(R.id.id_province)).setSelection(1);
            ShadowLooper.idleMainLooper();
            screen.findViewById(R.id.btn_confirm).performClick();
        });
        assertEquals("[ReegionalismReturn(510030, 广东省, 广州市, 越秀区)]", NativeCalls.named("ReegionalismReturn").toString());
    }

    /**
     * Builds an NV21 preview frame: a luma plane of width*height bytes followed by chroma half
     * that size, so 640 by 480 gives 460800 bytes. All bytes start at 128, neutral chroma; then
     * each luma byte becomes 0 for a dark QR module and 255 otherwise. A null text gives an empty
     * matrix, a plain white frame with no code.
     */
    static byte[] frame(String text, int width, int height) throws Exception {
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        BitMatrix code = text == null ? new BitMatrix(width, height)
                : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void scannedQrCodeReachesTheGame() throws Exception {
        grant(Manifest.permission.CAMERA);
        AppActivity.StartScanQRCode();
        runForResult(CaptureActivity.class, 6, screen -> {
            try {
                // Robolectric's camera supplies the preview size the frames are built for, so each
                // frame matches what the scanner expects.
                Camera camera = Camera.open();
                Camera.Size size = camera.getParameters().getPreviewSize();
                // A frame without a code must leave the scanner running, so there is no result
                // yet; only the coded frame ends it with "hello-7".
                screen.onPreviewFrame(frame(null, size.width, size.height), camera);
                assertNull(shadowOf(screen).getResultIntent());
                screen.onPreviewFrame(frame("hello-7", size.width, size.height), camera);
                camera.release();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("[ScanQRCodeReturn(hello-7)]", NativeCalls.named("ScanQRCodeReturn").toString());
    }
}
