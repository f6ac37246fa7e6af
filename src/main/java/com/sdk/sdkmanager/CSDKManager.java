/*
 * Routes calls to the configured SDKs. Lifecycle events, SDKLogin and SDKLogout go to every SDK,
 * while channel login, logout, pay, exit and SDKPay go only to the channel SDK. The set of SDKs is
 * fixed when the single instance is first built.
 */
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

	/**
	 * Holds the channel SDK first, then the basic SDKs in HashMap iteration order. That order is
	 * unspecified, so basic SDKs must not depend on the order in which they are called.
	 */
	private final ArrayList<CSDKBase> m_allSDK = new ArrayList<>();

	private CSDKManager() {
		m_pChannelSDK = CSDKConfig.GetChannelSDK();
		m_mapBasicSDK = CSDKConfig.GetBasicSDK();
		m_allSDK.add(m_pChannelSDK);
		m_allSDK.addAll(m_mapBasicSDK.values());
	}

	/**
	 * Synchronized so that concurrent first calls still build one instance and read the
	 * configuration once.
	 */
	public static synchronized CSDKManager GetInstance() {
		if (s_instance == null) {
			s_instance = new CSDKManager();
		}
		return s_instance;
	}

	public void ApplicationOnCreate(ApplicationEx pApplication) {
		// Runs during Application.onCreate, before any activity exists, so the SDKs receive only
		// the application here.
		for (CSDKBase sdk : m_allSDK) sdk.ApplicationOnCreate(pApplication);
	}

	public void AppActivityOnCreate(AppActivity pAppActivity) {
		for (CSDKBase sdk : m_allSDK) sdk.AppActivityOnCreate(pAppActivity);
	}

	public void AppActivityOnResume() {
		for (CSDKBase sdk : m_allSDK) sdk.AppActivityOnResume();
	}

	public void AppActivityOnPause() {
		for (CSDKBase sdk : m_allSDK) sdk.AppActivityOnPause();
	}

	public void AppActivityOnStop() {
		for (CSDKBase sdk : m_allSDK) sdk.AppActivityOnStop();
	}

	public void AppActivityOnRestart() {
		for (CSDKBase sdk : m_allSDK) sdk.AppActivityOnRestart();
	}

	public void AppActivityOnDestroy() {
		for (CSDKBase sdk : m_allSDK) sdk.AppActivityOnDestroy();
	}

	public void AppActivityOnNewIntent(Intent intent) {
		for (CSDKBase sdk : m_allSDK) sdk.AppActivityOnNewIntent(intent);
	}

	public void AppActivityOnActivityResult(int requestCode, int resultCode, Intent data) {
		for (CSDKBase sdk : m_allSDK) sdk.AppActivityOnActivityResult(requestCode, resultCode, data);
	}

	public void SDKLogin(String userid) {
		for (CSDKBase sdk : m_allSDK) sdk.SDKLogin(userid);
	}

	public void SDKLogout() {
		for (CSDKBase sdk : m_allSDK) sdk.SDKLogout();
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

	/**
	 * SDKPay is sent only to the channel SDK, even though it is a CSDKBase default.
	 */
	public void SDKPay(String type, CPayData pPayData) {
		m_pChannelSDK.SDKPay(type, pPayData);
	}
}
