/*
 * A runnable, built only through its factory, whose run calls the activity's tick refresh. The
 * list handler posts it on the activity's handler after each successful load.
 */
package unnamed;

import co.welvonix.welvonix.home.user.FavouriteProductActivity;

public final class FavouriteProductRefreshRunnable implements Runnable {
    private final FavouriteProductActivity activity;

    private FavouriteProductRefreshRunnable(FavouriteProductActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FavouriteProductActivity activity) {
        return new FavouriteProductRefreshRunnable(activity);
    }

    @Override
    public void run() {
        FavouriteProductActivity.tickRefresh(this.activity);
    }
}
