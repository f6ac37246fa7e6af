/*
 * Keeps the running Application in a static field so that static helpers can reach the package
 * manager, and hands application start-up to CSDKManager.
 */
package com.sdk.sdkmanager;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ApplicationEx extends Application {
	private static ApplicationEx s_instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the SDKs start, so their ApplicationOnCreate can already read meta-data.
		s_instance = this;
		CSDKManager.GetInstance().ApplicationOnCreate(this);
	}

	//读取应用meta-data中的整数，没有时返回默认值
	public static int getMetaDataIntApplication(String name, int defaultValue) {
		try {
			ApplicationInfo appInfo = s_instance.getPackageManager().getApplicationInfo(
					s_instance.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// Bundle.getInt also returns the default when the key holds a value that is not an
			// integer.
			return metaData == null ? defaultValue : metaData.getInt(name, defaultValue);
		} catch (PackageManager.NameNotFoundException e) {
			return defaultValue;
		}
	}
}
