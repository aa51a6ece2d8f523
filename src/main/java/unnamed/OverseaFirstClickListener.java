/*
 * Click listener that hands each click, with the clicked view, to OverseaActivity.onSubmitClicked.
 * It holds only the activity given to create, and its private constructor makes create the only
 * way to build one.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.cart.OverseaActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class OverseaFirstClickListener implements View.OnClickListener {
    private final OverseaActivity activity;

    private OverseaFirstClickListener(OverseaActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OverseaActivity activity) {
        return new OverseaFirstClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        OverseaActivity.onSubmitClicked(activity, view);
    }
}
