package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;


import rx.functions.Action1;

/**
 * Adapts an Rx Action1 to the fragment's WeChat share path, carrying the boolean chosen at
 * creation time into every call.
 */
public final class TopicDetailBitmapWithFlagAction implements Action1 {

    private final TopicDetailBaseFragment fragment;
    private final boolean flag;

    private TopicDetailBitmapWithFlagAction(TopicDetailBaseFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    public static Action1 create(TopicDetailBaseFragment fragment, boolean flag) {
        return new TopicDetailBitmapWithFlagAction(fragment, flag);
    }

    @Override
    public void call(Object o) {
        // The emitted item is cast to Bitmap, so a non-Bitmap value fails here with
        // ClassCastException.
        TopicDetailBaseFragment.forwardShareWechatBitmap(fragment, flag, (Bitmap) o);
    }
}
