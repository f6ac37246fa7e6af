/*
 * Takes each intent delivered by the SDK, passes it to WeChatExtension.api.handleIntent with this
 * activity as the event handler, and relays the resulting onReq and onResp callbacks to
 * WeChatExtension's static methods.
 */
package com.belveren.huawei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.extension.WeChatExtension;

//微信把请求和回复发到这里，转给WeChatExtension
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatExtension.api.handleIntent(getIntent(), this);
        // Finishes right after handing off the intent, so this activity never stays in the back
        // stack.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent returns the new intent rather than
        // the launch intent.
        setIntent(intent);
        WeChatExtension.api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        WeChatExtension.onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatExtension.onResp(resp);
    }
}
