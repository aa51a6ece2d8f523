/*
 * Keeps the banner indicator of a ChosenPhotoFragment in step with its looping banner pager. The
 * pager holds banners.size() + 2 positions: position 0 maps to the last banner's point, position
 * banners.size() + 1 maps to point 0, and real banner k sits at position k + 1. onPageSelected
 * moves the indicator, and the two edge positions are replaced by their real twins without
 * animation.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import co.welvonix.welvonix.home.ChosenPhotoFragment;

/**
 * Anonymous listener class for ChosenPhotoFragment.
 * Handles banner ViewPager page changes for infinite scroll looping.
 */
public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChosenPhotoFragment fragment;

    public BannerPageChangeListener(ChosenPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.bannerPager.getCurrentItem() == 0) {
            fragment.pointView.setCurPoint(fragment.banners.size() - 1);
        } else if (fragment.bannerPager.getCurrentItem() == fragment.banners.size() + 1) {
            fragment.pointView.setCurPoint(0);
            // With 3 banners, reaching item 4 shows point 0, and once the pager's animation
            // duration has passed, BannerLoopTask runs handleLoopJump.
            fragment.bannerPager.postDelayed(
                    BannerLoopTask.create(this),
                    fragment.bannerPager.getAnimDuration()
            );
        } else {
            fragment.pointView.setCurPoint(fragment.bannerPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Settling on the leading position 0 jumps straight to the last real banner, e.g.
                // item 3 for 3 banners.
                if (fragment.bannerPager.getCurrentItem() == 0) {
                    fragment.bannerPager.setCurrentItem(fragment.banners.size(), false);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    /**
     * Jumps to real position 1 only while the pager auto-scrolls or was stopped by touch;
     * bannerReady records whether the jump happened, so ChosenPhotoScrollListener can make it
     * later.
     */
    final void handleLoopJump() {
        if (fragment.bannerPager.isAutoScroll() || fragment.bannerPager.isStopByTouch()) {
            fragment.bannerPager.setCurrentItem(1, false);
            fragment.bannerReady = true;
        } else {
            fragment.bannerReady = false;
        }
    }
}
