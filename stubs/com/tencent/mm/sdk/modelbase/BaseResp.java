// Stand-in for the WeChat SDK's reply base: the client's error code and message for a request.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    /**
     * Unlike the WeChat SDK, this lacks ERR_COMM (-1), ERR_SENT_FAILED (-3) and ERR_UNSUPPORT
     * (-5).
     */
    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errCode");
        errStr = bundle.getString("errStr");
        transaction = bundle.getString("transaction");
    }
}
