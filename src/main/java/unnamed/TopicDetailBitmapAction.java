package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;


import rx.functions.Action1;

/**
 * Rx Action1 that passes each emitted item, cast to Bitmap, on to
 * TopicDetailBaseFragment.forwardShareWeiboBitmap for the fragment it holds.
 */
public final class TopicDetailBitmapAction implements Action1 {

    private final TopicDetailBaseFragment fragment;

    private TopicDetailBitmapAction(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(TopicDetailBaseFragment fragment) {
        return new TopicDetailBitmapAction(fragment);
    }

    @Override
    public void call(Object bitmap) {
        // An item that is not a Bitmap throws ClassCastException here; null passes the cast
        // unchanged.
        TopicDetailBaseFragment.forwardShareWeiboBitmap(fragment, (Bitmap) bitmap);
    }
}
