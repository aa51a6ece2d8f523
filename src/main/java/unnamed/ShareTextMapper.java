/*
 * RxJava Func1 that casts each item to a String url and returns
 * ShareRedEnvelopeWindowActivity.loadWeiboBitmapFor's result for it and the captured activity.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.order.ShareRedEnvelopeWindowActivity;

import rx.functions.Func1;

/**
 * 分享红包相关
 */
public final class ShareTextMapper implements Func1 {
    private final ShareRedEnvelopeWindowActivity activity;

    private ShareTextMapper(ShareRedEnvelopeWindowActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(ShareRedEnvelopeWindowActivity activity) {
        return new ShareTextMapper(activity);
    }

    @Override
    public Object call(Object url) {
        return ShareRedEnvelopeWindowActivity.loadWeiboBitmapFor(activity, (String) url);
    }
}
