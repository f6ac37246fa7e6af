// Stand-in for the WeChat SDK's video media object.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;

    @Override
    public String kind() {
        return "video";
    }

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("videoUrl", videoUrl);
    }
}
