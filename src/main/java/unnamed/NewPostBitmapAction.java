/*
 * Rx callback that receives a value emitted upstream and passes it as a Bitmap, with the captured
 * util and position, to NewPostListUtil.shareWechatByTypeStatic.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.utils.NewPostListUtil;

import rx.functions.Action1;

public final class NewPostBitmapAction implements Action1 {
    private final NewPostListUtil util;
    private final int position;

    private NewPostBitmapAction(NewPostListUtil util, int position) {
        this.util = util;
        this.position = position;
    }

    public static Action1 create(NewPostListUtil util, int position) {
        return new NewPostBitmapAction(util, position);
    }

    @Override
    public void call(Object bitmap) {
        // The raw Object is cast to Bitmap, so an emission of any other type throws
        // ClassCastException.
        NewPostListUtil.shareWechatByTypeStatic(this.util,
                this.position,
                (Bitmap) bitmap);
    }
}
