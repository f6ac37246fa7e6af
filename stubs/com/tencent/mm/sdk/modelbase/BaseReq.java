// Stand-in for the WeChat SDK's request base (the SDK is not served here): a request knows its
// type and writes its fields into the intent that carries it to the client.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Has no checkArgs, unlike the WeChat SDK, whose sendReq refuses a request that fails it.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("type", getType());
        bundle.putString("transaction", transaction);
    }
}
