/*
 * Runs on a worker thread, sleeps 600 ms, then posts FooterStatusResetRunnable to the UI thread;
 * if the sleep is interrupted, nothing is posted.
 */
package unnamed;

class FooterRetryRunnable implements Runnable {

    final OrderListResponseHandler parent;

    FooterRetryRunnable(OrderListResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(600);
            parent.activity.mActivity.runOnUiThread(new FooterStatusResetRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
