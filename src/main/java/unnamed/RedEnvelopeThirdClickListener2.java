/*
 * Click listener that hands each click, with the clicked view, to
 * ChooseRedEnvelopeActivity.onConfirmClicked. It holds only the activity given to create, and its
 * private constructor makes create the only way to build one.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.cart.ChooseRedEnvelopeActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class RedEnvelopeThirdClickListener2 implements View.OnClickListener {
    private final ChooseRedEnvelopeActivity activity;

    private RedEnvelopeThirdClickListener2(ChooseRedEnvelopeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChooseRedEnvelopeActivity activity) {
        return new RedEnvelopeThirdClickListener2(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        ChooseRedEnvelopeActivity.onConfirmClicked(activity, view);
    }
}
