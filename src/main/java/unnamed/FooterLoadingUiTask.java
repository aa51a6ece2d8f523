package unnamed;

import co.welvonix.view.RefreshViewFooter;
import co.welvonix.welvonix.home.FollowPhotoFragment;

/**
 * Anonymous runnable class for DelayedFooterLoadingTask.
 * Resets the footer status of FollowPhotoFragment's list.
 */
class FooterLoadingUiTask implements Runnable {
    final DelayedFooterLoadingTask task;

    FooterLoadingUiTask(DelayedFooterLoadingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Status 1 replaces the failure status 3 that was set when the page load failed.
        FollowPhotoFragment.getPhotoAdapter(task.handler.fragment).setFooterViewStatus(RefreshViewFooter.MORE);
    }
}
