/*
 * Runnable that, when posted, calls checkAutoScroll on the banner page listener it was built with.
 */
package unnamed;

final class MallBannerAutoScrollTask implements Runnable{
    private final MallBannerPageListener pageListener;

    private MallBannerAutoScrollTask(MallBannerPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public static Runnable create(MallBannerPageListener pageListener) {
        return new MallBannerAutoScrollTask(pageListener);
    }

    @Override
    public void run() {
        // Runs on the pager's thread after the post delay.
        pageListener.checkAutoScroll();
    }
}
