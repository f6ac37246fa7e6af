/*
 * Bridges the game's native code to a channel SDK for login, logout, exit and payment. A payment
 * request arrives as a JSON string in rechargeSDK, which copies its keys into the static order
 * fields and then hands off to AppActivity.SDKPay, while SDKPay packs those same fields into a
 * CPayData for CSDKManager. The order fields are shared static state, so each request overwrites
 * the previous one. Results are meant to go back to native code through the native methods. init
 * must supply the activity before any toast is shown, and the lifecycle hooks only write log
 * lines.
 */
package com.belvanix.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sdk.sdkmanager.CPayData;
import com.sdk.sdkmanager.CSDKManager;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSDK {
	public static AppActivity appActivity = null;
	public static boolean bShwoToast = false;
	public static boolean bIsAtuoLogin = false;
	private static final String TAG = "sdk";
	//充值参数
	public static int payType;
	public static String RId;
	public static String customID;
	public static String price;
	public static String goodsName;
	public static String callbackUrl;
	/**
	 * Only rechargeSDK writes orderNumber and customID; recharge leaves them as they were. A key
	 * missing from a request keeps the previous order's value, except callbackUrl, which is reset.
	 */
	public static String orderNumber;

	public static void init(AppActivity activity) {
		appActivity = activity;
	}

	public static void rechargeSDK(String paramJson) throws JSONException{
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(paramJson);
			// This probe throws when there is no "map" array, but jsonObj is already assigned by
			// then, so after the caught exception the keys below are still read from the parsed
			// object.
			jsonObj.getJSONArray("map");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("GameSDK", "解析paramjson recharge : " + paramJson);
		// Example: {"goodsName":"Gem","payType":2,"orderNumber":"A1","price":"6"} sets goodsName
		// to Gem, price to 6 and payType to 2. It keeps the earlier RId and customID, empties
		// callbackUrl and then calls AppActivity.SDKPay.
		if (jsonObj.has("goodsName") && jsonObj.has("payType")) {
			// Once goodsName and payType are present, orderNumber is required; getString throws
			// JSONException out of the method if it is missing.
			orderNumber = jsonObj.getString("orderNumber");
            if (jsonObj.has("goodsName")) {
				goodsName = jsonObj.getString("goodsName");
			}
			if (jsonObj.has("price")) {
				price = jsonObj.getString("price");
			}
			if (jsonObj.has("RId")) {
				RId = jsonObj.getString("RId");
			}
			if (jsonObj.has("customID")) {
				customID = jsonObj.getString("customID");
			}
			if (jsonObj.has("callbackUrl")) {
				callbackUrl = jsonObj.getString("callbackUrl");
			} else {
				// Reset so that a callback URL from an earlier order is not sent with this one.
				callbackUrl = "";
			}
			payType = jsonObj.getInt("payType");
            Log.d("GameSDK", "payType: " + payType);
            // Called only after every field above is filled, since the payment is built from these
            // statics.
            AppActivity.SDKPay();
        } else {
			AppActivity.ToShowToast("no find key, goodsname or paytype!");
		}
	}

	public native static void rechargeCallBack(String result);

	/**
	 * Parses the same way as rechargeSDK but only refreshes the fields. orderNumber is read just
	 * to require its presence, customID and orderNumber keep their old values, and no payment is
	 * started.
	 */
	public static void recharge(String paramJson) throws JSONException,
			ClientProtocolException, IOException {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(paramJson);
			jsonObj.getJSONArray("map");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("GameSDK", "解析paramjson recharge : " + paramJson);
		if (jsonObj.has("goodsName") && jsonObj.has("payType")) {
			jsonObj.getString("orderNumber");
			if (jsonObj.has("goodsName")) {
				goodsName = jsonObj.getString("goodsName");
			}
			if (jsonObj.has("price")) {
				price = jsonObj.getString("price");
			}
			if (jsonObj.has("RId")) {
				RId = jsonObj.getString("RId");
			}
			if (jsonObj.has("callbackUrl")) {
				callbackUrl = jsonObj.getString("callbackUrl");
			} else {
				callbackUrl = "";
			}
			payType = jsonObj.getInt("payType");
            Log.d("GameSDK", "payType: " + payType);
        } else {
			AppActivity.ToShowToast("no find key, goodsname or paytype!");
		}

	}
	
	public static void SDKInit() {

	}

	/**
	 * Implemented in the loaded native library; these carry auto-login, SMS payment, login and
	 * logout results back to native code.
	 */
	public native static void SDKAtuoLogin(int code);
	public native static void SMSPayBack(String  orda, int code);
	public native static void SDKLoginSuccess(String  powerid, String pstatus,
			String pfmtoken, String powername, String bindMobileNumber);
	//退出登录回调
	public native static void SDKLogoutSuccess();

	/*------------------------手机渠道sdk接入开始，请修改下面函数内容--------------------------*/
	public static void SDKLogin(String Typestr)
	{
		// Passes the login type string unchanged to the CSDKManager singleton.
		CSDKManager.GetInstance().SDKChannelLogin(Typestr);
	}
	public static void SDKLogout()
	{
		Log.d("sdk", "sdk登出开始");
		CSDKManager.GetInstance().SDKChannelLogout();
	}
	public static void SDKPay()
	{			
				showToast("sdk渠道支付开始计费点id是"+customID+"订单是"+orderNumber);
				// Snapshots the static order fields into a new CPayData, so the request carries
				// whatever the last rechargeSDK call stored.
				CPayData pPayData = new CPayData();
				pPayData.callbackUrl = callbackUrl;
				pPayData.RId = RId;
				pPayData.price = price;
				pPayData.goodsName = goodsName;
				pPayData.payType = payType;
				pPayData.orderNumber = orderNumber;
				pPayData.customID = customID;
				CSDKManager.GetInstance().SDKChannelPay(pPayData);

	}
	
	public static void SDKExit()
	{
			CSDKManager.GetInstance().SDKChannelExit();
	}
	
	public static boolean isHfbPaying()
	{
		// Always reports that no payment is in progress.
		return false;
	}
	
	public static void SDKOnResume()
	{
		try {
			// This and the lifecycle hooks below only write a log line.
			Log.d("sdk", "SDKOnResume成功");
		} catch (Exception e) {
			Log.d("sdk", "SDKOnResume错误");
			e.printStackTrace();
		}
		
	}
	public static void SDKOnPause()
	{
		
		try {			
			Log.d("sdk", "SDKOnPause成功");
		}  catch (Exception e) {
			Log.d("sdk", "SDKOnPause错误");
			e.printStackTrace();
		}
		
	}
	public static void SDKOnStop()
	{
		
		try {			
			Log.d("sdk", "SDKOnStop成功");
		}  catch (Exception e) {
			Log.d("sdk", "SDKOnStop错误");
			e.printStackTrace();
		}
		
	}
	public static void SDKOnDestroy()
	{
		
		try {						
			Log.d("sdk", "SDKOnDestroy成功");
		}  catch (Exception e) {
			Log.d("sdk", "SDKOnDestroy错误");
			e.printStackTrace();
		}
		
	}
	
	public static void SDKOnRestart()
	{
		
		try {
		
			Log.d("sdk", "SDKOnDestroy成功");
		}  catch (Exception e) {
			Log.d("sdk", "SDKOnDestroy错误");
			e.printStackTrace();
		}
		
	}
	
	public static void SDKOnStart()
	{
		
		try {
		
			Log.d("sdk", "SDKOnDestroy成功");
		}  catch (Exception e) {
			Log.d("sdk", "SDKOnDestroy错误");
			e.printStackTrace();
		}
		
	}
	
	public static void onSaveInstanceState(Bundle paramBundle)
	{
		
		try {
		
			Log.d("sdk", "SDKOnDestroy成功");
		}  catch (Exception e) {
			Log.d("sdk", "SDKOnDestroy错误");			
			e.printStackTrace();
		}
		
	}
	
	public static void showToast(String pMessage) {
		Log.d("sdk", pMessage);
		// Logging always happens. The toast appears only when bShwoToast is set, and it uses
		// appActivity from init as its context.
		if (bShwoToast) {
			Toast.makeText(appActivity, pMessage, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void SDKOnActivityResult(int requestCode, int resultCode, final Intent data)
	{
		try {
			Log.d("sdk", "SDKOnActivityResult成功");
		} catch (Exception e) {
			Log.d("sdk", "SDKOnActivityResult错误");
			e.printStackTrace();
		}
	}

	public static void SDKOnNewIntent(final Intent intent)
	{
		try {
			Log.d("sdk", "SDKOnNewIntent成功");
		} catch (Exception e) {
			Log.d("sdk", "SDKOnNewIntent错误");
			e.printStackTrace();
		}
	}
}
