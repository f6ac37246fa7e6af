/*
 * Application subclass that builds one static DemoHandler during onCreate; sendMessage posts to
 * it. The handler appends what-0 payloads to the shared payloadData buffer and logs what-1
 * messages, both only once appActivity is set.
 */
package com.belvanix.sdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sdk.sdkmanager.ApplicationEx;

import org.cocos2dx.lua.AppActivity;

public class MyApplication extends ApplicationEx {

	private static DemoHandler handler;

	private static final String TAG = "GetuiSdkDemo";
	public static AppActivity appActivity = null;
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onCreate() {
		super.onCreate();

		Log.d(TAG, "DemoApplication onCreate");

		// 初始化操作
		if (handler == null) {
			// Built in onCreate on the main thread, so it binds to the main Looper; the null check
			// keeps a single instance.
			handler = new DemoHandler();
		}
	}

	public static void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	public static class DemoHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 0: // 收到消息
					if(MyApplication.appActivity != null) {
						payloadData.append((String) msg.obj);
						payloadData.append("\n");
						Log.d(TAG, "DemoApplication handleMessage" + msg.obj);
					}

					break;

				case 1: // 输出log

					if(MyApplication.appActivity != null) {
						Log.d(TAG, "DemoApplication handleMessage" + msg.obj);
					}

					break;

				default:
					break;
			}
		}
	}
}
