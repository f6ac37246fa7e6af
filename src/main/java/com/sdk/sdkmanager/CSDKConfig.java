/*
 * Picks the SDKs: GetChannelSDK returns a fresh CSDKHuawei, and GetBasicSDK returns a new map
 * holding a CSDKOpeninstall under "openinstall".
 */
package com.sdk.sdkmanager;

import java.util.HashMap;

public class CSDKConfig {
	
	//1.加入渠道SDK 实现CSDKBase
	static CSDKBase GetChannelSDK()
	{
		return new CSDKHuawei();
	}

    //2.加入渠道基础功能SDK 实现CSDKBase
    static HashMap<String,CSDKBase> GetBasicSDK()
    {
        HashMap<String,CSDKBase> mapResult = new HashMap<>();
        mapResult.put("openinstall",new CSDKOpeninstall());
        return mapResult;
    }
	
}
