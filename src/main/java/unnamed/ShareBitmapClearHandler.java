/*
 * Share callback that, on success, deletes the saved share bitmap and then closes the share
 * activity. A failure leaves both the bitmap and the screen in place.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;
import co.welvonix.utils.ShareHandler;
import co.welvonix.utils.Utils;

public class ShareBitmapClearHandler implements ShareHandler {

    final ShareWeiboActivity activity;

    public ShareBitmapClearHandler(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Utils.deleteShareBitmap(activity.context);
        activity.finish();
    }

    @Override
    public void onFailure() {

    }
}
