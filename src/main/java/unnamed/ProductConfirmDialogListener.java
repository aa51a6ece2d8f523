/*
 * Dialog callback for deleting a favourite product. Confirm deletes the bound product and its row
 * through the adapter's activity; cancel does nothing.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.FavouriteProductActivity;

public class ProductConfirmDialogListener implements WelvonixDialogClickListener {
	final Product product;
	final View view;
	final FavouriteProductActivity.ProductAdapter host;

	public ProductConfirmDialogListener(FavouriteProductActivity.ProductAdapter host, Product product, View view) {
		this.host = host;
		this.product = product;
		this.view = view;
	}

	@Override
	public void onConfirmClick(int which) {
		// The which argument is ignored, so any confirming button deletes.
		FavouriteProductActivity.deleteFavourite(host.activity, product, view);
	}

	@Override
	public void onCancelClick(int which) {
	}
}
