/*
 * Callback for loading the favourite-product list. Success replaces the activity's product list,
 * refreshes the adapter and empty view, takes the server's current time as the tick base, and
 * restarts the periodic refresh task.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ProductList;
import co.welvonix.welvonix.home.user.FavouriteProductActivity;

public class FavouriteProductListHandler implements WelvonixHttpHandler {
	final FavouriteProductActivity activity;
	final boolean showErrorOnFailure;

	public FavouriteProductListHandler(FavouriteProductActivity activity, boolean showErrorOnFailure) {
		this.activity = activity;
		this.showErrorOnFailure = showErrorOnFailure;
	}

	@Override
	public void onSuccess(String response) {
		activity.hideMyDialog();
		// The pull-to-refresh state and the dialog end before decoding. A body that decodes to
		// null therefore stops the spinner but leaves the old list in place.
		activity.onRefreshComplete(true);
		ProductList result = activity.decodeJson(ProductList.class, response);
		if (result == null) {
			return;
		}
		activity.products = result.product_list;
		activity.adapter.notifyDataSetChanged();
		FavouriteProductActivity.updateEmptyView(activity);
		// The server time is cast to long, which drops any fraction.
		activity.tickCount = (long) result.current_time;
		// Removing pending posts of the task before posting it keeps repeated loads from queueing
		// extra copies on this handler.
		activity.handler.removeCallbacks(activity.refreshTask);
		activity.handler.post(activity.refreshTask);
	}

	@Override
	public void onFailure(int statusCode, String content) {
		activity.onRefreshComplete(true);
		activity.hideMyDialog();
		// The flag lets a caller choose whether a failed load shows the no-network view.
		if (showErrorOnFailure) {
			activity.showNoNetwork();
		}
	}
}
