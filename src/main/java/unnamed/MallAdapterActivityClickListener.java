/*
 * Click listener for one product activity entry in the mall list. It keeps the adapter and the
 * ProductActivityModel it was built with. On a click it first passes the event to VdsAgent, then
 * hands the adapter, the model and the clicked view to MallFragment.runActivityClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ProductActivityModel;
import co.welvonix.welvonix.home.MallFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MallAdapterActivityClickListener implements View.OnClickListener{
    private final MallFragment.MallAdapter mallAdapter;
    private final ProductActivityModel productActivityModel;

    private MallAdapterActivityClickListener(MallFragment.MallAdapter mallAdapter, ProductActivityModel productActivityModel) {
        this.mallAdapter = mallAdapter;
        this.productActivityModel = productActivityModel;
    }

    /**
     * Stands in for the private constructor; each call makes a new listener that keeps the given
     * adapter and model for every later click.
     */
    public static View.OnClickListener create(MallFragment.MallAdapter mallAdapter, ProductActivityModel productActivityModel) {
        return new MallAdapterActivityClickListener(mallAdapter, productActivityModel);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        MallFragment.runActivityClick(mallAdapter, productActivityModel, view);
    }
}
