/*
 * Handles the HTTP response to a payment-charge request. Success stores the returned charge JSON
 * in extraInfo and its id in payChargeId, then starts the payment activity with extraInfo. Failure
 * shows a failed exchange result.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;
import co.welvonix.utils.ActivityUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class PaymentChargeHandler implements WelvonixHttpHandler {
    final OrderDetailActivity activity;
    final Gson gson;

    public PaymentChargeHandler(OrderDetailActivity orderDetailActivity, Gson gson) {
        this.activity = orderDetailActivity;
        this.gson = gson;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        JsonObject chargeObject = gson.fromJson(response, JsonObject.class);
        // toString turns the charge member back into JSON text, which is parsed again on the next
        // line to read its id.
        activity.extraInfo = chargeObject.get("charge").toString();
        JsonObject chargeDetail = gson.fromJson(activity.extraInfo, JsonObject.class);
        activity.payChargeId = chargeDetail.get("id").toString();
        // A string member's toString keeps its JSON quotes, so a value printed with quotes as
        // "abc" becomes abc after this replace.
        activity.payChargeId = activity.payChargeId.replace("\"", "");
        ActivityUtils.startPaymentActivity(activity.mActivity, activity.extraInfo);
    }

    @Override
    public void onFailure(int errno, String strMsg) {
        activity.hideMyDialog();
        OrderDetailActivity.dispatchShowExchangeResult(activity, false);
    }
}
