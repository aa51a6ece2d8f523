/*
 * Payment-success callback for OrderDetailActivity. It closes the dialog and decodes the
 * PaySuccess reply. It stores the reply's red envelope on the activity, then triggers the
 * exchange-result and send-red-envelope updates, both with true.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.PaySuccess;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;

/**
 * 支付成功回调
 */
public class PaySuccessHandler implements WelvonixHttpHandler {
    final OrderDetailActivity activity;

    public PaySuccessHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        activity.hideMyDialog();
        PaySuccess paySuccess = activity.decodeJson(PaySuccess.class, content);
        // Stored before the two dispatch calls, so the new value is already in place when they
        // run.
        activity.redEnvelope = paySuccess.red_envelope;

        OrderDetailActivity.dispatchShowExchangeResult(activity, true);
        OrderDetailActivity.dispatchUpdateSendRedEnvelope(activity, true);
    }

    @Override
    public void onFailure(int status_code, String content) {
        // On failure no envelope is stored and nothing is dispatched.
        activity.hideMyDialog();
    }

}
