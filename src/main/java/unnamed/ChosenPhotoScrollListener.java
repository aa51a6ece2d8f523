/*
 * Reacts to scrolling of the ChosenPhotoFragment list: pet tags hide while a touch scroll runs and
 * show again at idle, a fling leaves them as they are, and the banner pager auto-scrolls only
 * while the first list item is visible.
 */
package unnamed;

import android.widget.AbsListView;

import co.welvonix.welvonix.home.ChosenPhotoFragment;

/**
 * Anonymous listener class for ChosenPhotoFragment.
 * Handles scroll state changes for list view.
 */
public class ChosenPhotoScrollListener implements AbsListView.OnScrollListener {
    final ChosenPhotoFragment fragment;

    public ChosenPhotoScrollListener(ChosenPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                ChosenPhotoFragment.getPostListUtil(fragment).hidePetTag();
                break;
            case SCROLL_STATE_IDLE:
                ChosenPhotoFragment.getPostListUtil(fragment).showPetTag();
                break;
            case SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // With no banners the pager is neither started nor stopped here.
        if (fragment.banners == null || fragment.banners.size() == 0) return;

        if (firstVisibleItem == 0) {
            fragment.bannerPager.startAutoScroll();

            // When handleLoopJump skipped its jump, the pager may still rest on the trailing
            // position banners.size() + 1; for 3 banners, item 4 is moved to item 1 without
            // animation.
            if (!fragment.bannerReady) {
                int curItem = fragment.bannerPager.getCurrentItem();
                int last = fragment.banners.size() + 1;
                if (curItem == last) {
                    fragment.bannerPager.setCurrentItem(1, false);
                }
            }

        } else {
            fragment.bannerPager.stopAutoScroll();
        }
    }
}
