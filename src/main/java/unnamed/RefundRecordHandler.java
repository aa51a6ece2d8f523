/*
 * Handles the refund-record reply. It keeps the raw content on the activity, closes the dialog and
 * parses a RefundInfo with Gson. It then stores and redraws the refund packages and flags whether
 * the accept time is at least seven days old. Failure closes the dialog and shows the no-network
 * view.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.RefundInfo;
import co.welvonix.welvonix.home.mall.order.RefundRecordActivity;

import com.google.gson.Gson;

public class RefundRecordHandler implements WelvonixHttpHandler {
    final RefundRecordActivity activity;

    public RefundRecordHandler(RefundRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        // The raw reply is stored before parsing, so it is kept even when parsing yields null.
        RefundRecordActivity.setResponseContent(activity, content);
        activity.hideMyDialog();

        RefundInfo refundInfo = new Gson().fromJson(content, RefundInfo.class);
        if (refundInfo != null) {
            RefundRecordActivity.setRefundPackages(activity, refundInfo.refund_package_list);
            // The list is set even when it is null. Only a non-null list triggers the redraw.
            if (RefundRecordActivity.getRefundPackages(activity) != null) {
                RefundRecordActivity.refreshRefundPackages(activity);
            }

            double current_time = refundInfo.current_time;
            double accept_time = refundInfo.accept_time;

            // An accept_time of 0 skips the check and leaves the flag unchanged. 7*24*60*60 is
            // 604800 seconds. With current 1,000,000 and accept 300,000, the difference of 700,000
            // marks it expired.
            if (accept_time != 0) {
                RefundRecordActivity.setAcceptTimeExpired(activity, current_time - accept_time >= (7 * 24 * 60 * 60));
            }
        }
    }

    @Override
    public void onFailure(int status_code, String content) {
        activity.hideMyDialog();
        activity.showNoNetwork();
    }


}
