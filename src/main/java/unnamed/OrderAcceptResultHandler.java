/*
 * Result callback for an order-accept request: on both paths it hides the activity's progress
 * dialog and finishes the activity, but only success reports RESULT_OK first.
 */
package unnamed;

import android.app.Activity;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.mall.order.OrderAcceptActivity;

public class OrderAcceptResultHandler implements WelvonixHttpHandler {
    final OrderAcceptActivity activity;

    public OrderAcceptResultHandler(OrderAcceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.hideMyDialog();

        // The result must be set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(int errorCode, String reason) {
        activity.hideMyDialog();

        // No result is set here, so the caller gets RESULT_CANCELED unless something else set a
        // result earlier.
        activity.finish();
    }
}
