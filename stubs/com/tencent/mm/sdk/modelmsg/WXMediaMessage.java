/* Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served by any registry; Central has only the
 * renamed opensdk): a shared message (title, description, thumbnail, media object). */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
