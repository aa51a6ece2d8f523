/*
 * Keeps the presenter's isPaused flag in step with list scrolling: it is false while the list is
 * idle and true in any other scroll state. onScroll does nothing.
 */
package unnamed;

import android.widget.AbsListView;

import co.welvonix.welvonix.cart.CartActivity;

public class CartScrollListener implements AbsListView.OnScrollListener {
    final CartActivity activity;

    public CartScrollListener(final CartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        // Zero is AbsListView.SCROLL_STATE_IDLE. Touch scroll (1) and fling (2) both skip this
        // branch and set isPaused to true.
        if (scrollState == 0) {
            this.activity.presenter.isPaused = false;
            return;
        }
        this.activity.presenter.isPaused = true;
    }
}
