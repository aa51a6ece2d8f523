/* Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served by any registry; Central has only the
 * renamed opensdk): a shared image. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
