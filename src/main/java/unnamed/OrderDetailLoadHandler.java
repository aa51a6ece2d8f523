/*
 * Decodes the order-detail response into activity.order and fills the activity's views from it.
 * Along the way it writes elapsedTime, redEnvelope and countdownSeconds, and it wires text_tel to
 * a FaqClickListener that calls back into onFaqClick. It calls updateStatusViews last, so the
 * views show any expiry set below. A failure only hides the dialog.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.Order;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

public class OrderDetailLoadHandler implements WelvonixHttpHandler {
    final OrderDetailActivity activity;

    public OrderDetailLoadHandler(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        // Every later step reads activity.order, so it must be decoded first. The address and
        // product_list fields are dereferenced without any null check.
        activity.order = activity.decodeJson(Order.class, response);
        // The pay dialog opens only when payment was requested and the total is positive. An order
        // with total_price 0.0 skips it.
        if (activity.needOpenPayment && activity.order.total_price > 0.0d) {
            OrderDetailActivity.dispatchShowPayDialog(activity);
        }
        activity.elapsedTime = (long) activity.order.current_time;
        activity.text_tel.setOnClickListener(FaqClickListener.create(this));
        activity.product_divider_1.setVisibility(View.VISIBLE);
        activity.product_divider_2.setVisibility(View.VISIBLE);
        activity.text_acceptor.setText(activity.order.address.user_name);
        activity.text_address.setText(activity.order.address.user_address.toString());
        activity.text_phone.setText(activity.order.address.user_phonenum);
        activity.text_order_id.setText(activity.order.order_id);
        activity.text_order_time.setText(Utils.getDateString("" + activity.order.create_time));
        for (int i = 0; i < activity.order.product_list.size(); i++) {
            Product product = activity.order.product_list.get(i);
            // The last argument is true only for the final product. With 3 products, only i == 2
            // passes true, and an empty list adds no views.
            activity.layout_product.addView(OrderDetailActivity.dispatchCreateProductView(activity, activity.layout_product, product, i == activity.order.product_list.size() - 1));
        }
        activity.showPriceInfo();
        activity.redEnvelope = activity.order.red_envelope;
        OrderDetailActivity.dispatchUpdateSendRedEnvelope(activity, false);
        // unpaid orders count down 15 minutes from creation before closing
        if (activity.order.order_status == 0) {
            activity.countdownSeconds = 15 * 60;
            // The remaining time is 900 seconds minus the time since creation. For example,
            // create_time 1000 and current_time 1300 leave 900 - 300 = 600; 1000 seconds elapsed
            // would give -100.
            activity.countdownSeconds = (int) (activity.countdownSeconds - (activity.order.current_time - activity.order.create_time));
            if (activity.countdownSeconds > 0) {
                // Removing any queued countdownRunnable before posting leaves only one pending
                // copy on the handler.
                activity.handler.removeCallbacks(activity.countdownRunnable);
                activity.handler.post(activity.countdownRunnable);
            } else {
                // An unpaid order whose time has already run out is marked 300 locally, and no
                // countdown starts.
                activity.order.order_status = 300;
            }
        }
        activity.updateStatusViews();
    }

    /**
     * Called from the FaqClickListener attached to text_tel. It opens the mall FAQ screen through
     * ActivityUtils, using the activity's mActivity.
     */
    final void onFaqClick(View view) {
        ActivityUtils.startMallFAQActivity(activity.mActivity);
    }

    @Override
    public void onFailure(int errno, String strMsg) {
        activity.hideMyDialog();
    }
}
