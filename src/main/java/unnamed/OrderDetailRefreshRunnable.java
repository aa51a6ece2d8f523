/*
 * A Runnable bound to one OrderDetailActivity. Each run calls the static
 * OrderDetailActivity.dispatchUpdateCountdown with that activity, so the update can be posted to a
 * Handler.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;

public final class OrderDetailRefreshRunnable implements Runnable {
    private final OrderDetailActivity activity;

    private OrderDetailRefreshRunnable(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(OrderDetailActivity activity) {
        return new OrderDetailRefreshRunnable(activity);
    }

    @Override
    public void run() {
        OrderDetailActivity.dispatchUpdateCountdown(this.activity);
    }
}
