/*
 * Hides the pet tags of the FollowPhotoFragment list while it is dragged or flung and shows them
 * again once scrolling stops; onScroll is empty, so scroll positions are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import co.welvonix.welvonix.home.FollowPhotoFragment;

/**
 * Anonymous listener class for FollowPhotoFragment.
 * Handles scroll state changes for list view.
 */
public class FollowPhotoScrollListener implements AbsListView.OnScrollListener {
    final FollowPhotoFragment fragment;

    public FollowPhotoScrollListener(FollowPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // A fling hides tags here too, whereas ChosenPhotoScrollListener leaves them as they
            // are during a fling.
            case SCROLL_STATE_FLING:
                FollowPhotoFragment.getPostListUtil(fragment).hidePetTag();
                break;
            case SCROLL_STATE_IDLE:
                FollowPhotoFragment.getPostListUtil(fragment).showPetTag();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                FollowPhotoFragment.getPostListUtil(fragment).hidePetTag();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
