/*
 * Page listener for the square screen's looping banner pager, which has size + 2 pages with a copy
 * at each end. It reads the pager, point view and banners through SquareFragment's static
 * accessors. It lights the matching point and, when scrolling stops on a copy, jumps to the real
 * page.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import co.welvonix.welvonix.home.SquareFragment;

public class SquareBannerPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final SquareFragment fragment;

    public SquareBannerPageListener(SquareFragment squareFragment) {
        this.fragment = squareFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With 4 banners the pages are 0 to 5: page 0 lights point 3, page 5 lights point 0, and
        // page 3 lights point 2.
        if (SquareFragment.getBannerPager(fragment).getCurrentItem() == 0) {
            SquareFragment.getBannerPointView(fragment).setCurPoint(SquareFragment.getBanners(fragment).size() - 1);
        } else if (SquareFragment.getBannerPager(fragment).getCurrentItem() == SquareFragment.getBanners(fragment).size() + 1) {
            // No delayed task is posted here; the move back is left to the idle state below.
            SquareFragment.getBannerPointView(fragment).setCurPoint(0);
        } else {
            SquareFragment.getBannerPointView(fragment).setCurPoint(SquareFragment.getBannerPager(fragment).getCurrentItem() - 1);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // Jumps happen only once scrolling is idle, and without animation, so the switch
                // from copy to real page is not seen.
                if (SquareFragment.getBannerPager(fragment).getCurrentItem()==0){
                    SquareFragment.getBannerPager(fragment).setCurrentItem(SquareFragment.getBanners(fragment).size(),false);
                }else if (SquareFragment.getBannerPager(fragment).getCurrentItem()==SquareFragment.getBanners(fragment).size()+1){
                    SquareFragment.getBannerPager(fragment).setCurrentItem(1,false);
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }
}
