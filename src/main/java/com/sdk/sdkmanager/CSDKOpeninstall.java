/*
 * Connects OpenInstall to the activity lifecycle and stores what it reports in the static fields
 * of openinstallEX. When the activity is created it initializes OpenInstall and then asks for both
 * wake-up and install data; later intents go through the same wake-up listener. Each report
 * overwrites bindData and channelData only with non-null values, so earlier values survive a
 * report that lacks them.
 */
package com.sdk.sdkmanager;

import android.content.Intent;
import android.util.Log;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.cocos2dx.extension.openinstallEX;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class CSDKOpeninstall extends CSDKBase{

    @Override
    public boolean ApplicationOnCreate(ApplicationEx pApplication)
    {
        super.ApplicationOnCreate(pApplication);

        Log.d("saveLog","CSDKOpeninstall OnCreate");
        return true;
    }
    @Override
    public boolean AppActivityOnCreate(AppActivity pAppActivity)
    {
        super.AppActivityOnCreate(pAppActivity);

        // Initialization comes first because both queries below go through OpenInstall.
        OpenInstall.init(pAppActivity);
        getWakeUp();
        getInstall();
        return true;
    }

    /**
     * Shared by the launch-intent query and AppActivityOnNewIntent, so both write the same fields.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            if(appData.getData() !=null)
            {
                openinstallEX.bindData = appData.getData();
            }
            if(appData.getChannel() !=null)
            {
                openinstallEX.channelData = appData.getChannel();
            }

            Log.e("SDK", "wakeUpAdapterbindData: " + openinstallEX.bindData);
        }
    };

    public void getWakeUp(){
        // Queries the intent that launched the activity; m_pAppActivity is inherited from
        // CSDKBase.
        OpenInstall.getWakeUp(m_pAppActivity.getIntent(), wakeUpAdapter);
    }

    public void getInstall(){
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取绑定数据
                if(appData.getData() !=null)
                {
                    openinstallEX.bindData =  appData.getData();

                    // The JSON summary is rebuilt only when bind data exists, so json keeps its
                    // previous value otherwise. A null channel leaves channelCode out.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("channelCode",appData.getChannel());
                        jsonObject.put("bindData",appData.getData());
                        openinstallEX.json =jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if(appData.getChannel() !=null)
                {
                    openinstallEX.channelData  = appData.getChannel();
                }
                Log.e("SDK", "getInstallbindData: " + openinstallEX.bindData);
            }
        });
    }

    public void reportRegister(){
        // 自动根据渠道携带的app_key注册并激活
        OpenInstall.reportRegister();
    }

    //积分上报，如果需要可调用
    public void reportEffectPoint(String pointId,long pointValue){
        OpenInstall.reportEffectPoint(pointId, pointValue);
    }

    @Override
    public void AppActivityOnNewIntent(final Intent intent)
    {
        super.AppActivityOnNewIntent(intent);

        // Re-runs the wake-up query for each new intent, so a link opened while the app is running
        // also updates bindData and channelData.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }
}
