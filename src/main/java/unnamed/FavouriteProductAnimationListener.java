package unnamed;

import android.view.animation.Animation;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.home.user.FavouriteProductActivity;

/**
 * After the row animation ends, removes the product from the list and refreshes the list and the
 * empty view. This is why the data change becomes visible only once the animation has finished.
 */
public class FavouriteProductAnimationListener implements Animation.AnimationListener {
	final FavouriteProductActivity activity;
	final Product product;
	public FavouriteProductAnimationListener(FavouriteProductActivity activity, Product product) {
		this.activity = activity;
		this.product = product;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.products.remove(product);
		activity.adapter.notifyDataSetChanged();
		FavouriteProductActivity.updateEmptyView(activity);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
