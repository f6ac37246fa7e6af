// Stand-in for the WeChat SDK's text media object.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    @Override
    public String kind() {
        return "text";
    }

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("text", text);
    }
}
