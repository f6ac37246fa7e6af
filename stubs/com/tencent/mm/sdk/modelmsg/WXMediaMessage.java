// Stand-in for the WeChat SDK's media message: title, description, thumbnail and one media object.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public interface IMediaObject {
        /**
         * The WeChat SDK's media objects name their kind by an int from type(), not by a string.
         */
        String kind();

        void toBundle(Bundle bundle);
    }

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    void toBundle(Bundle bundle) {
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putByteArray("thumbData", thumbData);
        bundle.putString("media", mediaObject.kind());
        mediaObject.toBundle(bundle);
    }
}
