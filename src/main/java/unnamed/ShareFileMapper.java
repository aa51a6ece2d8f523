/*
 * RxJava Func1 that casts each item to a String path and returns
 * ShareRedEnvelopeWindowActivity.loadWechatBitmapFor's result for it. That value is emitted
 * downstream as is.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.order.ShareRedEnvelopeWindowActivity;

import rx.functions.Func1;

/**
 * 分享红包相关
 */
public final class ShareFileMapper implements Func1 {
    private final ShareRedEnvelopeWindowActivity activity;

    private ShareFileMapper(ShareRedEnvelopeWindowActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(ShareRedEnvelopeWindowActivity activity) {
        return new ShareFileMapper(activity);
    }

    @Override
    public Object call(Object path) {
        return ShareRedEnvelopeWindowActivity.loadWechatBitmapFor(activity, (String) path);
    }
}
