package unnamed;

/**
 * Anonymous runnable class for FollowPhotoRefreshHandler.
 * Waits briefly, then resets the footer status on the UI thread.
 */
class DelayedFooterLoadingTask implements Runnable {
    final FollowPhotoRefreshHandler handler;

    DelayedFooterLoadingTask(FollowPhotoRefreshHandler handler) {
        this.handler = handler;
    }

    /**
     * Sleeps 600ms off the UI thread, then resets the footer on it. If interrupted, it never
     * resets the footer.
     */
    @Override
    public void run() {
        try {
            Thread.sleep(600);
            handler.fragment.mActivity.runOnUiThread(new FooterLoadingUiTask(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
