/*
 * Finishes the share activity after a successful share and ignores failures, which leaves the
 * activity open. No share bitmap is touched.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;
import co.welvonix.utils.ShareHandler;

public class ShareExitHandler implements ShareHandler {

    final ShareWeiboActivity activity;

    public ShareExitHandler(ShareWeiboActivity activity) {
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
