package unnamed;


/**
 * Synthetic lambda class for BannerPageChangeListener.
 * Handles banner loop jump after animation completes.
 */
final class BannerLoopTask implements Runnable {

    private final BannerPageChangeListener listener;

    private BannerLoopTask(BannerPageChangeListener listener) {
        this.listener = listener;
    }

    public static Runnable create(BannerPageChangeListener listener) {
        return new BannerLoopTask(listener);
    }

    @Override
    public void run() {
        listener.handleLoopJump();
    }
}
