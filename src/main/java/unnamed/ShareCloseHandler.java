/*
 * Share callback that only closes the share activity when sharing succeeds. On failure nothing
 * happens and the user stays on the screen.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;
import co.welvonix.utils.ShareHandler;

public class ShareCloseHandler implements ShareHandler {

    final ShareWeiboActivity activity;

    public ShareCloseHandler(ShareWeiboActivity activity) {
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
