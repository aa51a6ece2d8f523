package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.home.user.FavouriteProductActivity;

/**
 * After the row animation ends, refreshes the list and the empty view. This is why the data change
 * becomes visible only once the animation has finished.
 */
public class FavouriteProductAnimationListener implements Animation.AnimationListener {
	final FavouriteProductActivity activity;
	public FavouriteProductAnimationListener(FavouriteProductActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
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
