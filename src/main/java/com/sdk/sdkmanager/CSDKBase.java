/*
 * Default SDK hooks that only log, under the tag saveLog and the subclass name, so a subclass
 * overrides just the calls it needs. The two create hooks store the application and the activity,
 * and these must be set before any call that uses them.
 */
package com.sdk.sdkmanager;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.cocos2dx.lua.AppActivity;

//SDK基类：CSDKManager把生命周期和渠道调用交给每个SDK
public class CSDKBase {
	protected ApplicationEx m_pApplication = null;
	protected AppActivity m_pAppActivity = null;

	/**
	 * getClass returns the runtime subclass, so each SDK's log lines show its own name.
	 */
	protected void log(String hook) {
		Log.d("saveLog", getClass().getSimpleName() + " " + hook);
	}

	public boolean ApplicationOnCreate(ApplicationEx pApplication) {
		m_pApplication = pApplication;
		log("ApplicationOnCreate");
		// Always reports success; CSDKManager ignores the return value.
		return true;
	}

	public boolean AppActivityOnCreate(AppActivity pAppActivity) {
		m_pAppActivity = pAppActivity;
		log("AppActivityOnCreate");
		return true;
	}

	public void AppActivityOnResume() {
		log("AppActivityOnResume");
	}

	public void AppActivityOnPause() {
		log("AppActivityOnPause");
	}

	public void AppActivityOnStop() {
		log("AppActivityOnStop");
	}

	public void AppActivityOnRestart() {
		log("AppActivityOnRestart");
	}

	public void AppActivityOnDestroy() {
		log("AppActivityOnDestroy");
	}

	public void AppActivityOnNewIntent(Intent intent) {
		log("AppActivityOnNewIntent");
	}

	public void AppActivityOnActivityResult(int requestCode, int resultCode, Intent data) {
		log("AppActivityOnActivityResult " + requestCode);
	}

	public void SDKLogin(String userid) {
		log("SDKLogin " + userid);
	}

	public void SDKLogout() {
		log("SDKLogout");
	}

	//渠道登录、登出、支付、退出，由渠道SDK实现
	public void SDKChannelLogin(String type) {
	}

	public void SDKChannelLogout() {
	}

	public void SDKChannelPay(CPayData pPayData) {
	}

	public void SDKChannelExit() {
	}

	//按支付类型打开支付链接（如支付宝）
	public void SDKPay(String type, CPayData pPayData) {
		log("SDKPay " + type);
		// Requires AppActivityOnCreate to have run first, because the view intent is started
		// through m_pAppActivity; the type argument is only logged.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pPayData.url));
		m_pAppActivity.startActivity(intent);
	}
}
