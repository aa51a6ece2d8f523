/*
 * RxJava Action1 that casts each emitted item to Bitmap and passes it to
 * ShareRedEnvelopeWindowActivity.handleShareBitmap. An item that is not a Bitmap throws
 * ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.home.mall.order.ShareRedEnvelopeWindowActivity;

import rx.functions.Action1;

/**
 * 分享红包相关
 */
public final class ShareBitmapAction implements Action1 {
    private final ShareRedEnvelopeWindowActivity activity;

    private ShareBitmapAction(ShareRedEnvelopeWindowActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ShareRedEnvelopeWindowActivity activity) {
        return new ShareBitmapAction(activity);
    }

    @Override
    public void call(Object bitmap) {
        ShareRedEnvelopeWindowActivity.handleShareBitmap(activity, (Bitmap) bitmap);
    }
}
