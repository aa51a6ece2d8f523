/*
 * Binds one product to a click listener. A click calls CartAdapter.onProductClick with the
 * adapter, that product and the view, after VdsAgent has recorded the click.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.cart.CartAdapter;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CartAdapterFirstClickListener implements View.OnClickListener {
         private final CartAdapter adapter;
         /**
          * Captured when create is called. Every click passes this same object, even if the row
          * later shows another product, unless a new listener replaces this one.
          */
         private final Product product;
         
         private CartAdapterFirstClickListener(final CartAdapter adapter, final Product product) {
             super();
             this.adapter = adapter;
             this.product = product;
         }
         
         public static View.OnClickListener create(final CartAdapter cartAdapter, final Product product) {
             return new CartAdapterFirstClickListener(cartAdapter, product);
         }
         
         @Override
         @Instrumented
         public void onClick(final View view) {
             VdsAgent.onClick(this, view);
             CartAdapter.onProductClick(this.adapter, this.product, view);
         }
     }
