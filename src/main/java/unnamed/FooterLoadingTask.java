package unnamed;


/**
 * Synthetic lambda class for ChosenPhotoRefreshHandler.
 * Resets the footer status once the delay has passed.
 */
final class FooterLoadingTask implements Runnable {

    private final ChosenPhotoRefreshHandler handler;

    private FooterLoadingTask(ChosenPhotoRefreshHandler handler) {
        this.handler = handler;
    }

    public static Runnable create(ChosenPhotoRefreshHandler handler) {
        return new FooterLoadingTask(handler);
    }

    @Override
    public void run() {
        handler.showFooterLoading();
    }
}
