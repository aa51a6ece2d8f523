/*
 * Writes a changed refund reason onto the product at the given position in RefundReasonActivity's
 * list, then has the activity refresh its submit state.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.order.RefundReasonActivity;

public class RefundReasonChangeListener implements RefundReasonActivity.OnReasonChangeListener {
    final RefundReasonActivity activity;

    public RefundReasonChangeListener(RefundReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReasonChange(int position, String reason) {
        // position must be a valid index into the refund products list, or get throws.
        RefundReasonActivity.getRefundProducts(activity).get(position).reason = reason;
        RefundReasonActivity.refreshSubmitState(activity);
    }
}
