/*
 * Runs on the UI thread after FooterRetryRunnable's delay and sets the order adapter's footer back
 * to RefreshViewFooter.MORE.
 */
package unnamed;

import co.welvonix.view.RefreshViewFooter;

class FooterStatusResetRunnable implements Runnable {

    final FooterRetryRunnable parent;

    FooterStatusResetRunnable(FooterRetryRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.adapter.setFooterViewStatus(RefreshViewFooter.MORE);
    }
}
