/*
 * Rx Action1 that passes each emitted item, cast to Bitmap, on to
 * TopicDetailBaseFragment.forwardShareWechatBitmap along with a fixed isTimeLine flag.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;


import rx.functions.Action1;

public final class TopicDetailBitmapWithFlagAction implements Action1 {

    private final TopicDetailBaseFragment fragment;
    /**
     * The flag is fixed when the action is created and sent unchanged with every bitmap.
     */
    private final boolean isTimeLine;

    private TopicDetailBitmapWithFlagAction(TopicDetailBaseFragment fragment, boolean isTimeLine) {
        this.fragment = fragment;
        this.isTimeLine = isTimeLine;
    }

    public static Action1 create(TopicDetailBaseFragment fragment, boolean isTimeLine) {
        return new TopicDetailBitmapWithFlagAction(fragment, isTimeLine);
    }

    @Override
    public void call(Object bitmap) {
        // An item that is not a Bitmap throws ClassCastException here; null passes the cast
        // unchanged.
        TopicDetailBaseFragment.forwardShareWechatBitmap(fragment, isTimeLine, (Bitmap) bitmap);
    }
}
