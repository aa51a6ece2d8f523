/*
 * Click listener shared by the cancel-reason rows of OrderCancelActivity: it works out which row
 * was tapped, highlights that row's text and icon, and writes the matching cancelType and the
 * noSelection flag back into the activity.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.order.OrderCancelActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OrderCancelReasonClickListener implements View.OnClickListener {
    final OrderCancelActivity activity;

    public OrderCancelReasonClickListener(OrderCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // resetView runs before the new row is styled, so whatever it changes is applied first and
        // the tapped row's highlight is set last.
        activity.resetView();
        // Rows are matched by identity against the activity's layout views, so this listener must
        // be attached to those same view objects.
        final int checked = Color.parseColor("#F99F1C");
        if (v == activity.layout_wrong_product) {
            activity.text_wrong_product.setTextColor(checked);
            activity.image_wrong_product
                    .setImageResource(R.drawable.order_cancel_choose_checked);
            // A tap on the wrong-product row gives cancelType 0; a tap on the wrong-shipment row
            // gives 1.
            activity.cancelType = 0;
        } else if (v == activity.layout_wrong_shipment) {
            activity.text_wrong_shipment.setTextColor(checked);
            activity.image_wrong_shipment
                    .setImageResource(R.drawable.order_cancel_choose_checked);
            activity.cancelType = 1;
        }
        // The text of the other-reason row is set to the light color on every tap, whichever
        // branch ran.
        activity.text_other.setTextColor(activity.getResources().getColor(R.color.welvonix_text_light));
        // noSelection is cleared on every tap, including a tap on a view that matches neither row.
        activity.noSelection = false;
    }
}
