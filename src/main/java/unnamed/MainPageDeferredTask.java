/*
 * Wraps a call to MainPageActivity.refreshUnreadBadges for the activity captured at creation in a
 * Runnable, so it can be posted or run later; build it with create.
 */
package unnamed;

import co.welvonix.welvonix.home.MainPageActivity;


/**
 * Method reference replacement.
 * MainPageActivity::refreshUnreadBadges
 */
public final class MainPageDeferredTask implements Runnable {

    private final MainPageActivity activity;

    private MainPageDeferredTask(MainPageActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainPageActivity activity) {
        return new MainPageDeferredTask(activity);
    }

    @Override
    public void run() {
        MainPageActivity.refreshUnreadBadges(activity);
    }
}
