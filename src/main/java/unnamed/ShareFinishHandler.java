/*
 * On share success the share activity is finished. onFailure is empty, so a failed share keeps the
 * activity running.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;
import co.welvonix.utils.ShareHandler;

public class ShareFinishHandler implements ShareHandler {

    final ShareWeiboActivity activity;

    public ShareFinishHandler(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }

    @Override
    public void onFailure() {

    }
}
