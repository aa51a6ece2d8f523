/*
 * Runnable that, when run, asks the share activity to show its emoji fragment through a static
 * helper.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;

public class ShareWeiboRunnable implements Runnable {

    final ShareWeiboActivity activity;

    public ShareWeiboRunnable(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ShareWeiboActivity.showEmojiconsFragment(activity);
    }
}
