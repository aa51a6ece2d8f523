/*
 * Wraps ListRefreshUtil.triggerTopRefreshOf in a Runnable so a top refresh can be posted. create
 * is the only way to build one, because the constructor is private.
 */
package unnamed;

import co.welvonix.utils.ListRefreshUtil;


public final class ListRefreshRunnable implements Runnable {
    private final ListRefreshUtil util;

    private ListRefreshRunnable(ListRefreshUtil util) {
        this.util = util;
    }

    public static Runnable create(ListRefreshUtil util) {
        return new ListRefreshRunnable(util);
    }

    @Override
    public void run() {
        ListRefreshUtil.triggerTopRefreshOf(util);
    }
}
