/*
 * RxJava Action1 that casts each emitted item to Bitmap and saves it through
 * ShareRedEnvelopeWindowActivity.saveShareBitmap. It forwards the shareTimeline flag set at
 * creation.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.home.mall.order.ShareRedEnvelopeWindowActivity;

import rx.functions.Action1;

/**
 * 分享红包相关
 */
public final class ShareBitmapSaveAction implements Action1 {
    private final ShareRedEnvelopeWindowActivity activity;
    /**
     * Chosen once in create and passed unchanged on every call.
     */
    private final boolean shareTimeline;

    private ShareBitmapSaveAction(ShareRedEnvelopeWindowActivity activity, boolean shareTimeline) {
        this.activity = activity;
        this.shareTimeline = shareTimeline;
    }

    public static Action1 create(ShareRedEnvelopeWindowActivity activity, boolean shareTimeline) {
        return new ShareBitmapSaveAction(activity, shareTimeline);
    }

    @Override
    public void call(Object bitmap) {
        ShareRedEnvelopeWindowActivity.saveShareBitmap(activity, shareTimeline, (Bitmap) bitmap);
    }
}
