/*
 * Reacts to a two-button dialog. Confirming calls CartAdapter.onDeleteConfirmed with the adapter,
 * row holder and product captured at construction; cancelling does nothing.
 */
package unnamed;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.cart.CartAdapter;
import co.welvonix.viewholders.ProductItemHolder;

public class CartAdapterDialogListener implements WelvonixDialogClickListener {
    final CartAdapter adapter;
    final ProductItemHolder holder;
    final Product product;

    public CartAdapterDialogListener(final CartAdapter adapter, final ProductItemHolder holder, final Product product) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onCancelClick(final int index) {
    }

    @Override
    public void onConfirmClick(final int index) {
        // The index argument is ignored. The captured holder and product alone decide which row is
        // acted on.
        CartAdapter.onDeleteConfirmed(this.adapter, this.holder, this.product);
    }
}
