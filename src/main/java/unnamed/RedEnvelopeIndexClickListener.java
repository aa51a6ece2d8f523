/*
 * Click listener bound to one coupon position. The index given to create stays fixed for the
 * listener's life, and on each click it is passed, with the activity and the clicked view, to
 * ChooseRedEnvelopeActivity.onCouponClicked. One instance is needed per position.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.cart.ChooseRedEnvelopeActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class RedEnvelopeIndexClickListener implements View.OnClickListener {
    private final ChooseRedEnvelopeActivity activity;
    private final int index;

    private RedEnvelopeIndexClickListener(ChooseRedEnvelopeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static View.OnClickListener create(ChooseRedEnvelopeActivity activity, int index) {
        return new RedEnvelopeIndexClickListener(activity, index);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        ChooseRedEnvelopeActivity.onCouponClicked(activity, index, view);
    }
}
