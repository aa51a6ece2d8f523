/*
 * Click listener for one product in the mall list. On a click it passes the event to VdsAgent,
 * then gives the stored adapter, the stored Product and the clicked view to
 * MallFragment.runProductClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.home.MallFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MallAdapterProductClickListener implements View.OnClickListener{
    private final MallFragment.MallAdapter mallAdapter;
    private final Product product;

    private MallAdapterProductClickListener(MallFragment.MallAdapter mallAdapter, Product product) {
        this.mallAdapter = mallAdapter;
        this.product = product;
    }

    /**
     * Builds a separate listener per product; the Product kept here is the one handed to the
     * fragment on every later click.
     */
    public static View.OnClickListener create(MallFragment.MallAdapter mallAdapter, Product product) {
        return new MallAdapterProductClickListener(mallAdapter, product);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        MallFragment.runProductClick(mallAdapter, product, view);
    }
}
