/*
 * On a successful share it deletes the share bitmap through the activity's context, then finishes
 * the activity. Failed shares are ignored and keep the activity open.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;
import co.welvonix.utils.ShareHandler;
import co.welvonix.utils.Utils;

public class ShareBitmapPurgeHandler implements ShareHandler {

    final ShareWeiboActivity activity;

    public ShareBitmapPurgeHandler(ShareWeiboActivity activity) {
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
