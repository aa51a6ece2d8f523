/*
 * Tracks whether the favourites list is in motion by setting the activity's isScrolling flag from
 * the scroll state. Scroll positions are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import co.welvonix.welvonix.home.user.FavouriteProductActivity;

public class FavouriteProductScrollListener implements AbsListView.OnScrollListener{

	final FavouriteProductActivity activity;
	public FavouriteProductScrollListener(FavouriteProductActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both touch scrolling and fling count as scrolling; only the idle state clears the flag.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			activity.isScrolling = false;
		else
			activity.isScrolling = true;
	}
}
