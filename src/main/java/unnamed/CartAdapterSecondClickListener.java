/*
 * Wraps a row holder and a product in a click listener. A click calls CartAdapter.onDeleteClick
 * with the adapter, holder, product and view, after VdsAgent has seen the click.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.cart.CartAdapter;
import co.welvonix.viewholders.ProductItemHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CartAdapterSecondClickListener implements View.OnClickListener {
         private final CartAdapter adapter;
         /**
          * Both the holder and the product are fixed at creation, so every click acts on this one
          * pair.
          */
         private final ProductItemHolder holder;
         private final Product product;
         
         private CartAdapterSecondClickListener(final CartAdapter adapter, final ProductItemHolder holder, final Product product) {
             super();
             this.adapter = adapter;
             this.holder = holder;
             this.product = product;
         }
         
         /**
          * Takes the holder before the product, the reverse of the increase and decrease
          * listeners, and forwards them to onDeleteClick in that same order.
          */
         public static View.OnClickListener create(final CartAdapter cartAdapter, final ProductItemHolder productItemHolder, final Product product) {
             return new CartAdapterSecondClickListener(cartAdapter, productItemHolder, product);
         }
         
         @Override
         @Instrumented
         public void onClick(final View view) {
             VdsAgent.onClick(this, view);
             CartAdapter.onDeleteClick(this.adapter, this.holder, this.product, view);
         }
     }
