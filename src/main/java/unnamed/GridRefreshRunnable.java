/*
 * Wraps GridRefreshUtil.triggerTopRefreshOf in a Runnable so a top refresh can be posted. create
 * is the only way to build one, because the constructor is private.
 */
package unnamed;

import co.welvonix.utils.GridRefreshUtil;


public final class GridRefreshRunnable implements Runnable {
    private final GridRefreshUtil util;

    private GridRefreshRunnable(GridRefreshUtil util) {
        this.util = util;
    }

    public static Runnable create(GridRefreshUtil util) {
        return new GridRefreshRunnable(util);
    }

    @Override
    public void run() {
        GridRefreshUtil.triggerTopRefreshOf(util);
    }
}
