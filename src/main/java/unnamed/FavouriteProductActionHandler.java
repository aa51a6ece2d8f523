/*
 * Callback for a server action on one favourite product. Success hides the progress dialog and
 * removes that product's row. Failure only hides the dialog and leaves the list as it was.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.home.user.FavouriteProductActivity;

public class FavouriteProductActionHandler implements WelvonixHttpHandler {
	final FavouriteProductActivity activity;
	final View view;
	final Product product;

	/**
	 * The row view and product are captured so that the success path removes exactly the item that
	 * was acted on.
	 */
	public FavouriteProductActionHandler(FavouriteProductActivity activity, View view, Product product) {
		this.activity = activity;
		this.view = view;
		this.product = product;
	}

	@Override
	public void onSuccess(String response) {
		activity.hideMyDialog();
		FavouriteProductActivity.removeItem(activity, view, product);
	}

	@Override
	public void onFailure(int statusCode, String content) {
		activity.hideMyDialog();
	}
}
