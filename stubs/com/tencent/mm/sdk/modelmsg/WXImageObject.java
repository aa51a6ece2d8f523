/* Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served by any registry; Central has only the
 * renamed opensdk): a shared image. Nothing can be sent to WeChat here (see AbsentWXAPI), so the bitmap is
 * not kept. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject(Bitmap bitmap) {
    }
}
