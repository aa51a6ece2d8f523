/*
 * Follows page selection in the DiscoverFragment pager: the tab bar is updated first, then the
 * follow page (1) or the all page (2) loads its data.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import co.welvonix.welvonix.home.DiscoverFragment;

/**
 * Anonymous listener class for DiscoverFragment.
 * Handles ViewPager page changes for tab switching.
 */
public class DiscoverPageChangeListener implements ViewPager.OnPageChangeListener {
    final DiscoverFragment fragment;

    public DiscoverPageChangeListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.changeTabStatus(position);
        
        switch (position) {
            // Page 0 loads nothing on selection; it is refreshed only through its tab click in
            // DiscoverFirstTabClickListener.
            case 0:
                break;
            case 1:
                DiscoverFragment.getFollowFragment(fragment).loadData();
                break;
            case 2:
                DiscoverFragment.getAllFragment(fragment).loadData();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
