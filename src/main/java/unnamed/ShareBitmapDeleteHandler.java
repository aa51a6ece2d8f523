/*
 * When sharing succeeds, the stored share bitmap is removed through Utils and the share activity
 * finishes. onFailure does nothing, so the activity stays open.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;
import co.welvonix.utils.ShareHandler;
import co.welvonix.utils.Utils;

public class ShareBitmapDeleteHandler implements ShareHandler {

    final ShareWeiboActivity activity;

    public ShareBitmapDeleteHandler(ShareWeiboActivity activity) {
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
