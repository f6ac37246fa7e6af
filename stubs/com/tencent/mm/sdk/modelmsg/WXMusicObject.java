// Stand-in for the WeChat SDK's music media object.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;

    @Override
    public String kind() {
        return "music";
    }

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("musicUrl", musicUrl);
    }
}
