/*
 * Scroll listener for the mall list that runs the banner's auto scroll only while the first list
 * row is visible. It uses autoScrollEnabled, which MallBannerPageListener sets, to leave the
 * trailing copy page.
 */
package unnamed;

import android.widget.AbsListView;

import co.welvonix.welvonix.home.MallFragment;

public class MallBannerScrollListener implements AbsListView.OnScrollListener {
    final MallFragment fragment;

    public MallBannerScrollListener(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Does nothing until banners are loaded and the pager exists, so an empty or null list
        // never starts auto scroll.
        if (fragment.bannerInfos != null && fragment.bannerInfos.size() != 0 && fragment.bannerPager != null) {
            if (firstVisibleItem == 0) {
                fragment.bannerPager.startAutoScroll();
                // If the last check left auto scroll off while the pager sat on the trailing copy
                // (page size + 1), it jumps back to page 1 when the banner comes back into view.
                if (!fragment.autoScrollEnabled && (fragment.bannerPager.getCurrentItem() == fragment.bannerInfos.size() + 1)) {
                    fragment.bannerPager.setCurrentItem(1, false);
                }
            } else {
                fragment.bannerPager.stopAutoScroll();
            }
        }
    }
}
