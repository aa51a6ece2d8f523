/*
 * Page listener for the mall's looping banner pager. The pager holds bannerInfos.size() + 2 pages:
 * page 0 repeats the last banner, pages 1 to size show the real banners, and page size + 1 repeats
 * the first. It maps the current page to the index of the point shown in bannerPointView. It also
 * moves the pager from each copy page to the matching real page.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import co.welvonix.welvonix.home.MallFragment;

public class MallBannerPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MallFragment fragment;

    public MallBannerPageListener(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 banners the pages are 0 to 4: page 0 lights point 2, page 4 lights point 0, and
        // page 2 lights point 1 (2 - 1).
        if (fragment.bannerPager.getCurrentItem() == 0) {
            fragment.bannerPointView.setCurPoint(fragment.bannerInfos.size() - 1);
        } else if (fragment.bannerPager.getCurrentItem() == fragment.bannerInfos.size() + 1) {
            fragment.bannerPointView.setCurPoint(0);
            // Waits one pager animation length so the slide onto the copy finishes before
            // checkAutoScroll jumps to page 1.
            fragment.bannerPager.postDelayed(MallBannerAutoScrollTask.create(this), fragment.bannerPager.getAnimDuration());
        } else {
            fragment.bannerPointView.setCurPoint(fragment.bannerPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // When scrolling stops on the leading copy, it jumps without animation to the last
                // real page. With 3 banners it moves from page 0 to page 3.
                if (fragment.bannerPager.getCurrentItem()==0){
                    fragment.bannerPager.setCurrentItem(fragment.bannerInfos.size(),false);
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    // Jumps from the trailing copy back to the first real page once the scroll animation is over
    final void checkAutoScroll(){
        // Jumps only while auto scroll is on or was stopped by touch. In both cases
        // autoScrollEnabled becomes true; otherwise it is set false and the pager stays on the
        // copy.
        if (fragment.bannerPager.isAutoScroll() || fragment.bannerPager.isStopByTouch()){
            fragment.bannerPager.setCurrentItem(1, false);
            fragment.autoScrollEnabled=true;
        } else {
            fragment.autoScrollEnabled=false;
        }
    }

}
