/*
 * Bridges Lua game code to the WeChat SDK for login and sharing, holding each request's parameters
 * and Lua callback handle in static fields. Lua-facing entry points store these, set isAuthorize
 * or isShare, and have a new thread post a message to shareHandler, which checks the app is
 * installed and calls Login or a share builder. Share builders load a picture via getImage, shrink
 * it into a JPEG thumbnail and send the request; onResp turns the SDK result into a
 * "code#title#detail" string for the callback on the GL thread. init or initAndSetShareID must run
 * first, as these paths use instance and api.
 */
package org.cocos2dx.extension;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装操作
 */

public class WeChatExtension {

    /**
     * Activity set by init; it supplies the assets, the resources and the GL thread used for every
     * Lua callback.
     */
    private static Cocos2dxActivity instance;
    /**
     * Created and registered by register with app_id; it stays null until init or
     * initAndSetShareID runs.
     */
    public static IWXAPI api;
    /**
     * Defaults, replaced by register when res/WeChat.txt holds the matching JSON keys.
     */
    public static String app_id = "YOUR_WECHAT_APP_ID"; // 微信App的id
    public static String app_secret = "YOUR_WECHAT_APP_SECRET"; // 微信App的Secret
    /**
     * Pending share parameters, written by the Lua-facing share methods and read later by
     * shareHandler on another thread; a new call overwrites those of an earlier one not yet
     * handled.
     */
    public static String share_title = "";
    public static String share_desc = "";
    public static String share_url = "";
    public static String share_picpath = "";
    /**
     * Target scene: 1 SESSION, 2 TIMELINE, 3 FAVORITE, as tested in the share builders.
     */
    public static int share_state = 1;
    /**
     * Content type 1 to 5 (TEXT to WEBPAGE) chosen in handleMessage; unknown values fall back to a
     * webpage share.
     */
    public static int share_type = 1;
    static PackageManager pm;
    static Context context;
    public static String packageName;
    /**
     * Result strings sent to Lua start with one of these codes, for example "3#取消分享#取消分享" reports
     * CANCEL; 0 marks an in-progress notice or a login code.
     */
    private static final int HAVING = 0;
    private static final int SUCCESS = 1;//成功
    private static final int REFUSE = 2;//拒绝
    private static final int CANCEL = 3;//取消
    private static final int FAIL = 4;//失败

    /**
     * Registered Lua function handle for the current request, -100 until one is set. The "0#..."
     * in-progress notice keeps it; final results in onResp or the failure paths release it.
     */
    public static int LuaFunc = -100;
    /**
     * Message codes that shareHandler dispatches on.
     */
    private static final int SDK_LOGIN = 101;
    private static final int SDK_SHARE = 102;
    /**
     * Tell onResp whether the pending response belongs to a login or a share; login is checked
     * first, and each flag is cleared once its result is reported.
     */
    public static boolean isAuthorize = false;
    public static boolean isShare = false;
    /**
     * Drawable resource id from initAndSetShareID used as the fallback picture; -1 means none, so
     * the launcher icon is used instead.
     */
    public static int share_pic_id = -1;

    // 分享类型：TEXT、IMAGE、MUSIC、VIDEO、WEBPAGE；分享场景：SESSION、TIMELINE、FAVORITE
    public static final int TEXT = 1;
    /**
     * Share types and scenes reuse the same numbers but are separate codes: a type goes in
     * share_type, a scene in share_state.
     */
    public static final int SESSION = 1;

    public static final int IMAGE = 2;
    public static final int TIMELINE = 2;
    public static final int MUSIC = 3;
    public static final int FAVORITE = 3;
    public static final int VIDEO = 4;
    public static final int WEBPAGE = 5;

    /**
     * Edge length in pixels of the square thumbnail every picture share attaches.
     */
    private static final int THUMB_SIZE = 120;//微信分享缩略图的大小


    /**
     * Built with the no-argument constructor, so handleMessage runs on the Looper of the thread
     * that initialises this class; worker threads started by the Lua entry points post SDK_LOGIN
     * or SDK_SHARE here.
     */
    private static Handler shareHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.i("msg.what", msg.what + "");
            switch (msg.what) {
                case SDK_LOGIN:
                    // Without the app, a failure result goes to Lua on the GL thread instead and
                    // the callback is released.
                    if (api.isWXAppInstalled()) {//判断是否存在微信
                        Login(); //授权登录
                    } else {
                        instance.runOnGLThread(new WeChatLoginNotInstalled());
                    }
                    break;

                // 分享
                // 1：文字
                // 2：图片
                // 3：音乐
                // 4：视频
                // 5：网页
                case SDK_SHARE:
                    if (api.isWXAppInstalled()) {
                        // share_state is passed as the scene; share_title doubles as the text body
                        // for TEXT, and share_picpath is the picture for every other type.
                        switch (share_type) {

                            case TEXT:

                                shareText(share_title, share_state);

                                break;

                            case IMAGE:

                                shareImage(share_picpath, share_state);

                                break;

                            case MUSIC:

                                shareMusic(share_title, share_desc, share_url,
                                        share_picpath, share_state);

                                break;

                            case VIDEO:

                                shareVideo(share_title, share_desc, share_url,
                                        share_picpath, share_state);

                                break;

                            case WEBPAGE:

                                shareWebpage(share_title, share_desc, share_url,
                                        share_picpath, share_state);

                                break;

                            // Any unrecognised type is shared as a webpage.
                            default:
                                shareWebpage(share_title, share_desc, share_url,
                                        share_picpath, share_state);
                                break;

                        }

                    } else {

                        instance.runOnGLThread(new WeChatShareNotInstalled());

                    }
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Must run before any other call: stores the activity and builds api through register.
     */
    public static void init(Cocos2dxActivity gInstance) {

        instance = gInstance;

        register();

    }

    /**
     * Same as init but sets share_pic_id before register, so getApplicationBitmap prefers that
     * resource over the launcher icon.
     */
    public static void initAndSetShareID(Cocos2dxActivity gInstance, int id) {

        instance = gInstance;

        share_pic_id = id;

        register();

    }

    /**
     * Lua entry point for login. appId and appSecert are not read; the ids come from register. The
     * callback handle and isAuthorize are set before the message is posted so onResp can route the
     * result.
     */
    public static void wechatAuthorize(String appId, String appSecert, final int nHandler) {
        LuaFunc = nHandler;
        isAuthorize = true;
        // The worker thread only posts SDK_LOGIN; the login request itself is sent from
        // shareHandler.
        Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SDK_LOGIN;
                shareHandler.sendMessage(msg);
            }
        };

        // 从工作线程启动更新
        Thread thread = new Thread(networkTask);
        thread.start();

    }


    /**
     * @param appId    微信开发平台的appId
     * @param title    标题
     * @param desc     描述
     * @param shareUrl 分享的内容的链接
     * @param iconPath 图标的地址
     * @param nState   1:分享给好友  2:分享朋友圈  3:分享收藏
     */
    public static void wechatShare(String appId, String title, String desc, final String shareUrl, String iconPath, int shareType, final int nState, final int nHandler) {

        // appId and shareType are not read here; share_type is chosen from shareUrl below.
        share_title = title;
        share_desc = desc;
        share_url = shareUrl;
        share_picpath = iconPath;
        LuaFunc = nHandler;
        share_state = nState;

        //没有链接时分享纯图片
        if (shareUrl.equals("null") || shareUrl.equals("url")) {

            // A shareUrl of "null" or "url" counts as no link, so only the picture is shared
            // (IMAGE); any other value makes a webpage share (WEBPAGE).
            share_type = 2;
        } else {
            share_type = 5;
        }
        isShare = true;
        Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SDK_SHARE;
                shareHandler.sendMessage(msg);
            }
        };

        // 从工作线程启动更新
        Thread thread = new Thread(networkTask);
        thread.start();
    }


    /**
     * Like wechatShare but takes the share type from the caller; values outside 1 to 5 end up as a
     * webpage share in handleMessage.
     */
    public static void wechatShareNew(String title, String desc, String shareUrl, String iconPath, int shareType, int nState, final int nHandler) {
        share_title = title;
        share_desc = desc;
        share_url = shareUrl;
        share_picpath = iconPath;
        LuaFunc = nHandler;
        share_state = nState;
        share_type = shareType;
        isShare = true;
        Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SDK_SHARE;
                shareHandler.sendMessage(msg);
            }
        };

        // 从工作线程启动更新
        Thread thread = new Thread(networkTask);
        thread.start();
    }


    /**
     * Reads the JSON config and overrides app_id and app_secret for each key found; if the text is
     * not a JSON object the exception is printed and the defaults stay.
     */
    public static void register() {
        String wechatInfo = getWechatInfo();
        try {
            JSONObject jo = new JSONObject(wechatInfo);
            if (jo.has("wechat_AppId")) {

                app_id = jo.getString("wechat_AppId");
            }
            if (jo.has("wechat_AppSecret")) {

                app_secret = jo.getString("wechat_AppSecret");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Created only after the keys are read, so api uses the configured app_id.
        api = WXAPIFactory.createWXAPI(instance, app_id, true);
        api.registerApp(app_id);
    }

    public static void openWXAPP() {

        api.openWXApp();
    }

    /**
     * Joins the lines of res/WeChat.txt from the assets without separators and trims the result;
     * an IOException empties the buffer, so an empty string is returned.
     */
    public static String getWechatInfo() {

        StringBuilder sb = new StringBuilder();
        AssetManager am = instance.getAssets();

        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                am.open("res/WeChat.txt")))) {

            String next = "";

            while (null != (next = br.readLine())) {

                sb.append(next);
            }

        } catch (IOException e) {
            e.printStackTrace();
            sb.delete(0, sb.length());
        }

        return sb.toString().trim();
    }

    // 微信登录
    public static void Login() {

        // Sends an authorisation request with the user-info scope; the outcome arrives in onResp,
        // which passes the returned code to Lua.
        Log.i("授权登录", "正在调用");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk";
        api.sendReq(req);

    }

    /**
     * @param text
     *            分享的文本的内容
     * @param shareType
     *            1:分享给好友 2:分享朋友圈 3:分享收藏
     * */

    public static void shareText(String text, final int shareType) {

        // Builds a text message, with the text also as its description, then maps shareType to a
        // scene before sending.
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The scene stays 0 when shareType is none of SESSION, FAVORITE or TIMELINE.
        int mTargetScene = 0;

        req.transaction = buildTransaction("text");
        req.message = msg;
        if (shareType == SESSION) {

            mTargetScene = SendMessageToWX.Req.WXSceneSession;

        } else if (shareType == FAVORITE) {

            mTargetScene = SendMessageToWX.Req.WXSceneFavorite;

        } else if (shareType == TIMELINE) {

            // TIMELINE needs getWXAppSupportAPI to reach this value; below it Lua gets failure
            // code 4, the callback is released and nothing is sent.
            if (api.getWXAppSupportAPI() >= 0x21020001) {
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;

            } else {
                instance.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {

                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "4#分享失败#微信版本过低");
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunc);
                    }
                });
                return;
            }

        }

        req.scene = mTargetScene;
        api.sendReq(req);

        // After sending, Lua gets an in-progress notice (code 0) and the callback is kept, since
        // onResp reports the final result.
        instance.runOnGLThread(new Runnable() {

            @Override
            public void run() {

                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "0#正在分享#正在分享");
            }
        });

    }

    /**
     * @param picpath
     *            分享的图片的路径
     * @param shareType
     *            1:分享给好友 2:分享朋友圈 3:分享收藏
     * */
    public static void shareImage(String picpath, final int shareType) {

        // Attaches the whole picture plus a 120 by 120 JPEG thumbnail and sends; if loading fails
        // only a toast is shown and Lua gets no result.
        WXMediaMessage msg = new WXMediaMessage();

        Bitmap bmp = getImage(picpath);

        if (bmp == null) {

            AppActivity.ToShowToast("图片加载失败");

        } else {
            WXImageObject imgObj = new WXImageObject(bmp);
            msg.mediaObject = imgObj;

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
                    THUMB_SIZE, true);

            // The full bitmap is recycled only after the image object and the scaled copy are
            // built from it; bmpToByteArray then recycles the thumbnail.
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            // Logs the thumbnail size in whole kilobytes, for example 15000 bytes logs 14.
            Log.e("msg.thumbData", "" + msg.thumbData.length / 1024);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;

            int mTargetScene = 0;

            if (shareType == SESSION) {

                mTargetScene = SendMessageToWX.Req.WXSceneSession;

            } else if (shareType == FAVORITE) {

                mTargetScene = SendMessageToWX.Req.WXSceneFavorite;

            } else if (shareType == TIMELINE) {

                if (api.getWXAppSupportAPI() >= 0x21020001) {
                    mTargetScene = SendMessageToWX.Req.WXSceneTimeline;

                } else {

                    instance.runOnGLThread(new Runnable() {

                        @Override
                        public void run() {

                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "4#分享失败#微信版本过低");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunc);
                        }
                    });
                    return;
                }

            }

            req.scene = mTargetScene;

            api.sendReq(req);
            instance.runOnGLThread(new Runnable() {

                @Override
                public void run() {

                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "0#正在分享#正在分享");
                }
            });
        }

    }

    /**
     * @param title
     *            分享的标题
     * @param desc
     *            分享的描述
     * @param url
     *            分享的链接
     * @param shareType
     *            1:分享给好友 2:分享朋友圈 3:分享收藏
     * */

    public static void shareMusic(String title, String desc, String url,
                                  String picpath, final int shareType) {
        // Music share: url becomes the music link and the picture only a thumbnail; as in the
        // other builders, a failed picture load stops the share with a toast.
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = desc;

        Bitmap bmp = getImage(picpath);

        if (bmp == null) {

            AppActivity.ToShowToast("图片加载失败");

        } else {

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
                    THUMB_SIZE, true);
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("video");
            req.message = msg;

            int mTargetScene = 0;

            if (shareType == SESSION) {

                mTargetScene = SendMessageToWX.Req.WXSceneSession;

            } else if (shareType == FAVORITE) {

                mTargetScene = SendMessageToWX.Req.WXSceneFavorite;

            } else if (shareType == TIMELINE) {

                if (api.getWXAppSupportAPI() >= 0x21020001) {
                    mTargetScene = SendMessageToWX.Req.WXSceneTimeline;

                } else {

                    instance.runOnGLThread(new Runnable() {

                        @Override
                        public void run() {

                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "4#分享失败#微信版本过低");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunc);
                        }
                    });
                    return;
                }
            }

            req.scene = mTargetScene;

            api.sendReq(req);

            instance.runOnGLThread(new Runnable() {

                @Override
                public void run() {

                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "0#正在分享#正在分享");
                }
            });
        }

    }

    /**
     * @param title
     *            分享的标题
     * @param desc
     *            分享的描述
     * @param url
     *            分享的链接
     * @param shareType
     *            1:分享给好友 2:分享朋友圈 3:分享收藏
     * */
    public static void shareVideo(String title, String desc, String url,
                                  String picpath, final int shareType) {

        // Video share: url is the video link, wrapped into the message through its constructor;
        // thumbnail and scene handling match shareMusic.
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = desc;

        Bitmap bmp = getImage(picpath);

        if (bmp == null) {
            AppActivity.ToShowToast("图片加载失败");
        } else {

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
                    THUMB_SIZE, true);
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("video");
            req.message = msg;

            int mTargetScene = 0;

            if (shareType == SESSION) {

                mTargetScene = SendMessageToWX.Req.WXSceneSession;

            } else if (shareType == FAVORITE) {

                mTargetScene = SendMessageToWX.Req.WXSceneFavorite;

            } else if (shareType == TIMELINE) {

                if (api.getWXAppSupportAPI() >= 0x21020001) {
                    mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    instance.runOnGLThread(new Runnable() {

                        @Override
                        public void run() {

                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "4#分享失败#微信版本过低");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunc);
                        }
                    });
                    return;
                }
            }

            req.scene = mTargetScene;

            api.sendReq(req);

            instance.runOnGLThread(new Runnable() {

                @Override
                public void run() {

                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "0#正在分享#正在分享");
                }
            });
        }

    }

    /**
     * @param title
     *            分享的标题
     * @param desc
     *            分享的描述
     * @param url
     *            分享的链接
     *
     * @param shareType
     *            1:分享给好友 3:分享收藏 其他:分享朋友圈
     *
     * */
    public static void shareWebpage(String title, String description,
                                    String url, String picpath, final int shareType) {
        // Webpage share with title, description and thumbnail. Unlike the other builders, any
        // shareType other than SESSION or FAVORITE is treated as TIMELINE.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = getImage(picpath);

        if (bmp == null) {
            AppActivity.ToShowToast("图片加载失败");
        } else {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
                    THUMB_SIZE, true);
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            // Logs the thumbnail length in bytes.
            Log.e("msg.thumbData", "" + msg.thumbData.length);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;

            int mTargetScene = 0;

            if (shareType == SESSION) {
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
            } else if (shareType == FAVORITE) {
                mTargetScene = SendMessageToWX.Req.WXSceneFavorite;
            } else {
                if (api.getWXAppSupportAPI() >= 0x21020001) {
                    mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    instance.runOnGLThread(new Runnable() {

                        @Override
                        public void run() {

                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "4#分享失败#微信版本过低");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunc);
                        }
                    });
                    return;
                }
            }

            req.scene = mTargetScene;
            api.sendReq(req);
            instance.runOnGLThread(new Runnable() {

                @Override
                public void run() {

                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "0#正在分享#正在分享");
                }
            });
        }
    }

    /**
     * Picks a source by substring of picpath, tested in order: "screen" means a file on disk,
     * "http" a download, "Icon-144.png" the app icon, anything else an asset path. A path such as
     * "/sdcard/screen_http.png" takes the file branch because "screen" is tested first. Returns
     * null when decoding or loading fails.
     */
    public static Bitmap getImage(String picpath) {
        Bitmap bmp = null;

        if (picpath.indexOf("screen") != -1) {
            // Decoded screenshots are shrunk by compressByScale; a missing file falls back to the
            // app icon instead of returning null.
            File file = new File(picpath);
            if (file.exists() == true) {
                bmp = BitmapFactory.decodeFile(picpath);
                if (bmp == null) {
                    return null;
                }
                bmp = compressByScale(bmp);
            } else {
                bmp = getApplicationBitmap();
            }
        } else if (picpath.indexOf("http") != -1) {
            try {
                final URL url = new URL(picpath);
                // The handler's thread may not use the network, so the download runs on its own
                // thread while this one waits. On IOException null is returned.
                FutureTask<Bitmap> download = new FutureTask<Bitmap>(new Callable<Bitmap>() {

                    @Override
                    public Bitmap call() throws IOException {
                        try (InputStream in = url.openStream()) {
                            return BitmapFactory.decodeStream(in);
                        }
                    }
                });
                new Thread(download).start();
                // Blocks until the download thread finishes; decodeStream can also yield null when
                // the data is not an image.
                bmp = download.get();
            } catch (IOException | InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        } else if (picpath.indexOf("Icon-144.png") != -1) {
            // Names containing Icon-144.png are served from the app icon, not from the assets.
            bmp = getApplicationBitmap();
        } else {
            AssetManager assets = instance.getResources().getAssets();
            // Other paths are opened relative to the APK assets; the stream is closed on leaving
            // the block.
            try (InputStream in = assets.open(picpath)) {
                bmp = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    /**
     * Returns the share_pic_id resource when one was set; otherwise the launcher icon as a bitmap,
     * falling back to the resource lookup if the package is not found.
     */
    public static Bitmap getApplicationBitmap() {
        Bitmap bitmap;
        if (share_pic_id != -1) {

            bitmap = getApplicationBitmapFromId();

        } else {

            try {

                PackageManager packageManager = instance.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(instance.getPackageName(), 0);
                BitmapDrawable dd = (BitmapDrawable) applicationInfo.loadIcon(packageManager);
                bitmap = dd.getBitmap();
            } catch (PackageManager.NameNotFoundException e) {

                bitmap = getApplicationBitmapFromId();
            }
        }

        return bitmap;
    }

    public static Bitmap getApplicationBitmapFromId() {

        return BitmapFactory.decodeResource(instance.getResources(), share_pic_id);
    }

    /**
     * Shrinks a large picture in two steps: re-encode it as JPEG (at quality 50 if the quality-100
     * encoding exceeds 1024 KB), read only its size, then decode again with an integer sample
     * factor chosen so the width fits 1280 for landscape or 720 otherwise, and finish with
     * compressImage.
     */
    public static Bitmap compressByScale(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled; the returned bitmap
        // is not used.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        // 横图按1280、竖图按720的宽度缩放
        int portraitWidth = 720;
        int landscapeWidth = 1280;
        int maxWidth;
        if (w > h) {
            maxWidth = landscapeWidth;
        } else {
            maxWidth = portraitWidth;
        }
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // be is the ceiling of w / maxWidth. Example: 1440 x 2560 portrait gives maxWidth 720 and
        // be 2; 3000 x 2000 landscape gives 3000 / 1280 = 2 remainder 440, so be 3.
        if (w > maxWidth) {// 如果宽度大的话根据宽度固定大小缩放
            if (w % maxWidth == 0) {
                be = w / maxWidth;
            } else {
                be = w / maxWidth + 1;
            }

        }
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * Lowers JPEG quality until the encoding is at most 100 KB, then decodes it back into a
     * bitmap. Each pass re-encodes at the current quality before lowering it, so passes use 100,
     * 95, 90 and so on; the check divides by 1024 in integers, so a 103,000-byte encoding gives
     * 100 and already stops the loop.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 5;// 每次都减少5
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Flattens bmp onto a white RGB_565 canvas of the same size, so transparent areas come out
     * white, and returns it as quality-100 JPEG bytes. When needRecycle is true the source is
     * recycled after drawing, so callers must not use it afterwards; the intermediate bitmap is
     * always recycled.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp,
                                        final boolean needRecycle) {

        Log.i("bmpToByteArray", "正在运行中");
        int width = bmp.getWidth();
        int height = bmp.getHeight();

        Bitmap opaqueBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(opaqueBitmap);
        // 先铺白色背景，再绘制原图
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(bmp,
                new Rect(0, 0, width, height),
                new Rect(0, 0, width, height), paint);
        if (needRecycle) {
            bmp.recycle();
            System.gc();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        opaqueBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                output);
        opaqueBitmap.recycle();
        System.gc();

        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;

    }

    /**
     * Tags each request with the type followed by the current millisecond clock, such as "img"
     * plus the digits; a null type gives the digits alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();

    }

    private void showToast(String s) {
        Toast.makeText(instance, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses a throwaway api with no app id; returns the text "true" only if the app is installed
     * and reports API support, otherwise "false".
     */
    public static String getIsWeChatInstall(Context context) {
        //判断是否安装微信
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();

        if (!sIsWXAppInstalledAndSupported) {
            return "false";
        }

        return "true";
    }

    /**
     * Same installed check as getIsWeChatInstall; if it passes, starts the app's launcher activity
     * by explicit component, otherwise shows a toast.
     */
    public static void OpenWeChat(Context context) {
        //判断是否安装微信
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();

        if (!sIsWXAppInstalledAndSupported) {
            AppActivity.ToShowToast("微信客户端未安装");

            return;
        }

        Log.d("userLogin", "OpenWeChat");
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setComponent(cmp);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);

    }

    /**
     * Any exception from starting the activity is caught and only its message logged.
     */
    public static void onReq(BaseReq req) {
        Log.i("req=----", req + "");
        try {
            Intent t = new Intent(instance, WeChatExtension.class);
            t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            instance.startActivity(t);

        } catch (Exception e) {
            Log.i(null, e.getMessage());
        }
    }

    /**
     * Maps the SDK result to a Lua string on the GL thread: ERR_OK gives the auth code as
     * "0#请求参数#<code>" for login or "1#分享成功#0" for a share; user cancel gives code 3, denial code
     * 2, anything else code 4 with the numeric error. Login is checked before share, and the
     * matching flag is cleared.
     */
    public static void onResp(final BaseResp resp) {
        Log.i("", "错误号:" + resp.errCode + ";\n信息:" + resp.errStr);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:

                instance.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {

                        if (isAuthorize) {
                            // The cast relies on isAuthorize meaning this response answers the
                            // SendAuth request sent by Login.
                            String code = ((SendAuth.Resp) resp).code;
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "0#请求参数#" +
                                    code);

                            Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunc);
                            isAuthorize = false;
                        } else if (isShare) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "1#分享成功#" +
                                    resp.errCode);
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunc);
                            isShare = false;

                        }

                    }
                });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                instance.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        if (isAuthorize) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "3#取消授权#取消授权");
                            isAuthorize = false;
                        } else if (isShare) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "3#取消分享#取消分享");
                            isShare = false;
                        }
                        // Unlike the ERR_OK case, the callback is released here even when neither
                        // flag is set.
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunc);
                    }
                });
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:

                instance.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {

                        if (isAuthorize) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "2#授权被拒绝#授权被拒绝");
                            isAuthorize = false;
                        } else if (isShare) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "2#分享被拒绝#分享被拒绝");
                            isShare = false;

                        }
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunc);
                    }
                });
                break;

            default:

                instance.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        if (isAuthorize) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "4#授权返回#" +
                                    resp.errCode);
                            isAuthorize = false;
                        } else if (isShare) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunc, "4#分享返回#" +
                                    resp.errCode);
                            isShare = false;

                        }
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunc);
                    }
                });

                break;
        }
    }
}
