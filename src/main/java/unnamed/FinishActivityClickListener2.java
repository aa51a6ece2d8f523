/*
 * Click listener that closes the shipping-address selection screen. It reports the click to the
 * GrowingIO agent first, then calls finish.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.cart.SelectShippingAddressActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FinishActivityClickListener2 implements View.OnClickListener {
    final SelectShippingAddressActivity activity;

    public FinishActivityClickListener2(SelectShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Calling finish ends the activity without setting a result here.
        activity.finish();
    }
}
