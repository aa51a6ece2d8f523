/*
 * Ties a product and its row holder to a click listener. A click calls CartAdapter.onIncreaseClick
 * with the adapter, product, holder and view, once VdsAgent.onClick has run.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.cart.CartAdapter;
import co.welvonix.viewholders.ProductItemHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CartAdapterFourthClickListener implements View.OnClickListener {
         private final CartAdapter adapter;
         private final Product product;
         /**
          * Final. The holder given to create is the one passed to onIncreaseClick on every click.
          */
         private final ProductItemHolder holder;
         
         private CartAdapterFourthClickListener(final CartAdapter adapter, final Product product, final ProductItemHolder holder) {
             super();
             this.adapter = adapter;
             this.product = product;
             this.holder = holder;
         }
         
         /**
          * The parameter order here is product then holder, whereas CartAdapterSecondClickListener
          * takes the holder first. The same order is kept in the call to onIncreaseClick.
          */
         public static View.OnClickListener create(final CartAdapter cartAdapter, final Product product, final ProductItemHolder productItemHolder) {
             return new CartAdapterFourthClickListener(cartAdapter, product, productItemHolder);
         }
         
         @Override
         @Instrumented
         public void onClick(final View view) {
             VdsAgent.onClick(this, view);
             CartAdapter.onIncreaseClick(this.adapter, this.product, this.holder, view);
         }
     }
