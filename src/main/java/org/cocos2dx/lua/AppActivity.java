/*
 * Main game activity that connects the Cocos2d-x Lua engine to Android services: the voice engine,
 * GameSDK, CSDKManager, statistics, sharing, the camera and gallery, QR scanning, APK download and
 * install, and an in-game web view. Static entry points either act at once or post a message code
 * to the shared `handler`, which runs dialogs, downloads, web views and GameSDK calls on its
 * looper thread. Work that ends in another activity comes back through `onActivityResult`, which
 * passes results to the engine through the `native` methods (`IconSelectReturn`,
 * `ScanQRCodeReturn`, `ReegionalismReturn`, `changeDownloadState`). Most static helpers read
 * `nAppActivity`, which the constructor sets, or `s_instance`, which `onCreate` sets, so they must
 * not run before the activity exists. Each lifecycle callback is passed on to CSDKManager and
 * GameSDK.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belveren.huawei.R;
import com.belvanix.sdk.GameSDK;
import com.mrwujay.cascade.activity.RegionActivity;
import com.sdk.sdkmanager.ApplicationEx;
import com.sdk.sdkmanager.CPayData;
import com.sdk.sdkmanager.CSDKManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.cpp.ApkUpdate;
import org.cocos2dx.cpp.Installation;
import org.cocos2dx.cpp.MyUtil;
import org.cocos2dx.extension.ShareUtilExtension;
import org.cocos2dx.extension.WeChatExtension;
import org.cocos2dx.extension.cropImage.CropImage;
import org.cocos2dx.extension.cropImage.InternalStorageContentProvider;
import org.cocos2dx.extension.deviceEX;
import org.cocos2dx.extension.openinstallEX;
import org.cocos2dx.extension.umengEX;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.luajavabridge.Luajavabridge;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;
import org.json.JSONException;
import org.json.JSONObject;

import zxing.android.scanner.CaptureActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Request codes for `startActivityForResult`, read back in `onActivityResult`. Permission
     * request codes go to `onRequestPermissionsResult` instead, so
     * `REQUEST_CODE_GETIMAGE_BYCAMERA` and `REQUEST_CAMERA_PERMISSION_CODE` can share the value 1
     * without clashing.
     */
    private static final int REQUEST_CODE_RIGIONALISM = 8;
    private static final int REQUEST_CODE_SCANNING_REQUEST = 6;
    private static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;
    private static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;// 标识请求照相功能的activity
    private static final int REQUEST_CODE_CLIPIMAGE_BYSDCARD = 4;
    private static final int REQUEST_CODE_CLIPIMAGE_BYCAMERA = 5;
    private static final int REQUEST_QRCODE_PERMISSION_CODE = 2;
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 1;
    private static final int REQUEST_PHONESTATE_PERMISSION_CODE = 3;
    /**
     * Base request code for APK downloads. `DownLoadApkHint1` adds 100 until it finds an unused
     * key (10, 110, 210, ...). `onActivityResult` sends any code stored in `apkMap_Info` to this
     * case.
     */
    private static final int REQUEST_CODE_DOWNLOAD_APK_INDEX_Key = 10;
    private static final int REQUEST_CODE_CROP_IMAGE = 13;
    private static final int REQUEST_CODE_NEW_GETIMAGE_BYSDCARD = 11;
    private static final int REQUEST_CODE_NEW_GETIMAGE_BYCAMERA = 12;
    /**
     * Maps each pending download's request code to its APK name. `DownLoadApkHint1` adds entries
     * and `onActivityResult` removes them, so each download is reported once.
     */
    private static HashMap<Integer, String> apkMap_Info = new HashMap<>();
    /**
     * Set when a download result arrives, so the following `onResume` skips
     * `gameComesToForeground` once and then clears the flag. `DownLoadApkHint1` resets it to false
     * when a new download starts.
     */
    private static boolean isDownloadApkEnd = false;
    public static String ServerUrl;

    /**
     * Returns the instance the constructor stored; it is null until an AppActivity has been
     * constructed.
     */
    public static AppActivity getInstance() {
        return nAppActivity;
    }

    /**
     * Shared image scratch file. `onCreate` places it on external storage when that is mounted,
     * otherwise in the app's files dir. The camera writes it, gallery picks are copied into it,
     * `CropImage` gets its path, and the crop result is decoded from it.
     */
    private static File mFileTemp;
    /**
     * Set in `onCreate`, whereas `nAppActivity` is set in the constructor. `showAlertDialog`,
     * `vibrate`, `cancelVibrate` and `openSystemSettings` dereference this field, so they need
     * `onCreate` to have run.
     */
    static AppActivity s_instance;
    static SharedPreferences sharedPreferences;
    /**
     * Selectors for `GetSysInfo`. `SYSSTATE_CUPID` and `SYSSTATE_MODEL` both map to
     * `getMobileModel`.
     */
    private static final int SYSSTATE_MACADDRESS = 0;    //MacAddress
    private static final int SYSSTATE_BIOSID = 1;        //BiosID
    private static final int SYSSTATE_CUPID = 2;        //CupID
    private static final int SYSSTATE_HDID = 3;        //HardDriveID
    private static final int SYSSTATE_VERSION = 4;    //sdkversion
    private static final int SYSSTATE_MODEL = 5;        //sdkmodel
    private static final int SYSSTATE_UUID = 6;            //UUID
    private static final int pushEventID = -10000;
    /**
     * Holds the progress dialog opened by `HANDLER_SHOWDIALOG` so that `HANDLER_CANCELDIALOG` can
     * dismiss it. Both are touched only inside `handler`.
     */
    public static ProgressDialog dialogTips = null;
    public static AppActivity nAppActivity = null;
    WebView m_webView = null;
    FrameLayout m_webLayout;
    Button backButton;
    LinearLayout topLayout;
    ImageView m_imageView;
    /**
     * `CheckNetWork` returns 1 while this is true and 0 otherwise; it does no network check of its
     * own.
     */
    public static boolean IsPing = true;
    public static Context context = null;
    /**
     * Filled in `onCreate` from the `OPERATORSID` application metadata (default 378), then passed
     * to the native `setSDKType` and returned by `getSDKType`.
     */
    private static int sdkType = 0;
    //消息号定义
    private static final int HANDLER_HINT_MSG = 1;
    private static final int HANDLER_IMAGE_CHOOSE = 2;
    private static final int HANDLER_DOWNLOAD_APK = 3;
    private static final int HANDLER_SHOWVERSION = 4;
    public static final int HANDLER_SHOWDIALOG = 5;
    public static final int HANDLER_CANCELDIALOG = 6;
    public static final int HANDLER_WECHATPAY = 7;
    public static final int HANDLER_OPENWEBVIEW = 8;
    public static final int HANDLER_ZHIYIFU = 9;
    public static final int HANDLER_DOWNLOAD_APK_WITH_NAME = 10;
    public static final int HANDLER_INSTALL_APK = 11;
    public static final int HANDLER_YINLIAN = 12;
    public static final int HANDLER_SHARE = 13;

    //SDKManager消息号定义
    public static final int SDKLOGIN = 14;
    /**
     * SDK message codes continue the numbering after the handler codes 1–13, so all of them share
     * the one switch in `handler` without collision. `SDKPGY` and `SDKRETURN` have no case there
     * and fall through to `default`.
     */
    public static final int SDKLOGOUT = 15;
    public static final int SDKPAY = 16;
    public static final int SDKPGY = 17;
    public static final int SDKEXIT = 18;
    public static final int SDKRETURN = 19;

    public static int ltask = 0;

    /**
     * Cache for `getChannel`; it is set only when a channel entry is found in the APK.
     */
    public static String _channel;

    /**
     * JSON built by `urlTojson` from the query of the launching intent's data URI. `onCreate` and
     * `onNewIntent` refresh it, and `getUriData` returns it.
     */
    private static String uriData = "";
    static boolean pay = false;
    static int LuaFunc = -100;

    static {
        // Loads the native voice library when the class is loaded, which is before `onCreate`
        // calls `GCloudVoiceEngine.getInstance().init`.
        System.loadLibrary("GCloudVoice");
    }

    public static void saveLog(String str) {
        Log.d("saveLog", str);
    }

    public AppActivity() {
        super();
        // Publishes this instance for static callers before any lifecycle callback runs. A later
        // instance overwrites the reference.
        nAppActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//*********************************腾讯实时语音初始化*********************************************************************************************//
        GCloudVoiceEngine.getInstance().init(this.getApplicationContext(), this);
//****************************************************************************************************************//
        context = this.getApplicationContext();

        saveLog("==========================GameSDK=======================");
        saveLog("==========================FrameLayout=======================");
        // Full-screen container laid over the engine view. `openAndroidView` adds web views into
        // it and `removeWebView` takes them out.
        m_webLayout = new FrameLayout(this);
        addContentView(m_webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // READ_PHONE_STATE is requested without waiting for the answer. If it is denied,
        // `getDeviceId_2` catches the SecurityException and falls back to ANDROID_ID.
        int permission = ContextCompat.checkSelfPermission(nAppActivity, "android.permission.READ_PHONE_STATE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(nAppActivity, new String[]{"android.permission.READ_PHONE_STATE"}, REQUEST_PHONESTATE_PERMISSION_CODE);
        }
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A launch URI with query `a=1&b=2` is stored as `{"a":"1","b":"2"}`. Without a data URI,
        // `uriData` keeps its previous value.
        if (uri != null) {
            String querString = uri.getQuery();
            uriData = urlTojson(querString);
            Log.i("SDK", "uriData==:" + uriData);
        }
        // Order kept here: `GameSDK.init`, then `MyApplication.appActivity` is set, then the umeng
        // wrapper starts, and only then `GameSDK.SDKInit` runs.
        GameSDK.init(this);
        com.belvanix.sdk.MyApplication.appActivity = this;
        Log.d("GameSDK", "TestinAgent.init");

        saveLog("==========================PushAgent=======================");
        umengEX.init(this);

        saveLog("==========================onCreate end=======================");
        GameSDK.SDKInit();
        s_instance = this;

        // Private preferences file named "path"; `savepath` writes into it, so `savepath` depends
        // on this line having run.
        sharedPreferences = getSharedPreferences("path", Context.MODE_PRIVATE);
        PSNative.init(this);
        PSNetwork.init(this);
        WeChatExtension.initAndSetShareID(this, R.drawable.icon);
        Luajavabridge.init(this);
        deviceEX.init(this);
        ShareUtilExtension.init(this, R.drawable.icon);
        CrashReport.initCrashReport(this, "", false);


        // Keeps the screen on for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hostIPAdress = getHostIpAddress();

        // Reads `OPERATORSID` as an int with 378 as the fallback. `GetOperatorsID` reads the same
        // key but falls back to 0.
        sdkType = ApplicationEx.getMetaDataIntApplication("OPERATORSID", 378);
        setSDKType(sdkType);
        // Decides once where `mFileTemp` lives. `ChooseImageDialog` checks the same storage state
        // again to choose between a FileProvider URI and the internal content URI.
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(this.getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        // CSDKManager is notified last, after every other SDK and helper has been initialized.
        CSDKManager.GetInstance().AppActivityOnCreate(this);
    }

    /**
     * Returns true only when the active network is Wi-Fi or Ethernet; mobile data or no network
     * gives false. Ethernet's type constant is read by reflection. If that field is missing, only
     * Wi-Fi counts. If it cannot be read, a RuntimeException is thrown.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();

            final ArrayList<Integer> networkTypes = new ArrayList<>();
            networkTypes.add(ConnectivityManager.TYPE_WIFI);
            try {
                final Field TYPE_ETHERNET = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
                networkTypes.add(TYPE_ETHERNET.getInt(null));
            } catch (NoSuchFieldException nsfe) {
            } catch (IllegalAccessException iae) {
                throw new RuntimeException(iae);
            }

            if (ni != null && networkTypes.contains(ni.getType())) {
                return true;
            }
        }
        return false;
    }

    // Wi-Fi 地址按字节拼成点分格式
    public String getHostIpAddress() {
        WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        return (ip & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    private static native boolean nativeIsDebug();

    private static native boolean nativeIsLandScape();

    public static native void getBattery(int level, int rssi);

    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, and
     * every case below runs there. Static senders can post from any thread. `HANDLER_WECHATPAY`,
     * `HANDLER_ZHIYIFU`, `HANDLER_SHARE`, `SDKPGY` and `SDKRETURN` have no case and are dropped by
     * `default`.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_HINT_MSG: {
                    String hintmsg = (String) msg.obj;
                    // Needs `nAppActivity`, because the toast is built from an instance method.
                    nAppActivity.HintMsg(hintmsg);
                    break;
                }
                case HANDLER_IMAGE_CHOOSE: {
                    ChooseImageDialog();
                    break;
                }
                case HANDLER_DOWNLOAD_APK: {
                    String apkUrl = (String) msg.obj;
                    DownLoadApkHint(apkUrl);
                    break;
                }
                case HANDLER_SHOWVERSION: {
                    String version = (String) msg.obj;
                    showversion(version);
                    break;
                }
                case HANDLER_SHOWDIALOG: {
                    // The new dialog is stored so that a later `HANDLER_CANCELDIALOG` can close
                    // it.
                    dialogTips = ProgressDialog.show(nAppActivity,
                            "", "");
                    break;
                }
                case HANDLER_CANCELDIALOG: {
                    // The null check makes cancelling harmless when no dialog is showing, and
                    // clearing the field makes a second cancel a no-op.
                    if (null != dialogTips) {
                        dialogTips.dismiss();
                        dialogTips = null;
                    }
                    break;
                }
                case HANDLER_OPENWEBVIEW: {
                    String url = (String) msg.obj;
                    nAppActivity.openAndroidView(url);
                    break;
                }
                case HANDLER_DOWNLOAD_APK_WITH_NAME: {
                    // Both values come from the Bundle that `DownloadApkWithName` fills, not from
                    // `msg.obj`; the keys read here must match the keys written there.
                    String apkname = msg.getData().getString("apkname");
                    String apkurl = msg.getData().getString("");
                    DownLoadApkHint1(apkname, apkurl);
                    break;
                }
                case HANDLER_INSTALL_APK: {
                    String fullApk = (String) msg.obj;
                    InstallApk(fullApk);
                    break;
                }
                // Accepted but does nothing.
                case HANDLER_YINLIAN: {
                    break;
                }
                //SDKManager
                case SDKLOGIN: {
                    // `SDKLogin` has already replaced a null or empty type with "1".
                    String Logintype = (String) msg.obj;
                    GameSDK.SDKLogin(Logintype);
                    break;
                }
                case SDKLOGOUT:
                    GameSDK.SDKLogout();
                    break;
                case SDKPAY:
                    GameSDK.SDKPay();
                    break;
                case SDKEXIT:
                    GameSDK.SDKExit();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds and shows the dialog on the UI thread. The button runs the Lua callback on the GL
     * thread with "CLICKED" and then releases it, so the callback handle is used at most once.
     */
    public static void showAlertDialog(String title, String message, final int luaCallbackFunction) {
        final String _title = title;
        final String _message = message;
        s_instance.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(s_instance).create();
                alertDialog.setTitle(_title);
                alertDialog.setMessage(_message);
                alertDialog.setButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        s_instance.runOnGLThread(new Runnable() {
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                                        luaCallbackFunction,
                                        "CLICKED");
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
                            }
                        });
                    }
                });
                alertDialog.setIcon(R.drawable.icon);
                alertDialog.show();
            }
        });
    }

    public static void vibrate(int time) {
        // `Vibrator.vibrate(long)` takes milliseconds; the int argument is widened.
        Vibrator v = (Vibrator) s_instance.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(time);
    }

    public static void cancelVibrate() {
        Vibrator v = (Vibrator) s_instance.getSystemService(Context.VIBRATOR_SERVICE);
        v.cancel();
    }

    public static void savepath(String path) {
        // `commit` writes synchronously, so the stored path is on disk when this returns. It needs
        // `sharedPreferences`, which `onCreate` sets.
        SharedPreferences.Editor sharedata = sharedPreferences.edit();
        sharedata.putString("path", path);
        sharedata.commit();
        Log.i("", path);
    }

    public static void luaprint(String log) {
        Log.i("luaprint..........", log);
    }
    //****************************************************************************************************************//

    static String hostIPAdress = "0.0.0.0";

    //****************************************************************************************************************//
    public void onInitResult(int paramInt) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        CSDKManager.GetInstance().AppActivityOnResume();
        umengEX.onResume();
        // After a download result, this resume is treated as a return from the installer rather
        // than a return to the game: the foreground notification is skipped once and the flag is
        // cleared.
        if (!isDownloadApkEnd) {
            gameComesToForeground();
        }else{isDownloadApkEnd = false;}
        GameSDK.SDKOnResume();
    }


    @Override
    protected void onPause() {
        super.onPause();

        CSDKManager.GetInstance().AppActivityOnPause();
        umengEX.onPause();
        GameSDK.SDKOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CSDKManager.GetInstance().AppActivityOnStop();
        GameSDK.SDKOnStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CSDKManager.GetInstance().AppActivityOnRestart();
        GameSDK.SDKOnRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CSDKManager.GetInstance().AppActivityOnNewIntent(intent);
        // Same deep-link parsing as in `onCreate`, for a new intent delivered to the running
        // activity.
        Uri uri = intent.getData();
        if (uri != null) {
            String querString = uri.getQuery();
            uriData = urlTojson(querString);
            Log.i("SDK", "uriData==:" + uriData);
        }
        GameSDK.SDKOnNewIntent(intent);
    }

    protected String getParams(final String data) {
        // Returns "-1" whatever data it is given.
        return "-1";
    }

    final void HintMsg(String Msg) {
        // Shows a short toast. It is reached through `handler`, so it runs on the handler's looper
        // thread.
        Toast.makeText(getContext(), Msg, Toast.LENGTH_SHORT).show();
    }

    public static enum PayResult {
        success,
        fail,
        cancle,
        error
    }

    /**
     * SDK登录
     */
    public static void SDKLogin(String type) {
        // A null or empty type becomes "1" before posting, so `SDKLogin("")` sends "1" to
        // `GameSDK.SDKLogin`.
        Message msg = new Message();
        msg.what = SDKLOGIN;
        if (type == null) {
            type = "1";
        } else {
            if (type.equals("")) {
                type = "1";
            }
        }
        msg.obj = type;
        handler.sendMessage(msg);
    }

    /**
     * SDK注销
     */
    public static void SDKLogout() {
        Message msg = new Message();
        msg.what = SDKLOGOUT;
        handler.sendMessage(msg);
    }

    /**
     * SDK充值
     */
    public static void SDKPay() {
        Message msg = new Message();
        msg.what = SDKPAY;
        handler.sendMessage(msg);
    }

    public static void SDKExit() {
        Message msg = new Message();
        msg.what = SDKEXIT;
        handler.sendMessage(msg);
    }

    public static void ToShowToast(String Hint) {
        // Posting through `handler` lets callers on any thread, such as the GL thread, show a
        // toast.
        Message msg = new Message();
        msg.what = HANDLER_HINT_MSG;
        msg.obj = Hint;
        handler.sendMessage(msg);
    }

    public static void openWebView(String url) {
        // `handler` calls `openAndroidView`, which moves the work to the UI thread again before
        // creating the view.
        Message msg = new Message();
        msg.what = HANDLER_OPENWEBVIEW;
        msg.obj = url;
        handler.sendMessage(msg);
    }

    public static void UserLogin(String account) {
        Log.d("userLogin", account);
    }

    public static void restartApp() {
        // Schedules the launch intent through AlarmManager 200 ms ahead, then finishes and exits.
        // The alarm is held by the system, so the app starts again after the process dies.
        // `FLAG_ONE_SHOT` lets the PendingIntent fire only once.
        Intent intent = nAppActivity.getPackageManager().getLaunchIntentForPackage(nAppActivity.getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(nAppActivity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) nAppActivity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, restartIntent); // 200毫秒后重启应用
        nAppActivity.finish();
        System.exit(0);
        android.os.Process.killProcess(0);
    }

    //************************************************************************
    public static void OpenWeChat() {
        WeChatExtension.OpenWeChat(nAppActivity);
    }

    public static String getErrorInfoFromException(Exception e) {
        // Returns the stack trace with CRLF added before and after it. If printing the trace
        // throws, the preset message is returned instead.
        String s = "bad getErrorInfoFromException";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            s = "\r\n" + sw.toString() + "\r\n";
        } catch (Exception e2) {
            return s;
        }
        return s;
    }

    public static void share2weixin(String Param) throws JSONException {
    }


    public static String getIsWeChatInstall() {
        return WeChatExtension.getIsWeChatInstall(nAppActivity);
    }

    public static void getInstall(int time, final int luaFunc) {
        // `time` is not read. On the GL thread, the JSON from `openinstallEX.getAllData` is passed
        // to the Lua callback, which is then released, so each `luaFunc` is called once.
        getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsonData = openinstallEX.getAllData();
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                        luaFunc,
                        jsonData);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
            }
        });
    }

    //region about  camera or photoalbum start

    private static final int CLIP_ASPECT_X = 240;
    private static final int CLIP_ASPECT_Y = 240;
    public static final String TEMP_PHOTO_FILE_NAME = "temp.jpg";

    public static final String IMAGE_UNSPECIFIED = "image/*";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult  ", "requestCode =" + requestCode + "resultCode==" + resultCode);
        if (GameSDK.isHfbPaying()) {
            GameSDK.SDKOnActivityResult(requestCode, resultCode, data);
            return;
        }
        // Any request code stored in `apkMap_Info` (for example 110) is routed to the download
        // case before the fixed codes are matched. Download keys are 10, 110, 210, ..., so the
        // only one that equals a fixed code is 10 itself.
        switch (apkMap_Info.containsKey(requestCode) ? REQUEST_CODE_DOWNLOAD_APK_INDEX_Key : requestCode) {
            case REQUEST_CODE_GETIMAGE_BYSDCARD: {
                Log.e("xiangce", "");
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String uriStr = selectedImage.toString();
                    Log.e("xiangce", uriStr);
                    if (selectedImage != null) {
                        // Gallery path: resolves the file path with `MyUtil.getPath` and starts
                        // the system crop intent with return-data. The bitmap comes back under
                        // `REQUEST_CODE_CLIPIMAGE_BYSDCARD`.
                        String path = MyUtil.getPath(nAppActivity, selectedImage);
                        File picture = new File(path);
                        Log.e("xiangce", "path=" + path);
                        Intent intent1 = new Intent("com.android.camera.action.CROP");
                        intent1.setDataAndType(Uri.fromFile(picture), IMAGE_UNSPECIFIED);
                        intent1.putExtra("crop", "true");
                        intent1.putExtra("aspectX", 1);
                        intent1.putExtra("aspectY", 1);
                        intent1.putExtra("outputX", CLIP_ASPECT_X);
                        intent1.putExtra("outputY", CLIP_ASPECT_Y);
                        intent1.putExtra("return-data", true);
                        startActivityForResult(intent1, REQUEST_CODE_CLIPIMAGE_BYSDCARD);
                    }
                }
                break;
            }
            case REQUEST_CODE_GETIMAGE_BYCAMERA: {
                // Expects the camera to have written temp.jpg at the root of external storage, and
                // hands it to `startPhotoZoom`, whose result arrives as
                // `REQUEST_CODE_CLIPIMAGE_BYCAMERA`.
                File picture = new File(Environment.getExternalStorageDirectory() + "/" + TEMP_PHOTO_FILE_NAME);
                Log.i("", "startPhotoZoom");
                startPhotoZoom(Uri.fromFile(picture));
                break;
            }
            case REQUEST_CODE_CLIPIMAGE_BYSDCARD: {
                Log.e("SaveBmpAndReturn  ", "data =" + data);
                if (data != null) {
                    Log.e("SaveBmpAndReturn  ", "data is data");
                    // The crop activity returns the bitmap itself in the "data" extra, because
                    // return-data was requested.
                    Bitmap bmp = data.getParcelableExtra("data");
                    SaveBmpAndReturn(bmp);
                }
                break;
            }
            case REQUEST_CODE_CLIPIMAGE_BYCAMERA: {
                // Unlike the gallery case, this also requires extras to be present before reading
                // the bitmap.
                if (data != null && data.getExtras() != null) {
                    Bitmap bmp = data.getParcelableExtra("data");
                    SaveBmpAndReturn(bmp);
                }
                break;
            }
            case REQUEST_CODE_SCANNING_REQUEST: {
                // Only a successful scan is handled. The text under "result" is passed to the
                // native `ScanQRCodeReturn`.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String resultStr = bundle.getString("result");
                    Log.i("", "The QR Code is " + resultStr);
                    ScanQRCodeReturn(resultStr);
                }
                break;
            }
            case REQUEST_CODE_RIGIONALISM: {
                // The four extras set by `RegionActivity` are passed in order to the native
                // `ReegionalismReturn`.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String ZipCode = bundle.getString("ZipCode");
                    String ProviceName = bundle.getString("Provice");
                    String CityName = bundle.getString("City");
                    String DistrictName = bundle.getString("District");
                    Log.i("", "The Index is " + ZipCode + ",The City is " + ProviceName + CityName + DistrictName);
                    ReegionalismReturn(ZipCode, ProviceName, CityName, DistrictName);
                }
                break;
            }
            case REQUEST_CODE_DOWNLOAD_APK_INDEX_Key: {
                if (apkMap_Info != null) {
                    // The result code is not checked: any return counts as the end of that
                    // download. The key is removed so the download is reported once, the engine is
                    // told through `changeDownloadState`, and the next `onResume` skips
                    // `gameComesToForeground`.
                    String strPackageName = apkMap_Info.get(requestCode);
                    if (strPackageName != null) {
                        apkMap_Info.remove(requestCode);
                        changeDownloadState(strPackageName);
                        isDownloadApkEnd = true;
                    }
                }
                break;
            }
            case REQUEST_CODE_NEW_GETIMAGE_BYSDCARD: {
                if (data != null) {
                    // Copies the picked content into `mFileTemp`, so that `CropImage` always works
                    // on a local file. If the copy fails, the break skips the crop, but the result
                    // still reaches CSDKManager below.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    startCropImage();
                }
                break;
            }
            case REQUEST_CODE_NEW_GETIMAGE_BYCAMERA: {
                // The camera has already written `mFileTemp` through `EXTRA_OUTPUT`. A cancelled
                // capture returns early and skips the CSDKManager forward.
                if (resultCode != RESULT_OK) {
                    return;
                }
                startCropImage();
                break;
            }
            case REQUEST_CODE_CROP_IMAGE: {
                if (data != null) {
                    // A crop result without "image-path" returns early. Otherwise the image is
                    // decoded from `mFileTemp`, the path that was given to `CropImage`.
                    if (data.getStringExtra("image-path") == null) {
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
                    SaveBmpAndReturn(bitmap);
                }
                break;
            }
            default:
                break;
        }
        // Every result that did not return early, including codes not handled above, is passed on
        // to CSDKManager.
        CSDKManager.GetInstance().AppActivityOnActivityResult(requestCode, resultCode, data);
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 1 KB chunks until `read` returns -1. Neither stream is closed here; callers
        // close them, as the try-with-resources in `onActivityResult` does.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void startCropImage() {
        // Hands the scratch file's path to `CropImage` with a 3:3 (square) aspect ratio. The
        // result arrives as `REQUEST_CODE_CROP_IMAGE`.
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    //endregion about camera or photoalbum end

    public static native void IconSelectReturn(String iconPath);

    /**
     * Native callbacks into the game engine. This class calls them from its activity results,
     * `onResume` and `onCreate`.
     */
    public static native void ReegionalismReturn(String recCode, String proviceName, String cityName, String districtName);

    public static native void ScanQRCodeReturn(String result);

    public static native void closeLoadLayer();

    public static native void gameComesToForeground();

    public static native void share2weixinBack(int _type);

    public static native void WifiState(int time,int rssi);

    public static native void setSDKType(int type);

    public static native void javaToEvent(int event, String eventResult);

    public static int getSDKType() {
        Log.e("getSDKType", "getSDKType: " + sdkType);
        // Returns the operator ID that `onCreate` read from metadata, or 0 if `onCreate` has not
        // run.
        return sdkType;
    }

    public static String GetSysInfo(int sysstate) {
        // An unknown selector returns "". Each branch calls an instance method on `nAppActivity`.
        // For example, `GetSysInfo(4)` returns the release version and the build display id joined
        // by a space.
        String SysInfo = "";
        switch (sysstate) {
            case SYSSTATE_MACADDRESS:
                SysInfo = nAppActivity.getLocalMacAddress();
                break;
            case SYSSTATE_BIOSID:
                SysInfo = nAppActivity.getAndroidId();
                break;
            case SYSSTATE_CUPID:
                SysInfo = nAppActivity.getMobileModel();
                break;
            case SYSSTATE_HDID:
                SysInfo = nAppActivity.getDeviceId_2();
                break;
            case SYSSTATE_VERSION:
                SysInfo = nAppActivity.getSysVersion();
                break;
            case SYSSTATE_MODEL:
                SysInfo = nAppActivity.getMobileModel();
                break;
            case SYSSTATE_UUID:
                SysInfo = nAppActivity.getUUID();
                break;
            default:
                break;
        }
        return SysInfo;
    }

    //运营商id
    public static long GetOperatorsID() {
        long value = 0;
        try {
            ApplicationInfo appInfo = nAppActivity.getPackageManager().getApplicationInfo(nAppActivity.getPackageName(), PackageManager.GET_META_DATA);
            // The metadata value is cast to Integer. A missing key or missing metadata throws
            // inside the try, the exception is caught, and 0 is returned.
            value = (Integer) appInfo.metaData.get("OPERATORSID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    //渠道号
    public static String GetChannel() {
        String value = "";
        try {
            ApplicationInfo appInfo = nAppActivity.getPackageManager().getApplicationInfo(nAppActivity.getPackageName(), PackageManager.GET_META_DATA);
            // A missing `UMENG_CHANNEL` value makes `toString` throw; the catch then leaves the
            // result as "".
            Object data = appInfo.metaData.get("UMENG_CHANNEL");
            value = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    //SDK渠道号
    public static String GetSDKChannel() {
        return "";
    }

    //测试网络
    public static long CheckNetWork(String strurl) {
        // Only stores the URL in `ServerUrl`; it is not contacted here. The result depends only on
        // `IsPing`.
        ServerUrl = strurl;
        if (IsPing) {
            return 1;
        }
        return 0;
    }

    //region getDeviceid start
    public String getDeviceId_2() {
        // Tries the telephony device ID first. A SecurityException, such as one caused by a denied
        // READ_PHONE_STATE, or a null result falls back to ANDROID_ID.
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID;
        try {
            DEVICE_ID = tm.getDeviceId();
        } catch (SecurityException e) {
            DEVICE_ID = null;
        }
        if (DEVICE_ID == null) {
            DEVICE_ID = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }
        return DEVICE_ID;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSerialNumber() {
        // `Build.SERIAL`, logged and returned as is.
        String SerialNumber = Build.SERIAL;
        Log.i("", "SerialNumber is " + SerialNumber);
        return SerialNumber;
    }

    public String getCupId() {
        String macSerial = null;
        String str = "";
        try {
            // The loop reads at most one line: it returns the first line of /proc/cpuinfo,
            // trimmed, or null if there is no output or an IOException occurs.
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    public String getMac() {
        String macSerial = null;
        String str = "";
        try {
            // Same one-line read as `getCupId`, applied to the wlan0 address file under sysfs.
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    public String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Reads the MAC address that `WifiInfo` reports for the current connection.
        return info.getMacAddress();
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address on any interface, which may be IPv6. It
            // returns null if none is found or if listing the interfaces throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    //endregion getDeviceid end

    public String getSysVersion() {
        // If the reflective property lookup fails, it yields "", and the result ends with a
        // trailing space.
        String ANDROID_TAG = this.getSysProperty("ro.build.display.id");
        return Build.VERSION.RELEASE + " " + ANDROID_TAG;
    }

    public String getMobileModel() {
        return Build.MODEL;
    }

    public String getUUID() {
        // `Installation.id` is called twice, once for the log and once for the result.
        Log.d("", "Installation.id(this) is " + Installation.id(this) + " ");
        return Installation.id(this);
    }

    //CPU信息

    public static String getCpuName() {
        String str1 = "/proc/cpuinfo";
        String str2 = "";
        String[] cpuInfo = {"", ""};

        // Reads only the first line of /proc/cpuinfo. Both readers are closed by
        // try-with-resources. An I/O error returns null.
        try (FileReader fr = new FileReader(str1);
             BufferedReader localBufferedReader = new BufferedReader(fr)) {
            str2 = localBufferedReader.readLine();
            cpuInfo = str2.split("", 2);
            return cpuInfo[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCpuModel() {
        String str1 = "/proc/cpuinfo";
        String str2 = "";
        String[] cpuInfo = {"", ""};
        try (FileReader fr = new FileReader(str1);
             BufferedReader localBufferedReader = new BufferedReader(fr)) {
            // Scans line by line for a line whose first part contains "Hardware" and returns the
            // second part. It returns null at end of file without a match.
            while ((str2 = localBufferedReader.readLine()) != null) {
                cpuInfo = str2.split("", 2);
                if (cpuInfo[0].contains("Hardware")) {
                    Log.i("", "" + cpuInfo[1]);
                    return cpuInfo[1];
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getCPUSerial() {

        String str = "", strCPU = "", cpuAddress = "0000000000000000";
        try {
            //读取CPU信息
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            //查找CPU序列号
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str != null) {
                    //查找到序列号所在行
                    if (str.indexOf("Serial") > -1) {
                        //提取序列号
                        strCPU = str.substring(str.indexOf(":") + 1, str.length());
                        //去空格
                        cpuAddress = strCPU.trim();
                        break;
                    }
                } else {
                    //文件结尾
                    break;
                }
            }

        } catch (IOException ex) {
            //赋予默认值
            ex.printStackTrace();
        }
        return cpuAddress;
    }


    public String getSysProperty(String property) {
        //得到系统属性
        try {
            // `android.os.SystemProperties` is a hidden platform class, so it is reached by
            // reflection. Any reflection failure is logged and "" is returned.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            return (String) method.invoke(null, property);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return "";
    }

    //二维码扫描API

    //方法1
    public static void StartScanQRCode() {
        boolean permited = false;
        PackageManager pckObj = nAppActivity.getPackageManager();
        // Scans directly when the camera is already allowed, or below API 23 where there are no
        // runtime prompts. Otherwise it asks for the permission with
        // `REQUEST_QRCODE_PERMISSION_CODE`, and `onRequestPermissionsResult` calls this method
        // again after a grant.
        int a = pckObj.checkPermission("android.permission.CAMERA",nAppActivity.getPackageName());
        if (a == PackageManager.PERMISSION_GRANTED) {
            permited = true;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permited
                ) {
            //1.请求相机权限
            ActivityCompat.requestPermissions(nAppActivity, new String[]{
                    Manifest.permission.CAMERA
            },REQUEST_QRCODE_PERMISSION_CODE);

        } else {
            nAppActivity.scanQRCode();
        }
    }

    //方法2
    public void scanQRCode() {
        Intent intent = new Intent();
        intent.setClass(getContext(), CaptureActivity.class);
        // The scanner's answer arrives in `onActivityResult` as `REQUEST_CODE_SCANNING_REQUEST`.
        this.startActivityForResult(intent, REQUEST_CODE_SCANNING_REQUEST);
    }

    public static void ToSelectIcon() {
        // Posts to `handler`, which calls `ChooseImageDialog` on the handler's looper so the
        // dialog is not built on the caller's thread.
        Message msg = new Message();
        msg.what = HANDLER_IMAGE_CHOOSE;
        msg.obj = "";
        handler.sendMessage(msg);
    }

    public static void ChooseImageDialog() {
        boolean permited = false;
        PackageManager pckObj = nAppActivity.getPackageManager();
        int a = pckObj.checkPermission("android.permission.CAMERA",nAppActivity.getPackageName());
        int b = pckObj.checkPermission("android.permission.READ_EXTERNAL_STORAGE",nAppActivity.getPackageName());
        int c = pckObj.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",nAppActivity.getPackageName());
        // All three permissions are needed. If any is missing on API 23+, they are requested with
        // `REQUEST_CAMERA_PERMISSION_CODE`, and the dialog reopens from
        // `onRequestPermissionsResult` only when every one is granted.
        if (a == PackageManager.PERMISSION_GRANTED && b == PackageManager.PERMISSION_GRANTED && c == PackageManager.PERMISSION_GRANTED) {
            permited = true;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permited) {
            //1.请求相机权限
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            ActivityCompat.requestPermissions(nAppActivity, permissions, REQUEST_CAMERA_PERMISSION_CODE);
        } else {
            //2.需要拍照或者读取相册,只能走AlertDialog路线
            final CharSequence[] items = {"", "", ""};
            AlertDialog imageDialog = new AlertDialog.Builder(getContext()).setTitle("")
                    .setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // The list has three entries. Index 0 opens the gallery and index 1
                            // the camera; picking index 2 does nothing.
                            if (item == 0) {  //相册获取
                                Log.d("xiangce", "");
                                // The picked item returns as `REQUEST_CODE_NEW_GETIMAGE_BYSDCARD`,
                                // where it is copied into `mFileTemp`.
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                nAppActivity.startActivityForResult(intent, REQUEST_CODE_NEW_GETIMAGE_BYSDCARD);
                            } else if (item == 1) {  //拍摄获取
                                Intent intentC = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                Uri mImageCaptureUri;
                                String state = Environment.getExternalStorageState();
                                // With external storage mounted, the camera writes to `mFileTemp`
                                // through a FileProvider URI. Its authority, the package name plus
                                // ".myFileProvider", must match a declared provider. Without
                                // mounted storage, the internal content provider's URI is used.
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    mImageCaptureUri = FileProvider.getUriForFile(AppActivity.context,
                                            AppActivity.context.getApplicationContext().getPackageName() + ".myFileProvider",
                                            mFileTemp);
                                    Log.e("camera", "Uri.fromFile" + String.valueOf(mFileTemp));
                                } else {
                                    mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
                                    Log.e("camera", "InternalStorageContentProvider");
                                }
                                intentC.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                //内置照像机
                                intentC.putExtra("return-data", true);
                                nAppActivity.startActivityForResult(intentC, REQUEST_CODE_NEW_GETIMAGE_BYCAMERA);
                            }
                        }
                    }).create();
            imageDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            // Granted only when at least one result came back and every result is granted. For
            // example, [granted, granted, denied] shows the toast instead of the dialog. Results
            // for READ_PHONE_STATE (code 3) are not handled here.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                ChooseImageDialog();
            } else {
                ToShowToast("");
                //没有权限
            }
        } else if (requestCode == REQUEST_QRCODE_PERMISSION_CODE) {
            // Only one permission was requested for scanning, so only the first result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StartScanQRCode();
            } else {
                ToShowToast("");
            }
        }

    }

    //二维码扫描API End
    public void startPhotoZoom(Uri uri) {
        System.out.println(uri);
        Log.i("", "uri:" + uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", CLIP_ASPECT_X);
        intent.putExtra("outputY", CLIP_ASPECT_Y);

        // 返回剪裁后的数据，不是直接输出到文件
        intent.putExtra("return-data", true);

        // The cropped bitmap comes back in the extras as `REQUEST_CODE_CLIPIMAGE_BYCAMERA`.
        startActivityForResult(intent, REQUEST_CODE_CLIPIMAGE_BYCAMERA);
    }

    public void SaveBmpAndReturn(Bitmap bmp) {
        Log.e("xiangce", "");
        String fileName = "MyIcon.png";
        FileOutputStream out = null;

        try {
            // Writes MyIcon.png into the app's private files directory, replacing any earlier
            // icon. PNG is lossless, so the quality value of 50 has no effect. The engine receives
            // only the file name, not a full path.
            out = openFileOutput(fileName, Context.MODE_PRIVATE);
            bmp.compress(Bitmap.CompressFormat.PNG, 50, out);
            out.flush();
            out.close();
            Log.i("xiangce", "");
            IconSelectReturn(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //获取地区码
    public static void ToSelectReegionalism() {
        Intent intent = new Intent();
        intent.setClass(getContext(), RegionActivity.class);
        // `RegionActivity` returns its choice as `REQUEST_CODE_RIGIONALISM`, which
        // `onActivityResult` passes to `ReegionalismReturn`.
        nAppActivity.startActivityForResult(intent, REQUEST_CODE_RIGIONALISM);
    }

    /**
     * Tracks whether the repeating vibration is running, so a repeated start does not restart it
     * and a stop cancels only when it is running.
     */
    public static boolean bShake = false;

    //手机震动
    public static void StartShake(String cmd) {

        try {
            // Any command other than "1" means stop. A null command throws inside the try and is
            // only logged.
            if (cmd.equals("1")) {
                if (!bShake) {
                    bShake = true;
                    Vibrator vib = (Vibrator) nAppActivity.getSystemService(nAppActivity.VIBRATOR_SERVICE);
                    // Pattern: wait 300 ms, vibrate 500 ms. Repeat index 0 loops the whole pattern
                    // until `cancel`.
                    long[] pattern = new long[]{300, 500};
                    vib.vibrate(pattern, 0);
                }
            } else {
                if (bShake) {
                    bShake = false;
                    Vibrator vib = (Vibrator) nAppActivity.getSystemService(nAppActivity.VIBRATOR_SERVICE);
                    vib.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取apk版本信息
    public static String GetAppVersion() {
        // Returns `versionName` from the package info of `nAppActivity`.
        return getVersionName(nAppActivity);
    }

    /**
     * 获取发布版本号
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取程序版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        // Returns null if the lookup throws. `getVersionName` and `getVersionCode` read the result
        // directly.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static String getPakName() {
        return getAppPkgName(nAppActivity);
    }

    /**
     * 获取包名
     *
     * @param context
     * @return
     */
    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }


    public static int GetAppInstalled(String PackagesName) {
        return getIsPackageInstall(nAppActivity, PackagesName);
    }

    private static int getIsPackageInstall(Context context, String PackagesName) {
        int result = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Returns 1 when the package is installed, and in that case also launches it if it has
            // a launch intent. A NameNotFoundException or any other failure gives 0.
            PackageInfo packageInfo = packageManager.getPackageInfo(PackagesName, 0);
            if (packageInfo == null) {
                result = 0;
            } else {
                result = 1;
                Intent intent = context
                        .getPackageManager()
                        .getLaunchIntentForPackage(
                                PackagesName);
                if (intent != null) {
                    context.startActivity(intent);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }

        return result;
    }

    //下载更新APK
    public static void ToDownLoadApk(String DownLoadUrl) {
        Message msg = new Message();
        // `handler` passes the URL to `DownLoadApkHint`, which hands it to a new `ApkUpdate`.
        msg.what = HANDLER_DOWNLOAD_APK;
        msg.obj = DownLoadUrl;
        handler.sendMessage(msg);
    }
    //安装
    public static void InstallUpdateFile(String fullapk) {
        Message msg = new Message();
        // `handler` passes the path to `InstallApk`, which uses a new `ApkUpdate`.
        msg.what = HANDLER_INSTALL_APK;
        msg.obj = fullapk;
        handler.sendMessage(msg);
    }
    public static void DownloadApkWithName(String apkname, String apkurl) {
        // Both strings travel in the message's Bundle instead of `msg.obj`, because the case in
        // `handler` reads them from `getData`.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("apkname", apkname);
        bundle.putString("", apkurl);
        msg.what = HANDLER_DOWNLOAD_APK_WITH_NAME;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public static void ToShowVersion(String version) {
        Message msg = new Message();
        msg.what = HANDLER_SHOWVERSION;
        msg.obj = version;
        handler.sendMessage(msg);
    }

    public static void DownLoadApkHint(String uri) {
        // A new `ApkUpdate` is created for each request; no instance is kept between calls.
        ApkUpdate apkUpdate = new ApkUpdate();
        apkUpdate.ToDownLoadApk(getContext(), uri);
    }

    public static void InstallApk(String fullapk){
        ApkUpdate apkUpdate = new ApkUpdate();
        apkUpdate.InstallApk(getContext(), fullapk);
    }

    public static void DownLoadApkHint1(String apkname, String apkurl) {

        ApkUpdate apkUpdate = new ApkUpdate();
        int key = REQUEST_CODE_DOWNLOAD_APK_INDEX_Key;
        // Picks the first free key among 10, 110, 210, ...; with 10 and 110 pending, the new
        // download gets 210. The key is given to `ApkUpdate.DownLoadApkWithName`, and
        // `onActivityResult` treats a result with that request code as this download's completion.
        while (apkMap_Info.containsKey(key)) {
            key += 100;
        }
        apkMap_Info.put(key, apkname);
        isDownloadApkEnd = false;
        apkUpdate.DownLoadApkWithName(getContext(), apkname, key, apkurl);
    }

    protected static native void changeDownloadState(String apkname);

    public static void showversion(String version) {
        // Shows the version text in a dialog whose single negative button cancels it.
        AlertDialog.Builder builer = new AlertDialog.Builder(getContext());
        builer.setTitle("");
        builer.setMessage("" + version);

        builer.setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        AlertDialog dialog = builer.create();
        dialog.show();
    }

    protected void onDestroy() {
        // Unregisters the `deviceEX` receiver and clears its state, unregisters this activity's
        // battery receiver, and cancels the Wi-Fi timer. The static guards are reset so a later
        // instance can start monitoring again.
        super.onDestroy();
        CSDKManager.GetInstance().AppActivityOnDestroy();
        if (deviceEX.isRegister) {
            unregisterReceiver(deviceEX.batteryLevelRcvr);
            deviceEX.isRegister = false;
            deviceEX.batteryLevelRcvr = null;
        }
        if (batteryLevelRcvr != null) {
            unregisterReceiver(batteryLevelRcvr);
            bHaveMonitorBattery = false;
        }
        if (timer != null) {
            timer.cancel();
            bHaveMonitorWifi = false;
        }
        GameSDK.SDKOnDestroy();
    }

    //电量监听
    private IntentFilter batteryLevelFilter;
    /**
     * Created lazily by `monitorBatteryState` and unregistered in `onDestroy`.
     */
    private BroadcastReceiver batteryLevelRcvr = null;
    /**
     * Static guards so that `ToMonitorBattery` and `ToMonitorWifi` start monitoring only once
     * until `onDestroy` resets them.
     */
    private static boolean bHaveMonitorBattery = false;
    private static boolean bHaveMonitorWifi = false;

    public static void ToMonitorBattery() {
        // Only the first call starts monitoring; later calls do nothing while the flag is set.
        if (!bHaveMonitorBattery) {
            bHaveMonitorBattery = true;
            nAppActivity.monitorBatteryState();
        }
    }

    private void monitorBatteryState() {
        if (batteryLevelRcvr == null) {
            batteryLevelRcvr = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    // Extras from the battery broadcast. If level or scale is missing, the level
                    // stays at 100. Otherwise it is scaled to a percentage, so level 45 at scale
                    // 50 gives 90. The result is only logged.
                    int rawlevel = intent.getIntExtra("level", -1);
                    int scale = intent.getIntExtra("scale", -1);
                    int status = intent.getIntExtra("status", -1);
                    int health = intent.getIntExtra("health", -1);
                    int level = 100; // percentage
                    if (rawlevel >= 0 && scale > 0) {
                        level = rawlevel * 100 / scale;
                    }
                    Log.e("SDK", "batteryLevel" + level);
                }
            };
            batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryLevelRcvr, batteryLevelFilter);
        }
    }

    public static void ToMonitorWifi() {
        // Starts the Wi-Fi timer once; repeated calls are ignored until `onDestroy` clears the
        // flag.
        if (!bHaveMonitorWifi) {
            bHaveMonitorWifi = true;
            nAppActivity.monitorWifiState();
        }

    }

    private WifiManager wifiManager = null;
    private Timer timer = null;

    private void monitorWifiState() {
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // First run after 1 s, then every 5 s on the Timer's own background thread. The RSSI
            // is mapped to a level from 0 to 99 and only logged.
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int rssi = wifiInfo.getRssi();
                    int nWSig = WifiManager.calculateSignalLevel(rssi, 100);
                    Log.e("SDK", "" + nWSig);
                }
            };
            timer.schedule(task, 1000, 5 * 1000);
        }
    }

    public void openAndroidView(final String url) {
        // All view work runs on the UI thread. An existing web view is removed and destroyed
        // first, so at most one web view is held in `m_webView`.
        this.runOnUiThread(new Runnable() {
            @SuppressLint("SetJavaScriptEnabled") @Override
            public void run() {
                if (m_webView != null) {
                    removeWebView();
                }

                m_webView = new WebView(AppActivity.nAppActivity);
                m_webView.getSettings().setJavaScriptEnabled(true);
                m_webView.getSettings().setSupportZoom(true);
                m_webView.getSettings().setBuiltInZoomControls(true);
                m_webView.loadUrl(url);
                m_webView.requestFocus();
                m_webView.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                        URI uri = URI.create(urlString);
                        Log.d("weburl", "uri.getScheme()=" + uri.getScheme());
                        Log.d("weburl", "urlString=" + urlString);
                        if (uri != null && uri.getScheme().equals("close")) {
                            removeWebView();
                        } else {
                            if (urlString.indexOf("") < 0) {
                                view.loadUrl(urlString);
                            }
                        }
                        // Returning true tells the WebView that the app handled the link, so the
                        // WebView does not load it by itself.
                        return true;
                    }

                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Log.d("weburl", "onPageFinished");
                    }
                });
                topLayout = new LinearLayout(AppActivity.nAppActivity);
                topLayout.setOrientation(LinearLayout.VERTICAL);
                // The web view and a new empty vertical `LinearLayout` are stacked into
                // `m_webLayout`.
                m_webLayout.addView(m_webView);
                m_webLayout.addView(topLayout);
            }
        });
    }

    public void removeWebView() {

        // Takes the view out of its layout before destroying it. Clearing the field lets
        // `openAndroidView` and `onKeyDown` see that no web view is open. It requires `m_webView`
        // to be non-null.
        m_webLayout.removeView(m_webView);
        m_webView.destroy();
        m_webView = null;
    }

    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back first steps through the page history, and closes the web view only when there is no
        // history left. The method returns false in every case, so the key event is never marked
        // as consumed.
        if (m_webView != null) {
            if (m_webView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
                m_webView.goBack();
            } else if (keyCoder == KeyEvent.KEYCODE_BACK) {
                removeWebView();
            }
        }
        return false;
    }

    public static String getChannel(Context context) {
        // Returns the cached channel if there is one. Otherwise it scans the installed APK's zip
        // entries for a name containing "META-INF/channel_" and takes the rest of the name, so
        // "META-INF/channel_abc" gives "abc". If nothing is found, "" is returned and nothing is
        // cached, so the next call scans again.
        if (!TextUtils.isEmpty(_channel)) {

            return _channel;

        }
        ApplicationInfo appinfo = context.getApplicationInfo();

        String sourceDir = appinfo.sourceDir;

        String ret = "";

        ZipFile zipfile = null;

        try {

            zipfile = new ZipFile(sourceDir);

            Enumeration<?> entries = zipfile.entries();

            while (entries.hasMoreElements()) {

                ZipEntry entry = ((ZipEntry) entries.nextElement());

                String entryName = entry.getName();
                if (entryName.contains("META-INF/channel_")) {

                    _channel = entryName.replaceAll("META-INF/channel_", "");
                    ret = _channel;

                    break;

                }

            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            // The zip file is closed in `finally`, whether the scan found a channel, failed, or
            // broke out early.
            if (zipfile != null) {
                try {

                    zipfile.close();

                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return ret;

    }

    public static void openSystemSettings() {
        // Opens the system Wi-Fi settings screen through `s_instance`.
        Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        s_instance.startActivity(mIntent);
    }
    //**********************************通用统计API*************************************************//
    public static void SetStatistics(String statisticsKey, String statisticsValue) {

    }

    public static void eventStatistics(String eventname, String childname) {
        Log.i("sdk SetStatistics", "eventname=" + eventname);
        // Logs the event name and passes both names to the umeng wrapper.
        umengEX.onEvent(eventname, childname);
    }

    public static void payStatistics(int price, String goodname, int amount, int type) {
        Log.i("sdk PayStatistics", "goodname=" + goodname + "price=" + price);
        umengEX.pay(price, goodname, amount, type);
    }

    public static void loginStatistics(String userid) {
        // Besides the statistics call, this also logs the user into CSDKManager.
        // `signoutStatistics` mirrors it with a logout.
        Log.i("sdk LoginStatistics", "username=" + userid);
        umengEX.login(userid);
        CSDKManager.GetInstance().SDKLogin(userid);
    }

    public static void signoutStatistics() {
        Log.i("sdk SignoutStatistics", "signout");
        umengEX.signout();
        CSDKManager.GetInstance().SDKLogout();
    }

    public static void onRecvGeTuiInfo(String message) {
    }

    public static void openAliAPP(final String url) {
        nAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Wraps the URL in a `CPayData` and asks CSDKManager, on the UI thread, to pay
                // with the "alipay" channel.
                CPayData pPayData = new CPayData();
                pPayData.url = url;
                CSDKManager.GetInstance().SDKPay("alipay",pPayData);
            }
        });
    }

    public String urlTojson(String url) {
        if (url == null) {
            return "";
        } else {
            String data = "";
            try {
                // Splits on '&' and each piece at its first '=', so "a=1&b=x=y" gives
                // {"a":"1","b":"x=y"}. `JSONObject.quote` escapes keys and values, which are not
                // URL-decoded. A piece without '=' throws in `substring`; the catch keeps the
                // pairs built so far, so "a=1&b" gives {"a":"1"}.
                String[] sourceStrArray = url.split("&");
                for (int i = 0; i < sourceStrArray.length; i++) {
                    int index = sourceStrArray[i].indexOf("=");
                    String key = sourceStrArray[i].substring(0, index);
                    String vaule = sourceStrArray[i].substring(index + 1);
                    String temp = ",";
                    if (i == 0) {
                        temp = "";
                    }
                    data = data + temp + JSONObject.quote(key) + ":" + JSONObject.quote(vaule);
                }
            } catch (Exception e) {
            }
            return "{" + data + "}";
        }
    }

    public static String getUriData() {
        // Returns "" until a launch or new intent has carried a data URI.
        return uriData;
    }

    public static String getLocation() {
        Log.e("SDK", "wechatAuthorizeLocation:  ");
        // Always returns "0" after logging and posting a toast.
        String location = "0";
        Log.e("SDK", "Location:  ");
        ToShowToast("Location:  ");
        return location;
    }

}
