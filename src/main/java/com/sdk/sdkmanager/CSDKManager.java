package com.sdk.sdkmanager;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lua.AppActivity;

//SDK管理：渠道SDK加上基础功能SDK
public class CSDKManager {
	private static CSDKManager s_instance = null;
	private final CSDKBase m_pChannelSDK;
	private final HashMap<String, CSDKBase> m_mapBasicSDK;

	private CSDKManager() {
		m_pChannelSDK = CSDKConfig.GetChannelSDK();
		m_mapBasicSDK = CSDKConfig.GetBasicSDK();
	}

	public static synchronized CSDKManager GetInstance() {
		if (s_instance == null) {
			s_instance = new CSDKManager();
		}
		return s_instance;
	}

	private Iterable<CSDKBase> all() {
		ArrayList<CSDKBase> sdks = new ArrayList<>();
		sdks.add(m_pChannelSDK);
		sdks.addAll(m_mapBasicSDK.values());
		return sdks;
	}

	public void ApplicationOnCreate(ApplicationEx pApplication) {
		for (CSDKBase sdk : all()) sdk.ApplicationOnCreate(pApplication);
	}

	public void AppActivityOnCreate(AppActivity pAppActivity) {
		for (CSDKBase sdk : all()) sdk.AppActivityOnCreate(pAppActivity);
	}

	public void AppActivityOnResume() {
		for (CSDKBase sdk : all()) sdk.AppActivityOnResume();
	}

	public void AppActivityOnPause() {
		for (CSDKBase sdk : all()) sdk.AppActivityOnPause();
	}

	public void AppActivityOnStop() {
		for (CSDKBase sdk : all()) sdk.AppActivityOnStop();
	}

	public void AppActivityOnRestart() {
		for (CSDKBase sdk : all()) sdk.AppActivityOnRestart();
	}

	public void AppActivityOnDestroy() {
		for (CSDKBase sdk : all()) sdk.AppActivityOnDestroy();
	}

	public void AppActivityOnNewIntent(Intent intent) {
		for (CSDKBase sdk : all()) sdk.AppActivityOnNewIntent(intent);
	}

	public void AppActivityOnActivityResult(int requestCode, int resultCode, Intent data) {
		for (CSDKBase sdk : all()) sdk.AppActivityOnActivityResult(requestCode, resultCode, data);
	}

	public void SDKLogin(String userid) {
		for (CSDKBase sdk : all()) sdk.SDKLogin(userid);
	}

	public void SDKLogout() {
		for (CSDKBase sdk : all()) sdk.SDKLogout();
	}

	public void SDKChannelLogin(String type) {
		m_pChannelSDK.SDKChannelLogin(type);
	}

	public void SDKChannelLogout() {
		m_pChannelSDK.SDKChannelLogout();
	}

	public void SDKChannelPay(CPayData pPayData) {
		m_pChannelSDK.SDKChannelPay(pPayData);
	}

	public void SDKChannelExit() {
		m_pChannelSDK.SDKChannelExit();
	}

	public void SDKPay(String type, CPayData pPayData) {
		m_pChannelSDK.SDKPay(type, pPayData);
	}
}
